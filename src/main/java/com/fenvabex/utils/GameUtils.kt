/*
 * Opens the host's game activity from any activity; appActivity must be set first, because reading
 * the lateinit field unset throws.
 */
package com.fenvabex.utils

import android.app.Activity
import android.content.Intent

object GameUtils {
    /**
     * The game's own activity, named by the host, that a splash opens when it ends.
     */
    lateinit var appActivity: Class<out Activity>

    fun startAppActivity(activity: Activity) {
        activity.startActivity(Intent(activity, appActivity))
    }
}
