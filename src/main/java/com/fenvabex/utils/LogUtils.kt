/*
 * Sends every library line to logcat under one tag, which the tests read back to count lines.
 */
package com.fenvabex.utils

import android.util.Log

object LogUtils {
    private const val TAG = "FenvabexAds"

    fun D(msg: String) {
        Log.d(TAG, msg)
    }

    fun W(msg: String) {
        Log.w(TAG, msg)
    }

    fun E(msg: String) {
        Log.e(TAG, msg)
    }
}
