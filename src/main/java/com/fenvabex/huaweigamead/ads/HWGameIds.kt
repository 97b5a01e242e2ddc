/*
 * A global switch that the host sets; it starts false.
 */
package com.fenvabex.huaweigamead.ads

object HWGameIds {
    /**
     * 调试模式：Banner 不刷新、点击不重新加载，由接入方设置
     */
    var IS_DEBUG = false
}
