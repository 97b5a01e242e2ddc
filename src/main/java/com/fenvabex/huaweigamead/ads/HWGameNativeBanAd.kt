/*
 * Shows an HMS native ad as a small banner built from the bannerview layout, which must have a
 * NativeView root. onCreate inflates that layout hidden, builds banAdLoader and starts a first
 * request through a second loader; both report to this object. Each loaded ad goes through
 * showView, which destroys the previous ad, attaches the layout centered in the activity root,
 * aligns it by param and fills its title, source, media and call-to-action views. showBanner
 * stores param and requests again through banAdLoader; hideBanner, a failure and the close button
 * all call close, which clears the flags and removes the layout.
 */
package com.fenvabex.huaweigamead.ads

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.nativead.NativeAd
import com.huawei.hms.ads.nativead.NativeAdLoader
import com.huawei.hms.ads.nativead.NativeView
import com.fenvabex.ads.CDCalculator
import com.fenvabex.ads.IGameBanner
import com.fenvabex.huaweigamead.R
import com.fenvabex.utils.AdsUtils
import com.fenvabex.utils.ConvertUtils
import com.fenvabex.utils.LogUtils

/**
 * 原生 Banner 的实现类
 */
class HWGameNativeBanAd(private val mActivity: Activity, private val mPosId: String) : AdListener(), IGameBanner, NativeAd.NativeAdLoadedListener {
    /**
     * Null until initView runs, so load before onCreate sends no request.
     */
    private var banAdLoader: NativeAdLoader? = null
    /**
     * Set in initView; any use before onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var layoutBan: NativeView
    private var bannerAd: NativeAd? = null
    private var isLoaded = false
    private var showStatus = false
    /**
     * Read by attachWindow when an ad arrives, so a load started before showBanner aligns with an
     * empty string.
     */
    private var param: String = ""

    fun onCreate() {
        if (!HWGameIdIsValid.isAllowCreate(mPosId)) {
            LogUtils.W("Please Checking Your Manifest Native Banner Ads Id.")
        }
        initView()
    }

    private fun onDestroy() {
        bannerAd?.destroy()
    }

    private fun initView() {
        val builder = NativeAdLoader.Builder(mActivity, mPosId)
        banAdLoader = builder.setNativeAdLoadedListener(this).setAdListener(this).build()

        val layoutBan = mActivity.layoutInflater.inflate(R.layout.bannerview, null)
        layoutBan.visibility = View.GONE
        // The close button hides and detaches the banner without destroying the ad.
        layoutBan.findViewById<ImageView>(R.id.banner_close).setOnClickListener { close() }

        // A layout root that is not a NativeView makes this cast throw ClassCastException.
        this.layoutBan = layoutBan as NativeView
        val nativeAdLoader = NativeAdLoader.Builder(mActivity, mPosId)
        nativeAdLoader.setNativeAdLoadedListener(this).setAdListener(this)
        // Starts a request at creation; the result reaches onNativeAdLoaded like later ones.
        nativeAdLoader.build().loadAd(AdParam.Builder().build())
    }

    /**
     * 显示视图
     *
     */
    private fun showView(ad: NativeAd) {
        // The previous ad is destroyed before its replacement is stored.
        bannerAd?.destroy()
        this.bannerAd = ad
        initNativeView(
            this.bannerAd!!, layoutBan
        )
    }

    private fun initNativeView(ad: NativeAd, mNativeView: NativeView) {
        // Attaching first makes the layout visible before its views are filled.
        attachWindow()

        // Register the media, title, source and CTA views so their data can be mapped to the corresponding views.
        mNativeView.mediaView = mNativeView.findViewById(R.id.banner_media)
        mNativeView.titleView = mNativeView.findViewById(R.id.ad_title)
        mNativeView.adSourceView = mNativeView.findViewById(R.id.ad_source)
        mNativeView.callToActionView = mNativeView.findViewById(R.id.ad_call_to_action)


        // Display the media file in the MediaView control.
        mNativeView.mediaView.setMediaContent(ad.mediaContent)

        // Populate the title and source views.
        (mNativeView.titleView as TextView).text = ad.title
        if (ad.adSource != null) {
            (mNativeView.adSourceView as TextView).text = ad.adSource
        }
        // INVISIBLE keeps the source view's space in the layout, unlike GONE.
        mNativeView.adSourceView.visibility = if (ad.adSource != null) View.VISIBLE else View.INVISIBLE

        // Populate and display the native CTA button.
        if (ad.callToAction != null) {
            (mNativeView.callToActionView as Button).text = ad.callToAction
        }
        mNativeView.callToActionView.visibility = if (ad.callToAction == null) View.INVISIBLE else View.VISIBLE

        // Call the NativeView.setNativeAd method to register the native ad object encapsulated in NativeAd so that the ad view can display the ad assets.
        mNativeView.setNativeAd(ad)
    }

    private fun attachWindow() {
        // Fixed 138 by 55 dip centered in the root; the alignment call below may then move it.
        val layoutParams = RelativeLayout.LayoutParams(ConvertUtils.dip2px(mActivity, 138f), ConvertUtils.dip2px(mActivity, 55f))
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        val sdkViewGroup = AdsUtils.getActivityRootViewGroup(mActivity)
        // A banner already on screen is taken off first, as addView needs a view with no parent.
        sdkViewGroup.removeView(layoutBan)
        sdkViewGroup.addView(layoutBan, layoutParams)

        //设置广告位
        AdsUtils.changeBannerTopOrBottomAlign(param, layoutBan)

        layoutBan.visibility = View.VISIBLE
    }

    override fun onNativeAdLoaded(ad: NativeAd) {
        LogUtils.D("Native Banner onNativeAdLoaded")
        // isLoaded becomes true even while showStatus is false, and the ad is displayed anyway.
        isLoaded = true
        showView(ad)
    }

    override fun onAdFailed(errorCode: Int) {
        LogUtils.E("Native Banner OnAdFailed:$errorCode")
        // A failed request detaches the banner and clears both flags.
        close()
    }

    override fun onAdClicked() {
        LogUtils.D("Native Banner Click Banner")
        HWGameOthers.eventListener("banner", "CLICK")
    }

    private fun load() {
        banAdLoader?.loadAd(AdParam.Builder().build())
    }

    private fun close() {
        // Clearing isLoaded makes isBannerShown and isBannerReady false until the next ad arrives.
        isLoaded = false
        showStatus = false
        layoutBan.visibility = View.GONE
        val sdkViewGroup = AdsUtils.getActivityRootViewGroup(mActivity)
        sdkViewGroup.removeView(layoutBan)
    }

    override fun showBanner(params: String) {
        showStatus = true
        param = params
        load()
    }

    override fun hideBanner() {
        close()
    }

    override fun destroyBanner() {
        onDestroy()
    }

    override fun isBannerShown(): Boolean {
        return isLoaded && layoutBan.isShown
    }

    override fun isBannerReady(): Boolean {
        return isLoaded

    }

    override fun getBannerSize(): String {
        // The height is 0 until the layout has been measured and laid out on screen.
        return "{100," + layoutBan.height + "}"
    }

    override fun setCDCalculator(cdCalculator: CDCalculator?) {

    }
}
