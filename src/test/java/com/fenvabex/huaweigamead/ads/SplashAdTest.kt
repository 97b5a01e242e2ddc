/*
 * Checks both splash kinds. The general one hands over after its display time and reports
 * failures; the native one counts down, can be skipped and lays out app ads. A handover means
 * starting the game activity and finishing.
 */
package com.fenvabex.huaweigamead.ads

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.fenvabex.all
import com.fenvabex.huaweigamead.R
import com.fenvabex.newActivity
import com.fenvabex.runFor
import com.fenvabex.utils.AdsUtils
import com.fenvabex.utils.GameUtils
import com.huawei.hms.StandIn
import com.huawei.hms.ads.AppDownloadButton
import com.huawei.hms.ads.splash.SplashView
import com.huawei.hms.ads.nativead.NativeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashAdTest {
    /**
     * An empty target, so a handover can be checked by class name.
     */
    class GameActivity : Activity()

    private lateinit var activity: Activity
    private var failures = 0
    /**
     * One listener serves both splash kinds and counts loadFailed calls.
     */
    private val errorListener = object : HWGameGenSplashAd.ErrorListener, HWGameNativeSplashAd.ErrorListener {
        override fun loadFailed() {
            failures++
        }
    }

    @Before
    fun setUp() {
        activity = newActivity()
        // Set before any splash is made, since handing over opens this class.
        GameUtils.appActivity = GameActivity::class.java
    }

    private fun assertHandedOver() {
        assertEquals(GameActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    private fun frame() = AdsUtils.getActivityRootViewGroup(activity)

    @Test
    fun generalSplashOpensTheGameWhenDismissed() {
        HWGameGenSplashAd(activity, "gen-splash", errorListener).onCreate()
        runFor()
        // Loading alone does not hand over; only the passing of SplashView.DISPLAY_MILLIS does.
        assertFalse(activity.isFinishing)
        runFor(SplashView.DISPLAY_MILLIS)
        assertHandedOver()
        assertEquals(0, failures)
    }

    @Test
    fun generalSplashFailuresCallLoadFailed() {
        HWGameGenSplashAd(activity, " ", errorListener).onCreate()
        // A blank id fails at once, before any looper task runs.
        assertEquals(1, failures)

        val splash = HWGameGenSplashAd(activity, "gen-splash", errorListener)
        // Driving the callbacks by hand, a failed load followed by a dismissal adds one failure,
        // and the game is not opened.
        splash.onAdFailedToLoad(3)
        splash.onAdDismissed()
        assertEquals(2, failures)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun generalSplashDestroyTakesItsViewAway() {
        val splash = HWGameGenSplashAd(activity, "gen-splash", errorListener)
        splash.onCreate()
        runFor()
        splash.destroySplash()
        assertTrue(frame().all<SplashView>().isEmpty())
        // After destroy, the display time passing opens nothing.
        runFor(SplashView.DISPLAY_MILLIS)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    private fun nativeSplash(id: String) = HWGameNativeSplashAd(activity, id, errorListener).also { it.onCreate() }

    @Test
    fun nativeSplashCountsDownThenOpensTheGame() {
        nativeSplash("native-splash")
        // Runs just the first queued task, which starts the countdown without running any tick.
        shadowOf(activity.mainLooper).runOneTask()
        // A device takes a moment between the countdown's start and its first tick.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1))
        val skip = activity.findViewById<TextView>(R.id.splash_skip_bt)
        // Samples the skip text at 0, 1 and 2 s; its number counts 3, 2, 1.
        val shown = (1..3).map {
            runFor(if (it == 1) 0 else 1000)
            skip.text.toString()
        }
        assertEquals(listOf("跳过 3", "跳过 2", "跳过 1"), shown)
        assertFalse(activity.isFinishing)
        // At 3.5 s from the first tick the countdown is over and the game opens.
        runFor(1500)
        assertHandedOver()
    }

    @Test
    fun nativeSplashSkipOpensTheGame() {
        nativeSplash("native-splash")
        runFor()
        // A skip hands over at once, without the looper.
        activity.findViewById<View>(R.id.splash_skip_bt).performClick()
        assertHandedOver()
    }

    @Test
    fun nativeSplashFillsTheAppRowForAnAppAdOnly() {
        StandIn.nextNativeAdIsApp = true
        nativeSplash("native-splash")
        runFor()
        val view = frame().all<NativeView>().single()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.six_element).visibility)
        // For an app ad, the name row shows a label followed by the app's name.
        assertEquals("应用名称:App native-splash", view.findViewById<TextView>(R.id.ad_nameView).text)
        assertEquals(View.VISIBLE, view.findViewById<AppDownloadButton>(R.id.app_download_btn).visibility)
        // The download button replaces the call to action.
        assertEquals(View.GONE, view.findViewById<View>(R.id.ad_call_to_action).visibility)
        view.findViewById<View>(R.id.ad_privacyView).performClick()
        // The privacy view opens an intent whose data ends in #privacy.
        assertTrue(shadowOf(activity).nextStartedActivity.data.toString().endsWith("#privacy"))

        // The flag held for one ad only, so this second splash hides the app row.
        nativeSplash("native-splash")
        runFor()
        assertEquals(View.INVISIBLE, frame().all<NativeView>().last().findViewById<View>(R.id.six_element).visibility)
    }

    @Test
    fun nativeSplashFailedLoadCallsLoadFailed() {
        // An empty id fails at once, as a blank one does for the general splash.
        nativeSplash("")
        assertEquals(1, failures)
    }
}
