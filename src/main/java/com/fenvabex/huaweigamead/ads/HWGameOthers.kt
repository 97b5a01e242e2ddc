/*
 * Every ad event passes through eventListener, which logs it and then hands it to the game's
 * listener.
 */
package com.fenvabex.huaweigamead.ads

import com.fenvabex.utils.LogUtils

object HWGameOthers {
    /**
     * The game's listener for ad events, such as ("video", "REWARDED") when a reward is earned.
     */
    var listener: ((adType: String, event: String) -> Unit)? = null

    fun eventListener(adType: String, event: String) {
        LogUtils.D("Ad Event: $adType $event")
        // With no listener set, the event is only logged.
        listener?.invoke(adType, event)
    }
}
