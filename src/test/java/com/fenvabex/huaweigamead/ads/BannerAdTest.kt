/*
 * Checks both banner kinds in the shared ad frame: the general banner's edge placement, hiding and
 * reload on click, and the native banner's content, click, close icon and failed load.
 */
package com.fenvabex.huaweigamead.ads

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.fenvabex.all
import com.fenvabex.huaweigamead.R
import com.fenvabex.logged
import com.fenvabex.newActivity
import com.fenvabex.runFor
import com.fenvabex.setLocalTime
import com.fenvabex.utils.AdsUtils
import com.huawei.hms.ads.banner.BannerView
import com.huawei.hms.ads.nativead.NativeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BannerAdTest {
    private val events = mutableListOf<String>()
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        activity = newActivity(events)
        // Named so the banners build their frame on this test's activity.
        AdsUtils.activity = activity
    }

    /**
     * This is the same frame the ads use, since the cache returns it for the same activity.
     */
    private fun frame() = AdsUtils.getActivityRootViewGroup(activity)

    /**
     * getRule gives RelativeLayout.TRUE for a rule that is set and 0 for one that is not.
     */
    private fun rule(view: View, verb: Int) = (view.layoutParams as RelativeLayout.LayoutParams).getRule(verb)

    private fun genBanner(): HWGameGenBanAd = HWGameGenBanAd(activity, "gen-banner", 30000, true).also { it.onCreate() }

    /**
     * single fails unless there is exactly one BannerView, so each reload must replace the old
     * view.
     */
    private fun bannerView() = frame().all<BannerView>().single()

    @Test
    fun generalBannerShowsAtTheAskedEdgeAndHides() {
        val banner = genBanner()
        banner.showBanner("top")
        runFor()
        // The general banner sits in a FrameLayout, and placement and visibility are checked on
        // that container.
        val container = bannerView().parent as FrameLayout
        assertTrue(banner.isBannerShown())
        assertEquals(RelativeLayout.TRUE, rule(container, RelativeLayout.ALIGN_PARENT_TOP))

        banner.showBanner("bottom")
        assertEquals(RelativeLayout.TRUE, rule(container, RelativeLayout.ALIGN_PARENT_BOTTOM))
        // Moving to the bottom also drops the top rule.
        assertEquals(0, rule(container, RelativeLayout.ALIGN_PARENT_TOP))

        banner.hideBanner()
        assertEquals(View.GONE, container.visibility)
        assertFalse(banner.isBannerShown())
        // Hiding keeps the loaded banner, so it stays ready.
        assertTrue(banner.isBannerReady())
    }

    @Test
    fun generalBannerClickLoadsAnewUntilTwentyLoads() {
        // Fixes the local time at 12:00:30, so the run does not depend on the real time of day.
        setLocalTime(12, 0)
        val banner = genBanner()
        banner.showBanner("bottom")
        runFor()
        // The first show is load 1; each of these 19 clicks is counted as an event and brings a
        // new BannerView, making loads 2 to 20.
        repeat(19) {
            val shown = bannerView()
            shown.performClick()
            runFor()
            assertNotSame(shown, bannerView())
        }
        assertEquals(19, events.count { it == "banner CLICK" })
        val last = bannerView()
        // After 20 loads, a click keeps the same view and hides its container.
        last.performClick()
        runFor()
        assertSame(last, bannerView())
        assertEquals(View.GONE, (last.parent as View).visibility)
    }

    private fun nativeBanner(id: String) = HWGameNativeBanAd(activity, id).also { it.onCreate() }

    @Test
    fun nativeBannerShowsTheAdAtTheAskedEdgeAndClosesOnItsIcon() {
        val banner = nativeBanner("native-banner")
        // Lets the load finish before show.
        runFor()
        banner.showBanner("top")
        runFor()
        val view = frame().all<NativeView>().single()
        assertEquals(RelativeLayout.TRUE, rule(view, RelativeLayout.ALIGN_PARENT_TOP))
        // The title and button text come from the loaded ad.
        assertEquals("Ad native-banner", view.findViewById<TextView>(R.id.ad_title).text)
        assertEquals("Open", view.findViewById<Button>(R.id.ad_call_to_action).text)
        assertTrue(banner.isBannerShown())

        view.performClick()
        assertEquals(listOf("banner CLICK"), events)

        // The close icon removes the NativeView from the frame, not just hides it.
        view.findViewById<View>(R.id.banner_close).performClick()
        assertFalse(banner.isBannerShown())
        assertTrue(frame().all<NativeView>().isEmpty())
    }

    @Test
    fun nativeBannerFailedLoadClosesIt() {
        val banner = nativeBanner("")
        banner.showBanner("bottom")
        runFor()
        // For an empty id the test expects two failure lines after create and show, and nothing
        // added to the frame.
        assertEquals(2, logged("Native Banner OnAdFailed"))
        assertFalse(banner.isBannerReady())
        assertTrue(frame().all<NativeView>().isEmpty())
    }
}
