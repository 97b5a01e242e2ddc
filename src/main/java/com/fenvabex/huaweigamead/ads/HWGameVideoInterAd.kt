/*
 * Requests a Huawei HMS interstitial video ad each time showInterstitial is called and shows it as
 * soon as loading finishes. Every call builds a new InterstitialAd with a listener that shows the
 * ad once it has loaded. When the ad closes, the listener calls refreshOnPlayFinish on the
 * CDCalculator given through setCDCalculator, if one is set. Nothing is cached in advance, so the
 * readiness and cache checks do no work.
 */
package com.fenvabex.huaweigamead.ads

import android.app.Activity
import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.InterstitialAd
import com.fenvabex.ads.CDCalculator
import com.fenvabex.ads.IGameInterstitial
import com.fenvabex.utils.LogUtils

class HWGameVideoInterAd : IGameInterstitial {

    val mActivity: Activity
    private val mPosId: String
    private var mInterstitialAd: InterstitialAd? = null
    private var mCdCalculator: CDCalculator? = null

    constructor(activity: Activity, posId: String) {
        this.mActivity = activity
        this.mPosId = posId
    }

    private fun createVideoInter() {
        // A failed id check only logs a warning; the ad is still created and loaded with that id.
        if (!HWGameIdIsValid.isAllowCreate(mPosId)) {
            LogUtils.W("Please checking your manifest video inter ads id.")
        }
        val ad = InterstitialAd(mActivity)
        ad.adId = mPosId
        // 设置广告监听器
        ad.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                LogUtils.D("Video inter is onAdLoaded")
                // 判断插屏广告是否有效
                if (ad.isLoaded) {
                    // 加载完成后立即显示插屏广告
                    ad.show(mActivity)
                }
            }

            override fun onAdFailed(errorCode: Int) {
                // 广告加载失败的回调函数
                LogUtils.E("Video inter is onAdFailed：$errorCode")
            }

            override fun onAdClosed() {
                // 广告关闭的回调，刷新冷却计时
                LogUtils.D("Video inter is onAdClosed")
                if (mCdCalculator != null)
                    mCdCalculator!!.refreshOnPlayFinish()
            }
        })
        // Each call replaces the held ad, so destroyInterstitial only clears the most recent one.
        mInterstitialAd = ad
        // 创建广告请求
        val adParam = AdParam.Builder().build()
        // 加载广告
        mInterstitialAd!!.loadAd(adParam)
    }

    override fun showInterstitial() {
        createVideoInter()
    }

    /**
     * Reports ready unconditionally, because the ad is fetched on demand inside showInterstitial.
     */
    override fun isInterstitialReady(): Boolean {
        return true
    }

    override fun doCacheCheck() {

    }

    override fun destroyInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd = null
        }
    }

    override fun setCDCalculator(cdCalculator: CDCalculator?) {
        mCdCalculator = cdCalculator
    }

}
