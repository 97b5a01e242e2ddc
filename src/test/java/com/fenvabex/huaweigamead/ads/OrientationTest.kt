/*
 * Pins how orientation sets the general banner's and the native interstitial's sizes, under one
 * landscape and one portrait Robolectric screen.
 */
package com.fenvabex.huaweigamead.ads

import android.view.ViewGroup
import android.widget.RelativeLayout
import com.fenvabex.all
import com.fenvabex.newActivity
import com.fenvabex.runFor
import com.fenvabex.utils.ActivityUtils
import com.fenvabex.utils.AdsUtils
import com.huawei.hms.ads.banner.BannerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The orientation value, and the general banner's and the native interstitial's sizes that follow from it. */
@RunWith(RobolectricTestRunner::class)
class OrientationTest {
    /** Orientation, then the banner's and the interstitial's width and height. */
    private fun sizes(): List<Int> {
        val activity = newActivity()
        // Named so getSDKViewFrame builds the frame on this activity.
        AdsUtils.activity = activity
        HWGameGenBanAd(activity, "gen-banner", 30000, false).also { it.onCreate() }.showBanner("top")
        HWGameNativeInterAd(activity, "native-inter", 3000, 0, 100).also { it.onCreate() }.showInterstitial()
        runFor()
        val frame = AdsUtils.getActivityRootViewGroup(activity)
        // The banner's size is set on its container, not on the BannerView.
        val banner = frame.all<BannerView>().single().parent as ViewGroup
        // The interstitial's frame is the first child of the overlay, which is the frame's last
        // child.
        val inter = (frame.getChildAt(frame.childCount - 1) as ViewGroup).getChildAt(0)
        return listOf(ActivityUtils.getScreenOrientation(activity)) +
            listOf(banner, inter).flatMap { listOf(it.layoutParams.width, it.layoutParams.height) }
    }

    /**
     * mdpi makes the density 1, so dp and px agree in the expected numbers.
     */
    @Test
    @Config(qualifiers = "w640dp-h360dp-land-mdpi")
    fun landscapeIsZeroWithFixedSizes() {
        // The banner is a third of 360 x 57 dp; the interstitial 351.05 x 242.25 dp.
        assertEquals(listOf(0, 120, 19, 351, 242), sizes())
    }

    /**
     * Portrait sizes the interstitial from the screen width and leaves the banner at wrap_content.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-port-mdpi")
    fun portraitIsOneWithSizesFromTheScreen() {
        // A 360 px wide screen: default width 248, width 248 / 0.69 * 0.9 = 323; default height
        // 248 / 1.78 = 139, height 139 * 2.3 = 319.
        val wrap = RelativeLayout.LayoutParams.WRAP_CONTENT
        assertEquals(listOf(1, wrap, wrap, 323, 319), sizes())
    }
}
