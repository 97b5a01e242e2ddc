/*
 * Checks the rewarded ad's event order, reload and single retry, the video interstitial's load on
 * show, and the native interstitial's close-button timing, close callbacks, events and removal
 * from the frame.
 */
package com.fenvabex.huaweigamead.ads

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenvabex.ads.CDCalculator
import com.fenvabex.huaweigamead.R
import com.fenvabex.logged
import com.fenvabex.newActivity
import com.fenvabex.runFor
import com.fenvabex.utils.AdsUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InterstitialAndRewardTest {
    private val events = mutableListOf<String>()
    private lateinit var activity: Activity
    /**
     * Counts refreshOnPlayFinish calls, with one expected per closed interstitial.
     */
    private var refreshed = 0
    private val cdCalculator = object : CDCalculator {
        override fun refreshOnPlayFinish() {
            refreshed++
        }
    }

    @Before
    fun setUp() {
        activity = newActivity(events)
    }

    @Test
    fun rewardReportsStartRewardedCloseAndLoadsAgain() {
        val reward = HWGameRewardAd(activity, "reward")
        reward.onCreate()
        runFor()
        assertTrue(reward.isRewardedAdReady())
        reward.showRewardedAd()
        runFor()
        // A full play reports start, reward, then close, and the ad loads again, so it stays
        // ready.
        assertEquals(listOf("video START", "video REWARDED", "video CLOSE"), events)
        assertTrue(reward.isRewardedAdReady())
    }

    @Test
    fun rewardRetriesOnceASecondAfterAFailedLoad() {
        HWGameRewardAd(activity, "").onCreate()
        // Timeline: one failure at once, none more by 999 ms, the second at exactly 1000 ms, and
        // none in the next 5 s, which makes a single retry one second later.
        runFor()
        assertEquals(1, logged("Reward onRewardAdFailedToLoad"))
        runFor(999)
        assertEquals(1, logged("Reward onRewardAdFailedToLoad"))
        runFor(1)
        assertEquals(2, logged("Reward onRewardAdFailedToLoad"))
        runFor(5000)
        assertEquals(2, logged("Reward onRewardAdFailedToLoad"))
    }

    @Test
    fun rewardDestroyedBeforeItsRetryLoadsNoMore() {
        val reward = HWGameRewardAd(activity, "")
        reward.onCreate()
        runFor()
        // Destroying within that second cancels the pending retry.
        reward.destroyRewardedAd()
        runFor(1000)
        assertEquals(1, logged("Reward onRewardAdFailedToLoad"))
    }

    @Test
    fun videoInterstitialShowsAndItsCloseRefreshesTheCooldown() {
        val inter = HWGameVideoInterAd(activity, "video-inter")
        inter.setCDCalculator(cdCalculator)
        // No onCreate here: the show itself loads and plays the ad, and its close refreshes the
        // cooldown once.
        inter.showInterstitial()
        runFor()
        assertEquals(1, logged("Video inter is onAdLoaded"))
        assertEquals(1, refreshed)
    }

    /**
     * Records the close callbacks in the order they arrive.
     */
    private val closes = mutableListOf<String>()

    private fun nativeInter(id: String = "native-inter"): HWGameNativeInterAd {
        val inter = HWGameNativeInterAd(activity, id, 3000, 1000, 100)
        inter.onCreate()
        inter.setCDCalculator(cdCalculator)
        inter.setCloseListener(object : HWGameNativeInterAd.InterIsCloseCallBack {
            override fun isClose(closed: Boolean) { closes += "isClose $closed" }
            override fun clickClose() { closes += "clickClose" }
            override fun interIsShow() { closes += "interIsShow" }
        })
        // The listeners are set before show, so the first isClose call is caught.
        inter.showInterstitial()
        runFor()
        return inter
    }

    private fun frame() = AdsUtils.getActivityRootViewGroup(activity)

    /** The ad's frame in the overlay: the ad view, then the close button. */
    private fun adGroup() = (frame().getChildAt(frame().childCount - 1) as ViewGroup).getChildAt(0) as ViewGroup

    @Test
    fun nativeInterstitialCloseButtonAfterDelayAndCountdown() {
        nativeInter()
        val close = adGroup().getChildAt(1) as TextView
        // The row is hidden for an ad that is not an app ad, which is the default after
        // newActivity.
        assertEquals(View.INVISIBLE, adGroup().findViewById<View>(R.id.six_element).visibility)
        assertEquals(View.GONE, close.visibility)
        // Timeline from show: the close button is gone at first, shows "3" and cannot be tapped at
        // 1.5 s, and by 5 s is blank and tappable.
        runFor(1500)
        assertEquals(View.VISIBLE, close.visibility)
        assertEquals("3", close.text)
        assertFalse(close.isClickable)
        runFor(3500)
        assertEquals("", close.text)
        assertTrue(close.isClickable)

        val childrenBefore = frame().childCount
        close.performClick()
        // isClose(false) and interIsShow come at show; the tap adds isClose(true) and then
        // clickClose.
        assertEquals(listOf("isClose false", "interIsShow", "isClose true", "clickClose"), closes)
        assertEquals(listOf("interstitial EXPOSURE", "interstitial CLOSE"), events)
        assertEquals(1, refreshed)
        // The tap removes exactly one view, the overlay, from the frame.
        assertEquals(childrenBefore - 1, frame().childCount)
    }

    @Test
    fun nativeInterstitialClickOnTheAdClosesIt() {
        nativeInter()
        val childrenBefore = frame().childCount
        // Clicking the ad itself reports CLICK and then closes the ad as the button would.
        adGroup().findViewById<View>(R.id.native_video_view).performClick()
        assertEquals(listOf("interstitial EXPOSURE", "interstitial CLICK", "interstitial CLOSE"), events)
        assertEquals(childrenBefore - 1, frame().childCount)
    }

    @Test
    fun nativeInterstitialFailedLoadTellsTheGameItIsClosed() {
        nativeInter("")
        // A failed load still tells the game the ad closed, and never reports interIsShow.
        assertEquals(listOf("isClose false", "isClose true"), closes)
    }
}
