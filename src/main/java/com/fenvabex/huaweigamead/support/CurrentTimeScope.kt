/*
 * Compares the local clock with a range given in hours and minutes.
 */
package com.fenvabex.huaweigamead.support

import java.util.Calendar

object CurrentTimeScope {
    /**
     * Whether the local time now lies from start to end, both included. An end past 24:00 runs
     * into the next day, so 23:59 to 24:01 holds 23:59, 00:00 and 00:01.
     */
    fun isCurrentInTimeScope(startHour: Int, startMinute: Int, endHour: Int, endMinute: Int): Boolean {
        val calendar = Calendar.getInstance()
        val now = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
        val start = startHour * 60 + startMinute
        val end = endHour * 60 + endMinute
        val day = 24 * 60
        // An end of 1440 or more wraps past midnight: 23:59 to 24:01 gives start 1439 and end
        // 1441, so a match needs now ≥ 1439 or now ≤ 1. Otherwise an end before the start matches
        // nothing.
        return if (end >= day) now >= start || now <= end - day else now in start..end
    }
}
