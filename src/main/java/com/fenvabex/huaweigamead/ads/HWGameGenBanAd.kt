/*
 * Shows an HMS standard banner inside a FrameLayout added to the SDK view frame, after onCreate
 * has built that container; every other method touching banContainer must come after onCreate.
 * showBanner stores the position string and calls load, which reuses an already loaded banner in
 * release builds or else destroys the old BannerView and creates a new one, counting these fresh
 * loads. The shared AdListener drives isLoaded: onAdLoaded sets it and calls showBan, while
 * failure, close and, if enabled, a click clear it. showStatus and param decide whether and where
 * showBan makes the container visible.
 */
package com.fenvabex.huaweigamead.ads

import android.app.Activity
import android.content.pm.ActivityInfo
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.BannerAdSize
import com.huawei.hms.ads.banner.BannerView
import com.fenvabex.ads.CDCalculator
import com.fenvabex.ads.IGameBanner
import com.fenvabex.huaweigamead.support.CurrentTimeScope
import com.fenvabex.utils.ActivityUtils
import com.fenvabex.utils.AdsUtils
import com.fenvabex.utils.ConvertUtils
import com.fenvabex.utils.LogUtils

/**
 * 普通 Banner 的实现类
 */
class HWGameGenBanAd(
    private val mActivity: Activity,
    private val mPosId: String,
    banRefreshInterval: Int,
    enableBanClickRefresh: Boolean
) : IGameBanner {
    /**
     * Replaced on each fresh load by createPPSBanner and set to null by onDestroy.
     */
    private var bannerView: BannerView? = null
    /**
     * Set only in onCreate; touching it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var banContainer: FrameLayout
    private var isLoaded = false
    /**
     * True from showBanner until hideBanner; an ad that finishes loading while this is false stays
     * hidden.
     */
    private var showStatus = false
    /**
     * Position string for AdsUtils.changeBannerTopOrBottomAlign; null or empty makes showBan skip
     * the relayout.
     */
    private var param: String? = ""

    /**
     * Incremented before each fresh creation, so from 1 it allows 20 creations before load stops
     * at 21.
     */
    private var banLoadCount = 1
    private var bannerRefreshInterval = banRefreshInterval //刷新间隔，毫秒
    private var enableBannerClickRefresh = enableBanClickRefresh //开关：是否点击后刷新

    fun onCreate() {
        // An invalid id only logs a warning; the container is still built.
        if (!HWGameIdIsValid.isAllowCreate(mPosId)) {
            LogUtils.W("Please Checking Your Manifest Banner Ads Id.")
        }
        banContainer = FrameLayout(mActivity)
        banContainer.visibility = View.GONE
        val sdkViewFrame = AdsUtils.getSDKViewFrame()
        // Added hidden; only showBan makes it visible.
        sdkViewFrame.addView(banContainer)
    }

    fun onDestroy() {
        bannerView?.destroy()
        bannerView = null
        // The container stays attached and is only hidden, so createPPSBanner can reuse it.
        banContainer.visibility = View.GONE
    }

    private fun createPPSBanner() {
        val bannerView = BannerView(mActivity)
        // Drops the previous BannerView so the container holds at most one banner.
        if (banContainer.childCount != 0) {
            banContainer.removeAllViews()
        }
        banContainer.addView(bannerView)

        bannerView.adId = mPosId
        bannerView.bannerAdSize = BannerAdSize.BANNER_SIZE_360_57
        //设置广告刷新时间（秒），调试模式下不刷新
        bannerView.bannerRefresh = (if (HWGameIds.IS_DEBUG) 0 else bannerRefreshInterval / 1000).toLong()
        bannerView.adListener = bannerAdListener
        val adParam = AdParam.Builder().build()
        bannerView.loadAd(adParam)
        this.bannerView = bannerView
    }

    fun load() {
        // When CurrentTimeScope reports the current time inside the scope these arguments give,
        // the creation count starts over at 1.
        if (CurrentTimeScope.isCurrentInTimeScope(23, 59, 24, 1)) {
            LogUtils.D("Gen Banner Reset Load Count.")
            banLoadCount = 1
        }
        // Example: after 20 fresh creations banLoadCount is 21, so this call only destroys the
        // banner.
        if (banLoadCount > 20) {
            LogUtils.D("Gen Banner Load Count 20 More Than Need Count.")
            onDestroy()
        } else if (!HWGameIds.IS_DEBUG && isLoaded) {
            showBan()
        } else {
            banLoadCount += 1
            onDestroy()
            createPPSBanner()
        }
    }

    private fun showBan() {
        if (showStatus) { //显示时根据屏幕方向重新设置位置
            if (!TextUtils.isEmpty(param) && bannerView != null) {
                val layoutParams: RelativeLayout.LayoutParams
                // Landscape uses the two bannerAdSize values divided by 3, converted from dip to
                // px. Any other orientation wraps the content.
                if (ActivityUtils.getScreenOrientation(mActivity) != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                } else {
                    layoutParams = RelativeLayout.LayoutParams(
                        ConvertUtils.dip2px(mActivity, bannerView!!.bannerAdSize.getWidthPx(mActivity) / 3f),
                        ConvertUtils.dip2px(mActivity, bannerView!!.bannerAdSize.getHeightPx(mActivity) / 3f)
                    )
                }

                banContainer.layoutParams = layoutParams
                //设置广告位
                AdsUtils.changeBannerTopOrBottomAlign(param, banContainer)
            }
            // Runs even when param is empty or no banner exists, so the container shows with its
            // previous layout.
            banContainer.visibility = View.VISIBLE
        }
    }

    override fun showBanner(params: String?) {
        LogUtils.D("Gen Banner Show Banner.")
        showStatus = true
        param = params
        load()
    }

    override fun hideBanner() {
        LogUtils.D("Gen Banner Hide Banner.")
        showStatus = false
        // Only the container is hidden; bannerView and isLoaded stay, so the next showBanner goes
        // straight to showBan.
        banContainer.visibility = View.GONE
    }

    override fun destroyBanner() {
        onDestroy()
    }

    override fun isBannerShown(): Boolean {
        // isShown also needs the container and every ancestor visible and attached to a window.
        return isLoaded && banContainer.isShown
    }

    override fun isBannerReady(): Boolean {
        return isLoaded
    }

    override fun getBannerSize(): String {
        // Width field is 100 and height is the pixel value dip2px gives for 55 dip.
        return "{100," + ConvertUtils.dip2px(mActivity, 55f) + "}"
    }

    private val bannerAdListener: AdListener = object : AdListener() {
        override fun onAdFailed(errorCode: Int) {
            LogUtils.E("Gen Banner OnAdFailedToLoad:$errorCode")
            isLoaded = false
        }

        override fun onAdLoaded() {
            LogUtils.D("Gen Banner OnAdLoaded")
            isLoaded = true
            // Fresh banners from createPPSBanner are displayed only through this call.
            showBan()
        }

        override fun onAdClosed() {
            LogUtils.D("Gen Banner OnAdClosed")
            isLoaded = false
            // After a close the banner is destroyed, so the next showBanner creates a new one.
            onDestroy()
        }

        override fun onAdClicked() {
            LogUtils.D("Gen Banner Click Banner.")
            HWGameOthers.eventListener("banner", "CLICK")
            if (!HWGameIds.IS_DEBUG && enableBannerClickRefresh) {
                // Clearing isLoaded first sends load into the fresh-creation branch instead of
                // reusing the clicked banner.
                isLoaded = false
                load()
            }
        }
    }

    override fun setCDCalculator(cdCalculator: CDCalculator?) {

    }
}
