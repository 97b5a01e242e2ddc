/*
 * Shows a native ad as an interstitial overlay on top of the current activity, with a close button
 * that can appear after a delay and accepts taps only when its countdown ends. onCreate must run
 * first, because it builds the close button, its timers, the inflated native layout and the
 * centred frame that holds them. showInterstitial sets showStatus and starts an asynchronous load.
 * The loaded ad flows through showView into initNativeView, which attaches the overlay, starts the
 * timers and binds the ad's assets. close removes the overlay and clears showStatus, and
 * InterIsCloseCallBack reports load, show and close events to the caller.
 */
package com.fenvabex.huaweigamead.ads

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.Typeface
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.AppDownloadButton
import com.huawei.hms.ads.VideoOperator
import com.huawei.hms.ads.nativead.NativeAd
import com.huawei.hms.ads.nativead.NativeAdConfiguration
import com.huawei.hms.ads.nativead.NativeAdLoader
import com.huawei.hms.ads.nativead.NativeView
import com.fenvabex.ads.CDCalculator
import com.fenvabex.ads.IGameInterstitial
import com.fenvabex.huaweigamead.R
import com.fenvabex.utils.ActivityUtils
import com.fenvabex.utils.AdsUtils
import com.fenvabex.utils.ConvertUtils
import com.fenvabex.utils.LogUtils
import kotlin.math.roundToInt

/**
 * Both countdown arguments are milliseconds passed to CountDownTimer, and interCloseButtonScale is
 * a percentage applied to the 30 dp base size of the close button.
 */
class HWGameNativeInterAd(
    activity: Activity,
    posId: String,
    interCloseButtonCountDown: Long,
    interCloseButtonDelayShow: Long,
    private val interCloseButtonScale: Int,
) : IGameInterstitial {
    private val mActivity: Activity = activity
    private val mPosId: String = posId
    private val mCount: Long = interCloseButtonCountDown
    private val mDelayShowCount: Long = interCloseButtonDelayShow

    /**
     * Counts down on the close button, and is started either directly by attachToWindow or by
     * mShowCountDownTimer when its delay ends.
     */
    private var mCountDownTimer: CountDownTimer? = null
    /**
     * Stays null when the delay is below 1 ms, which makes attachToWindow show the button and
     * start the countdown at once.
     */
    private var mShowCountDownTimer: CountDownTimer? = null
    private var mInterIsClose: InterIsCloseCallBack? = null
    private var mCdCalculator: CDCalculator? = null

    private var interAd: NativeAd? = null
    private var interAdLoader: NativeAdLoader? = null
    private var mCloseButton: TextView? = null
    private var interParent: RelativeLayout? = null
    private lateinit var interGroup: ViewGroup
    private lateinit var groupParam: RelativeLayout.LayoutParams
    private lateinit var sixElement: RelativeLayout
    private lateinit var adNameView: TextView
    private lateinit var adDeveloperView: TextView
    private lateinit var adVersionView: TextView
    private lateinit var adPermissionView: TextView
    private lateinit var adPrivacyView: TextView
    private lateinit var adDetailView: TextView
    private var interView: View? = null
    private lateinit var interLayout: NativeView
    /**
     * Set by showInterstitial and cleared by close, so an ad that finishes loading while it is
     * false is bound to the views but never attached.
     */
    private var showStatus = false

    fun onCreate() {
        // An id that fails the check is only logged, and creation still continues.
        if (!HWGameIdIsValid.isAllowCreate(mPosId)) {
            LogUtils.W("Please Checking Your Manifest Native Inter Ads Id.")
        }
        createCloseButton()
        initView()
    }

    private fun onDestroy() {
        interAd?.destroy()
    }

    //创建关闭按钮
    private fun createCloseButton() {
        val mCloseButton = TextView(mActivity)
        mCloseButton.setBackgroundResource(R.drawable.ad_close_background)
        mCloseButton.setTextColor(Color.WHITE)
        mCloseButton.textSize = 12f
        mCloseButton.gravity = Gravity.CENTER
        mCloseButton.visibility = View.GONE
        mCloseButton.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        // The size scales the 30 dp base by the percentage, so 150 gives a 45 dp square.
        // FrameLayout params are used because the button is added to interGroup, and the gravity
        // pins it to the bottom end corner.
        val closeLayout = FrameLayout.LayoutParams(
            ConvertUtils.dip2px(mActivity, 30f * interCloseButtonScale / 100),
            ConvertUtils.dip2px(mActivity, 30f * interCloseButtonScale / 100)
        )
        closeLayout.gravity = Gravity.BOTTOM or Gravity.END
        mCloseButton.layoutParams = closeLayout
        mCloseButton.setPadding(8, 8, 8, 8)
        // Closes the overlay first and only then reports clickClose.
        mCloseButton.setOnClickListener {
            close()
            mInterIsClose?.clickClose()
        }
        this.mCloseButton = mCloseButton
        if (mDelayShowCount >= 1L) {
            // The delay is padded by 500 ms. When it ends, the countdown starts and the button
            // becomes visible, but it stays unclickable until the countdown finishes.
            mShowCountDownTimer = object : CountDownTimer(mDelayShowCount + 500, 1000) {
                override fun onTick(millisUntilFinished: Long) {}
                override fun onFinish() {
                    if (mCountDownTimer != null) {
                        mCountDownTimer!!.start()
                    }
                    this@HWGameNativeInterAd.mCloseButton?.visibility = View.VISIBLE
                }
            }
        }
        mCountDownTimer = object : CountDownTimer(mCount + 500, 1000) {
            // Each tick shows the remaining seconds rounded to the nearest whole number, so 2400
            // ms left shows 2, and it keeps the button unclickable.
            override fun onTick(millisUntilFinished: Long) {
                if (this@HWGameNativeInterAd.mCloseButton != null) {
                    this@HWGameNativeInterAd.mCloseButton!!.text =
                        "${(millisUntilFinished / 1000.0f).roundToInt()}"
                    this@HWGameNativeInterAd.mCloseButton!!.setBackgroundResource(R.drawable.ad_close_background)
                    this@HWGameNativeInterAd.mCloseButton!!.isClickable = false
                }
            }

            // At the end the digits are cleared, the background switches to the close icon and
            // taps are accepted.
            override fun onFinish() {
                if (this@HWGameNativeInterAd.mCloseButton != null) {
                    this@HWGameNativeInterAd.mCloseButton!!.text = ""
                    this@HWGameNativeInterAd.mCloseButton!!.setBackgroundResource(R.drawable.ad_close)
                    this@HWGameNativeInterAd.mCloseButton!!.isClickable = true
                }
                cancel()
            }
        }
    }

    //初始化原生广告的布局
    private fun initView() {
        val rootView = mActivity.layoutInflater.inflate(R.layout.interview, null, false)
        interLayout = rootView.findViewById(R.id.native_video_view)
        sixElement = rootView.findViewById(R.id.six_element)
        adNameView = rootView.findViewById(R.id.ad_nameView)
        adDeveloperView = rootView.findViewById(R.id.ad_developerView)
        adVersionView = rootView.findViewById(R.id.ad_versionView)
        adPermissionView = rootView.findViewById(R.id.ad_permissionView)
        adPrivacyView = rootView.findViewById(R.id.ad_privacyView)
        adDetailView = rootView.findViewById(R.id.ad_detailView)
        // The root is cast to NativeView and later placed in interGroup, while the ad assets are
        // registered on interLayout.
        interView = rootView as NativeView
        interGroup = FrameLayout(mActivity)
        // In portrait the frame is sized from the screen width. For a 1080 px width, the default
        // width is 745, so the frame is 745/0.69*0.9 = 971 px wide, and the height is (745/1.78 =
        // 418) * 2.3 = 961 px. Every other orientation gets a fixed dp size.
        groupParam = when (ActivityUtils.getScreenOrientation(mActivity)) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT -> {
                RelativeLayout.LayoutParams((getDefaultWidth()/0.69f*0.9f).toInt(), (getDefaultHeight()* 2.3f).toInt())
            }
            else -> {
                RelativeLayout.LayoutParams(ConvertUtils.dip2px(mActivity, 351.05002f), ConvertUtils.dip2px(mActivity, 242.25f))
            }
        }

        groupParam.addRule(RelativeLayout.CENTER_IN_PARENT)
        interGroup.setBackgroundResource(R.color.hiad_emui_white)
    }

    private fun getDefaultWidth(): Int {
        return (ActivityUtils.getScreenMetrics().widthPixels * 0.69f).toInt()
    }

    private fun getDefaultHeight(): Int {
        return (getDefaultWidth() / 1.78f).toInt()
    }

    /**
     * Reports isClose(false) before loading. The result arrives later on the loaded listener or in
     * onAdFailed.
     */
    private fun createInter() {
        mInterIsClose?.isClose(false)
        // 配置选项，设置广告Choices图标的位置。
        val options = NativeAdConfiguration.Builder().setChoicesPosition(2).build()
        // 创建原生插屏广告加载器。
        val builder = NativeAdLoader.Builder(mActivity, mPosId)
        builder.setNativeAdLoadedListener { nativeAd -> showView(nativeAd) }.setAdListener(object :
            AdListener() {
            // 广告加载失败时触发。
            override fun onAdFailed(errorCode: Int) {
                LogUtils.E("Native Inter OnAdFailed:$errorCode")
                mInterIsClose?.isClose(true)
            }

            // 当用户点击广告时触发。
            override fun onAdClicked() {
                LogUtils.D("Native Inter onAdClicked")
                HWGameOthers.eventListener("interstitial", "CLICK")
                // A click on the ad also dismisses the overlay.
                close()
            }
        })
        val adLoader = builder.setNativeAdOptions(options).build()
        // 构建广告请求对象，用AdParam.Builder的方式来构建广告请求对象。
        adLoader.loadAd(AdParam.Builder().build())
        // Builds a fresh overlay for this show, which attachToWindow later adds to the activity
        // root.
        parentLayoutCreate()
        interAdLoader = adLoader
    }

    //父布局创建
    private fun parentLayoutCreate() {
        // Any previous overlay is detached from the root and dropped.
        if (interParent != null) {
            if (interParent!!.parent != null) {
                AdsUtils.getActivityRootViewGroup(mActivity).removeView(interParent)
            }
            interParent = null
        }
        val parentLayout = RelativeLayout(mActivity)
        // A clickable overlay consumes touches, so they do not reach the views underneath.
        parentLayout.isClickable = true
        // interGroup is reused across shows, and a view that already has a parent cannot be added
        // to another, so it is detached first.
        if (interGroup.parent != null) {
            (interGroup.parent as ViewGroup).removeView(interGroup)
        }
        if (parentLayout.childCount > 0) {
            parentLayout.removeAllViews()
        }
        parentLayout.addView(interGroup, groupParam)
        interParent = parentLayout
    }

    private fun showView(nativeAd: NativeAd) {
        // Destroys the previously shown ad before keeping the new one.
        if (interAd != null) {
            interAd!!.destroy()
        }
        interAd = nativeAd
        initNativeView(nativeAd, interLayout)
    }

    private fun initNativeView(nativeAd: NativeAd, interLayout: NativeView) {
        LogUtils.D("Native Inter initNativeView:${nativeAd.creativeType}")
        // The overlay is attached before the assets are bound, and only while a show is pending.
        if (showStatus) {
            attachToWindow()
            mInterIsClose?.interIsShow()
        }
        // 注册媒体资源视图。
        interLayout.mediaView = interLayout.findViewById(R.id.inter_media)
        interLayout.titleView = interLayout.findViewById(R.id.ad_title)
        interLayout.adSourceView = interLayout.findViewById(R.id.ad_source)
        interLayout.callToActionView = interLayout.findViewById(R.id.ad_call_to_action)
        interLayout.mediaView.setMediaContent(nativeAd.mediaContent)
        // 展示广告素材。
        // 广告标题必须有且才能展示。
        (interLayout.titleView as TextView).text = nativeAd.title

        // 如果广告来源为空，设置为不可见。否则，请设置广告来源并展示。
        if (nativeAd.adSource != null) {
            (interLayout.adSourceView as TextView).text = nativeAd.adSource
        }
        // INVISIBLE keeps the view's space in the layout, unlike GONE.
        interLayout.adSourceView.visibility = if (nativeAd.adSource != null) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        // 广告行动点击按钮，如果按钮为空，设置为不可见。否则，请设置按钮文字并展示。
        if (nativeAd.callToAction != null) {
            (interLayout.callToActionView as Button).text = nativeAd.callToAction
        }
        interLayout.callToActionView.visibility = if (nativeAd.callToAction != null) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        // For these creative types the app information block is shown and a download button is
        // tried. If registering the button succeeds, it replaces the call-to-action button;
        // otherwise the call-to-action stays visible.
        if (nativeAd.creativeType == 103 || nativeAd.creativeType == 106) {
            sixElement.visibility = View.VISIBLE
            adNameView.text = "应用名称:" + nativeAd.appInfo.appName
            adDeveloperView.text = "运营者信息:" + nativeAd.appInfo.developerName
            adVersionView.text = "版本号:" + nativeAd.appInfo.versionName
            adPermissionView.setOnClickListener { nativeAd.appInfo.showPermissionPage(mActivity) }
            adPrivacyView.setOnClickListener { nativeAd.appInfo.showPrivacyPolicy(mActivity) }
            adDetailView.setOnClickListener { nativeAd.showAppDetailPage(mActivity) }
            val appDownloadButton = interLayout.findViewById<AppDownloadButton>(R.id.app_download_btn)
            appDownloadButton.setAppDownloadButtonStyle(
                HWGameNativeSplashAd.MyAppDownloadStyle(
                    mActivity
                )
            )
            if (interLayout.register(appDownloadButton)) {
                appDownloadButton.visibility = View.VISIBLE
                appDownloadButton.refreshAppStatus()
                interLayout.callToActionView.visibility = View.GONE
            } else {
                appDownloadButton.visibility = View.GONE
                interLayout.callToActionView.visibility = View.VISIBLE
            }
        } else {
            sixElement.visibility = View.INVISIBLE
        }

        // 若广告素材包含视频，则可通过NativeVideoOperator获取视频相关信息。
        val videoOperator = nativeAd.videoOperator
        // The listener only logs video events.
        if (videoOperator.hasVideo()) {

            videoOperator.setVideoLifecycleListener(videoLifecycleListener)
        }

        // 为广告视图注册广告对象，必须调用此方法才能展示可点击的广告。
        interLayout.setNativeAd(nativeAd)
    }

    private val videoLifecycleListener = object : VideoOperator.VideoLifecycleListener() {
        override fun onVideoStart() {
            LogUtils.D("Native Splash onVideoStart")
        }

        override fun onVideoPlay() {
            LogUtils.D("Native Splash onVideoPlay")
        }

        override fun onVideoEnd() {
            LogUtils.D("Native Splash onVideoEnd")
        }
    }

    /**
     * Clearing showStatus keeps a later load callback from attaching the overlay again.
     * mCdCalculator is refreshed on every close, whether it comes from the button or from an ad
     * click.
     */
    private fun close() {
        mInterIsClose?.isClose(true)
        HWGameOthers.eventListener("interstitial", "CLOSE")
        mCdCalculator?.refreshOnPlayFinish()
        showStatus = false
        AdsUtils.getActivityRootViewGroup(mActivity).removeView(interParent)
    }

    private fun attachToWindow() {
        // Removes the overlay first if it is shown, then adds it on top of the root's other
        // children.
        if (interParent!!.isShown) AdsUtils.getActivityRootViewGroup(mActivity).removeView(interParent)
        AdsUtils.getActivityRootViewGroup(mActivity).addView(interParent)
        // With a delay timer, the button stays hidden until the delay ends. Without one, the
        // countdown starts now and the button shows its digits immediately.
        if (this.mShowCountDownTimer != null) {
            this.mShowCountDownTimer!!.start()
            mCloseButton?.visibility = View.GONE
        } else {
            mCountDownTimer!!.start()
            mCloseButton?.visibility = View.VISIBLE
        }
        // The close button is added after the ad view, so it draws above it in the FrameLayout.
        if (interView != null) {
            interGroup.removeAllViews()
            interGroup.addView(interView)
            interGroup.addView(mCloseButton)
        }
        HWGameOthers.eventListener("interstitial", "EXPOSURE")
    }

    /**
     * Each call starts a new load, and nothing appears until that load succeeds.
     */
    override fun showInterstitial() {
        showStatus = true
        createInter()
    }

    /**
     * Only the current NativeAd is destroyed.
     */
    override fun destroyInterstitial() {
        onDestroy()
    }

    /**
     * Always true, because loading happens on demand inside showInterstitial.
     */
    override fun isInterstitialReady(): Boolean = true

    override fun setCDCalculator(cdCalculator: CDCalculator?) {
        mCdCalculator = cdCalculator
    }

    fun setCloseListener(mInterIsClose: InterIsCloseCallBack) {
        this.mInterIsClose = mInterIsClose
    }

    override fun doCacheCheck() {
        //nothing
    }

    /**
     * isClose(false) comes at load start and isClose(true) on load failure or close. clickClose
     * follows only the close button, and interIsShow follows attaching the overlay.
     */
    interface InterIsCloseCallBack {
        fun isClose(closed: Boolean)
        fun clickClose()
        fun interIsShow()
    }
}
