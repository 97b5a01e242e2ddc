/*
 * Ends the app by killing its own process at once, so no lifecycle callback runs afterwards.
 */
package com.fenvabex.utils

import android.os.Process

object AppHelper {
    fun exitApp() {
        Process.killProcess(Process.myPid())
    }
}
