/*
 * Helpers the ad tests share: a fresh activity with ad events caught in a list, a looper clock,
 * view-tree searches, log counts, and a local time set through the default time zone.
 */
package com.fenvabex

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.fenvabex.huaweigamead.ads.HWGameOthers
import com.huawei.hms.StandIn
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration
import java.util.SimpleTimeZone
import java.util.TimeZone

/** A fresh activity, the stand-in at its defaults, and the ad events that arrive from here on. */
fun newActivity(events: MutableList<String> = mutableListOf()): Activity {
    StandIn.reset()
    // The listener is global, so each call replaces the one the previous test set.
    HWGameOthers.listener = { adType, event -> events += "$adType $event" }
    return Robolectric.buildActivity(Activity::class.java).setup().get()
}

/** Runs the main looper for the given time. */
fun runFor(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** The views in the tree under this view, itself first. */
fun View.tree(): List<View> =
    listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).tree() } } ?: emptyList())

/** The views of type T in the tree under this view. */
inline fun <reified T : View> View.all(): List<T> = tree().filterIsInstance<T>()

/**
 * Counts the lines logged under LogUtils' tag that start with prefix.
 */
fun logged(prefix: String) = ShadowLog.getLogsForTag("FenvabexAds").count { it.msg.startsWith(prefix) }

/** Puts the local time half a minute past hour:minute, through the default time zone. */
fun setLocalTime(hour: Int, minute: Int) {
    val day = 24 * 60 * 60_000L
    val wanted = (hour * 60 + minute) * 60_000L + 30_000
    // The offset is the wanted time minus UTC's time into the day, so UTC plus the offset lands on
    // it: at 08:00 UTC, a wanted 12:00:30 gives an offset of 4 h 30 s. The half minute keeps a
    // margin from the edges of the minute.
    TimeZone.setDefault(SimpleTimeZone((wanted - System.currentTimeMillis() % day).toInt(), "test"))
}
