/*
 * Turns dp into pixels by the context's density, rounding to the nearest: 10 dp at density 1.5
 * gives 15.
 */
package com.fenvabex.utils

import android.content.Context
import kotlin.math.roundToInt

object ConvertUtils {
    fun dip2px(context: Context, dpValue: Float): Int {
        return (dpValue * context.resources.displayMetrics.density).roundToInt()
    }
}
