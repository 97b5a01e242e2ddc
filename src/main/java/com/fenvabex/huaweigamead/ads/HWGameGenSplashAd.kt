/*
 * Shows an HMS full-screen splash ad over the activity's root view and then moves on to the app's
 * activity. onCreate checks the slot id, adds a SplashView, starts a portrait load with this
 * object as listener and arms a 10-second timeout message. The SDK callbacks record loadStatus,
 * and on dismissal that flag picks between next() and the ErrorListener. next() starts the app
 * activity and finishes this one; onStop cancels a pending timeout.
 */
package com.fenvabex.huaweigamead.ads

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Handler
import android.view.ViewGroup
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.splash.SplashView
import com.fenvabex.ads.IGameSplashAd
import com.fenvabex.huaweigamead.R
import com.fenvabex.utils.AdsUtils
import com.fenvabex.utils.GameUtils
import com.fenvabex.utils.LogUtils

/**
 * 普通开屏的实现类
 */
class HWGameGenSplashAd(
    private val mActivity: Activity,
    private val mPosId: String,
    private var mErrorListener: ErrorListener?
) : SplashView.SplashAdLoadListener(), IGameSplashAd {
    private var splashView: SplashView? = null
    /**
     * True only after onAdLoaded; a later onAdFailedToLoad sets it back to false.
     */
    private var loadStatus = false//成功状态
    /**
     * Milliseconds: 10 * 1000 = 10000, so the timeout fires 10 seconds after onCreate.
     */
    private val AD_TIMEOUT = 10 * 1000//超时时间
    private val MSG_AD_TIMEOUT = 1001//超时消息标记
    private val timeoutHandler = Handler(Handler.Callback {
        // If the activity lacks window focus when the timeout fires, the message is dropped and
        // nothing moves on.
        if (mActivity.hasWindowFocus()) {
            LogUtils.E("Gen Splash TimeOut Handler!!!")
            next()
        }
        // Returning false tells Handler the callback did not fully handle the message.
        false
    })

    fun onCreate() {
        if (!HWGameIdIsValid.isAllowCreate(mPosId)) {
            // With an invalid id the listener is told at once and no view is added or timeout
            // armed.
            mErrorListener?.loadFailed()
            return
        }
        val adParam = AdParam.Builder().build()
        splashView = SplashView(mActivity)
        splashView!!.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val activityRootViewGroup = AdsUtils.getActivityRootViewGroup(mActivity)
        activityRootViewGroup.addView(splashView)
        splashView!!.setSloganResId(R.drawable.default_slogan)
        splashView!!.setAudioFocusType(1)
        splashView!!.load(mPosId, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, adParam, this)
        // Clearing first leaves exactly one pending timeout if onCreate runs again.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT)
        timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT.toLong())
    }

    fun next() {
        GameUtils.startAppActivity(mActivity)
        mActivity.finish()
    }

    override fun onAdLoaded() {
        LogUtils.D("Gen Splash OnAdLoaded:")
        loadStatus = true
    }

    override fun onAdFailedToLoad(errorCode: Int) {
        LogUtils.E("Gen Splash OnAdFailedToLoad:$errorCode")
        loadStatus = false
    }

    override fun onAdDismissed() {
        LogUtils.D("Gen Splash OnAdDismissed:$loadStatus")
        if (loadStatus) {
            next()
        } else {
            // A dismissal without a successful load goes to the listener instead of next().
            mErrorListener?.loadFailed()
        }
    }

    override fun destroySplash() {
        onDestroy()
    }

    override fun showSplash() {
    }

    fun onStop() {
        // Without this, the timeout could fire after the activity stopped; with no window focus it
        // would then be ignored.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT)
    }

    private fun onDestroy() {
        splashView?.destroyView()
    }

    interface ErrorListener {
        fun loadFailed()
    }
}
