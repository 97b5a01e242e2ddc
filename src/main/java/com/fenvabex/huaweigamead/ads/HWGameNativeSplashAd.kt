/*
 * Shows a full-screen native splash ad over the activity, then moves on to the app's main
 * activity. onCreate checks the position id, inflates the splash layout, starts an ad load guarded
 * by a 10 s timeout, reads the countdown length, and builds the skip button and countdown timer.
 * When an ad arrives, showView cancels the timeout and binds the ad into the inflated NativeView.
 * attachWindow adds that view to the activity's root view and starts the countdown. A skip tap,
 * the end of the countdown, or the timeout while the activity has focus each leave through next(),
 * and onStop cancels the timer and the pending timeout.
 */
package com.fenvabex.huaweigamead.ads

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.AppDownloadButton
import com.huawei.hms.ads.AppDownloadButtonStyle
import com.huawei.hms.ads.VideoOperator
import com.huawei.hms.ads.nativead.NativeAd
import com.huawei.hms.ads.nativead.NativeAdConfiguration
import com.huawei.hms.ads.nativead.NativeAdLoader
import com.huawei.hms.ads.nativead.NativeView
import com.fenvabex.ads.IGameSplashAd
import com.fenvabex.ads.manager.AdManager
import com.fenvabex.ads.manager.SplashRulesBean
import com.fenvabex.huaweigamead.R
import com.fenvabex.utils.AdsUtils
import com.fenvabex.utils.GameUtils
import com.fenvabex.utils.LogUtils
import kotlin.math.roundToInt

class HWGameNativeSplashAd(private val mActivity: Activity,
                           private val mPosId: String,
                           private val mErrorListener: ErrorListener?) : IGameSplashAd {

    private lateinit var splashView: NativeView

    private lateinit var splashSkipBt: TextView
    private var splashCountdown = 0
    private var mCountDownTimer: CountDownTimer? = null

    private val AD_TIMEOUT = 10000L
    private val MSG_AD_TIMEOUT = 1001
    private var splashAd: NativeAd? = null

    private lateinit var sixElement: RelativeLayout

    private lateinit var splashAdNameView: TextView
    private lateinit var splashAdDeveloperView: TextView
    private lateinit var splashAdVersionView: TextView
    private lateinit var splashAdPermissionView: TextView
    private lateinit var splashAdPrivacyView: TextView
    private lateinit var splashAdDetailView: TextView

    /**
     * Fires AD_TIMEOUT ms (10 s) after a load starts, unless an ad has loaded by then. It only
     * leaves the splash if the activity still has window focus. Returning false marks the message
     * as not handled.
     */
    private val timeoutHandler = Handler {
        if (mActivity.hasWindowFocus()) {
            LogUtils.E("Native Splash TimeOut Handler!!!")
            next()
        }
        false
    }

    /**
     * The steps must stay in this order: the views must be inflated before a load callback binds
     * to them, and setSplashParameter must set splashCountdown before setSkipBtListener builds the
     * timer from it; the load is asynchronous, so its callback runs after this method returns.
     */
    fun onCreate() {
        // When the id is rejected, nothing is inflated, loaded or timed, and the listener alone
        // decides what happens next.
        if (!HWGameIdIsValid.isAllowCreate(mPosId)) {
            mErrorListener?.loadFailed()
            return
        }
        // 初始化View布局
        initView()
        // 加载广告
        loadSplash()
        // 设置开屏参数
        setSplashParameter()
        // 设置跳过按钮监听
        setSkipBtListener()
    }

    // 加载广告
    private fun loadSplash() {
        //这里加载原生开屏广告。
        val builder = NativeAdLoader.Builder(mActivity, mPosId)
        // Each loaded ad goes straight to showView; nothing waits for showSplash.
        builder.setNativeAdLoadedListener { nativeAd ->
            LogUtils.D("Native Splash onNativeAdLoaded")
            showView(nativeAd)
        }.setAdListener(object : AdListener() {

            // A failed load is only logged and passed to the listener.
            override fun onAdFailed(errorCode: Int) {
                LogUtils.E("Native Splash OnAdFailed:$errorCode")

                mErrorListener?.loadFailed()
            }
        })
        val options = NativeAdConfiguration.Builder().setChoicesPosition(2).build()
        val nativeAdLoader = builder.setNativeAdOptions(options).build()
        nativeAdLoader?.loadAd(AdParam.Builder().build())
        // 防止加载时间过长。
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT)
        // The removeMessages just before keeps only one pending timeout if a load is started
        // again.
        timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT)
    }

    private fun showView(nativeAd: NativeAd) {
        // The ad on screen now ends with its countdown, not the load timeout.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT)
        // A previously shown ad is released before its slot is taken by the new one.
        if (splashAd != null) {
            splashAd?.destroy()
        }
        splashAd = nativeAd
        initNativeAdView(nativeAd, splashView)
    }


    private fun initNativeAdView(nativeAd: NativeAd, splashView: NativeView) {

        LogUtils.D("Native Splash initNativeAdView:${nativeAd.creativeType}")

        // Attaching first puts the splash view on screen and starts the countdown before the ad
        // content is filled in.
        attachWindow()

        // These assignments tell the NativeView which child views hold the title, media, source
        // and call-to-action.
        splashView.titleView = splashView.findViewById(R.id.ad_title)
        splashView.mediaView = splashView.findViewById(R.id.splash_media)
        splashView.adSourceView = splashView.findViewById(R.id.ad_source)
        splashView.callToActionView = splashView.findViewById(R.id.ad_call_to_action)

        //媒体内容与标题（必选）
        splashView.mediaView.mediaContent = nativeAd.mediaContent
        (splashView.titleView as TextView).text = nativeAd.title

        if (null != nativeAd.adSource) {
            (splashView.adSourceView as TextView).text = nativeAd.adSource
        }
        // INVISIBLE rather than GONE keeps the view's space in the layout when the ad has no
        // source text.
        splashView.adSourceView.visibility = if (null != nativeAd.adSource) View.VISIBLE else View.INVISIBLE

        //按钮，若应用类广告，不使用该按钮接入下载，此处隐藏即可（必选）
        if (null != nativeAd.callToAction) {
            (splashView.callToActionView as Button).text = nativeAd.callToAction
        }
        splashView.callToActionView .visibility = if (null != nativeAd.callToAction) View.VISIBLE else View.INVISIBLE

        // Only these two creative types get the app information block and the download button;
        // every other type hides the block.
        if (nativeAd.creativeType == 103
            || nativeAd.creativeType == 106
        ) {
            sixElement.visibility = View.VISIBLE
            splashAdNameView.text = "应用名称:" + nativeAd.appInfo.appName
            splashAdDeveloperView.text = "运营者信息:" + nativeAd.appInfo.developerName
            splashAdVersionView.text = "版本号:" + nativeAd.appInfo.versionName
            splashAdPermissionView.setOnClickListener {
                nativeAd.appInfo.showPermissionPage(mActivity)
            }
            splashAdPrivacyView.setOnClickListener {
                nativeAd.appInfo.showPrivacyPolicy(mActivity)
            }
            splashAdDetailView.setOnClickListener {
                nativeAd.showAppDetailPage(mActivity)
            }
            val appDownloadButton: AppDownloadButton = splashView.findViewById(R.id.app_download_btn)
            appDownloadButton.setAppDownloadButtonStyle(MyAppDownloadStyle(mActivity))
            // If the download button can be registered, it replaces the call-to-action button;
            // otherwise the call-to-action stays visible and the download button is removed.
            if (splashView.register(appDownloadButton)) {
                appDownloadButton.visibility = View.VISIBLE
                appDownloadButton.refreshAppStatus()
                splashView.callToActionView .visibility = View.GONE // 按钮布局避免重叠。
            } else {
                appDownloadButton.visibility = View.GONE
                splashView.callToActionView .visibility = View.VISIBLE
            }
        } else {
            sixElement.visibility = View.INVISIBLE
        }

        //使用视频资源时，可配置的视频生命周期回调
        val videoOperator = nativeAd.videoOperator
        // The video listener is attached only when the ad has video, and its callbacks only log.
        if (videoOperator.hasVideo()) {
            videoOperator.videoLifecycleListener = videoLifecycleListener
        }

        // The ad is bound last, after every asset view is assigned and filled.
        splashView.setNativeAd(nativeAd)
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
     * Styles the download button with white text on a rounded background in its normal state and
     * black text while a download is in progress.
     */
    class MyAppDownloadStyle(context: Context) : AppDownloadButtonStyle(context) {

        init {
            // 设置按钮正常状态的文字信息。
            normalStyle.textColor = context.resources.getColor(R.color.hiad_emui_white)
            normalStyle.background = context.resources.getDrawable((R.drawable.native_button_rounded_corners_shape))
            // 设置按钮处于进度中状态的文字信息。
            processingStyle.textColor = context.resources.getColor(R.color.hiad_emui_black)
        }
    }

    /**
     * addView throws if the view already has a parent, so a view that is already shown is removed
     * before being added again.
     */
    private fun attachWindow() {
        if (splashView.isShown) {
            (AdsUtils.getActivityRootViewGroup(mActivity)).removeView(splashView)
        }
        (AdsUtils.getActivityRootViewGroup(mActivity)).addView(splashView)

        // The countdown starts only once an ad is shown, so a failed or slow load never starts it;
        // the safe call does nothing if the timer is not built yet.
        mCountDownTimer?.start()
    }

    //初始化View
    private fun initView() {
        //ViewGroup: 解析布局。
        @SuppressLint("InflateParams") val v =
            mActivity.layoutInflater.inflate(R.layout.splahview, null)
        //TextView: 跳过按钮
        splashSkipBt = v.findViewById(R.id.splash_skip_bt)
        sixElement = v.findViewById(R.id.six_element)
        splashAdNameView = v.findViewById(R.id.ad_nameView)
        splashAdDeveloperView = v.findViewById(R.id.ad_developerView)
        splashAdVersionView = v.findViewById(R.id.ad_versionView)
        splashAdPermissionView = v.findViewById(R.id.ad_permissionView)
        splashAdPrivacyView = v.findViewById(R.id.ad_privacyView)
        splashAdDetailView = v.findViewById(R.id.ad_detailView)

        // The root of the inflated layout must be a NativeView, otherwise this cast throws.
        splashView = v as NativeView

    }

    //设置开屏参数
    private fun setSplashParameter() {
        // A default rule set with a countdown of 3 is registered, and the countdown actually used
        // is the one AdManager reports back afterwards.
        val rulesBean = SplashRulesBean()
        rulesBean.splashPriority = "SDK|NATIVE"
        rulesBean.splashCountdown = 3
        AdManager.get().defaultSplashRules = rulesBean
        splashCountdown = AdManager.get().splashRules.splashCountdown
    }

    //设置跳过按钮监听
    private fun setSkipBtListener() {
        // next() runs first; cancelling the timer afterwards keeps onFinish from calling next() a
        // second time.
        splashSkipBt.setOnClickListener {
            next()
            mCountDownTimer?.cancel()
        }

        // With a countdown of 3 the timer runs 3500 ms and ticks every 1000 ms. The extra 500 ms
        // makes the ticks arrive near 3.5, 2.5 and 1.5 s left, which roundToInt turns into whole
        // seconds for the label.
        mCountDownTimer = object : CountDownTimer((splashCountdown * 1000 + 500).toLong(), 1000L) {

            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                splashSkipBt.text = mActivity.getString(R.string.skip_text) + (millisUntilFinished.toFloat() / 1000).roundToInt()
            }

            // When the countdown ends, the splash is left the same way as on a skip.
            override fun onFinish() {
                next()
                cancel()
            }
        }
    }

    /**
     * Cancelling both here keeps neither the countdown nor the load timeout from calling next()
     * once the activity has stopped.
     */
    fun onStop() {
        if (mCountDownTimer != null) {
            mCountDownTimer?.cancel()
        }
        this.timeoutHandler.removeMessages(MSG_AD_TIMEOUT)
    }

    /**
     * Every exit from the splash comes here: it opens the app's activity and finishes this one.
     */
    private fun next() {
        GameUtils.startAppActivity(mActivity)
        mActivity.finish()
    }

    /**
     * Only the loaded ad is released; the splash view stays in the activity.
     */
    override fun destroySplash() {
        splashAd?.destroy()
    }

    override fun showSplash() {
    }

    /**
     * loadFailed is called when the position id is rejected and when the ad load fails.
     */
    interface ErrorListener{
        fun loadFailed()
    }

}
