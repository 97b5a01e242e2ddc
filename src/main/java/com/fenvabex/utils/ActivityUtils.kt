/*
 * Reads screen facts: orientation from the activity's configuration, and metrics from the system
 * resources.
 */
package com.fenvabex.utils

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.util.DisplayMetrics

object ActivityUtils {
    /**
     * SCREEN_ORIENTATION_LANDSCAPE (0) in landscape, SCREEN_ORIENTATION_PORTRAIT (1) otherwise.
     */
    fun getScreenOrientation(activity: Activity): Int {
        // Only ORIENTATION_LANDSCAPE counts as landscape; portrait, square and undefined all give
        // portrait.
        return if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    fun getScreenMetrics(): DisplayMetrics {
        // System resources need no context.
        return Resources.getSystem().displayMetrics
    }
}
