/*
 * Tests CurrentTimeScope.isCurrentInTimeScope for a window that starts at 23:59, calling
 * setLocalTime before each check. An end hour of 24 runs on into the next morning, so an end of
 * 24:01 accepts 23:59 through 00:01 inclusive and rejects 00:02 and noon. An end of 23:59 accepts
 * only 23:59 itself.
 */
package com.fenvabex.huaweigamead.support

import com.fenvabex.setLocalTime
import org.junit.Assert.assertEquals
import org.junit.Test

class CurrentTimeScopeTest {
    private fun inScopeAt(hour: Int, minute: Int, endHour: Int, endMinute: Int): Boolean {
        setLocalTime(hour, minute)
        return CurrentTimeScope.isCurrentInTimeScope(23, 59, endHour, endMinute)
    }

    @Test
    fun anEndPast24RunsIntoTheNextDay() {
        val times = listOf(23 to 58, 23 to 59, 0 to 0, 0 to 1, 0 to 2, 12 to 0)
        assertEquals(listOf(false, true, true, true, false, false), times.map { (h, m) -> inScopeAt(h, m, 24, 1) })
    }

    @Test
    fun anEndWithinTheDayEndsThere() {
        assertEquals(listOf(true, false), listOf(23 to 59, 0 to 0).map { (h, m) -> inScopeAt(h, m, 23, 59) })
    }
}
