/*
 * Keeps one rewarded video ad loaded and reports its playback events. onCreate builds the RewardAd
 * and starts a load with this object as the load listener, so isLoaded follows load results and
 * each failure goes to retryLoadReward. showRewardedAd plays the ad if the SDK reports it loaded
 * and requests another at once, and closing an ad requests another too. Status callbacks forward
 * START, REWARDED and CLOSE as "video" events to HWGameOthers.eventListener.
 */
package com.fenvabex.huaweigamead.ads

import android.app.Activity
import android.os.Handler
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.reward.Reward
import com.huawei.hms.ads.reward.RewardAd
import com.huawei.hms.ads.reward.RewardAdLoadListener
import com.huawei.hms.ads.reward.RewardAdStatusListener
import com.fenvabex.ads.IGameRewardedAd
import com.fenvabex.utils.LogUtils

class HWGameRewardAd(private val mActivity: Activity,
                     private val mPosId: String) : RewardAdLoadListener(), IGameRewardedAd {

    private var rewardAdLoader: RewardAd? = null
    private var isLoaded = false

    //在加载失败之后再次请求加载视频广告时的延迟操作
    private var mHandler: Handler = Handler()

    //初次加载视频失败之后再次请求的次数
    private var retryCount = 1

    fun onCreate() {
        // A rejected id only logs a warning; the loader is still created and the load still
        // starts.
        if(!HWGameIdIsValid.isAllowCreate(mPosId)) {
            LogUtils.W("Please Checking Your Manifest Reward Ads Id.")
        }

        rewardAdLoader = RewardAd(mActivity, mPosId)
        load()
    }

    fun onDestroy() {
        // A retry still pending would load through the loader dropped here.
        mHandler.removeCallbacksAndMessages(null)
        // After this the loader is null, so load and showRewardedAd must not run again, since both
        // dereference it with !!.
        if (rewardAdLoader != null) {
            rewardAdLoader = null
        }
    }

    override fun onRewardedLoaded() {
        LogUtils.D("Reward onRewardedLoaded")
        isLoaded = true
        retryCount = 1
    }

    override fun onRewardAdFailedToLoad(error: Int) {
        LogUtils.E("Reward onRewardAdFailedToLoad:$error")
        isLoaded = false
        retryLoadReward()
    }

    private fun load() {
        // 构造广告请求对象，创建广告请求对象 AdParam,传入该对象，完成广告请求。
        rewardAdLoader!!.loadAd(AdParam.Builder().build() , this)
    }

    /**
     * The check uses the SDK's own loaded state, not the isLoaded field. A new load is requested
     * whether or not an ad was shown.
     */
    override fun showRewardedAd() {
        //加载到的广告才展示广告，之后重新请求并加载广告
        if (rewardAdLoader!!.isLoaded) {
            rewardAdLoader!!.show(mActivity, IRewardAdStatusListener())
            isLoaded = false
        }
        load()
    }

    /**
     * Reflects only the latest load callback, show call or show failure.
     */
    override fun isRewardedAdReady(): Boolean {
        return isLoaded
    }

    override fun destroyRewardedAd() {
        this.onDestroy()
    }

    override fun doCacheCheck() {
    }

    private inner class IRewardAdStatusListener : RewardAdStatusListener() {

        override fun onRewarded(reward: Reward?) {
            LogUtils.D("Reward onRewarded")
            HWGameOthers.eventListener("video", "REWARDED")
        }

        override fun onRewardAdOpened() {
            LogUtils.D("Reward onRewardAdOpened")
            HWGameOthers.eventListener("video", "START")
        }

        /**
         * Only clears the flag; the new load was already requested in showRewardedAd.
         */
        override fun onRewardAdFailedToShow(error: Int) {
            LogUtils.E("Reward Play OnAdError:$error")
            isLoaded = false
        }

        override fun onRewardAdClosed() {
            LogUtils.D("Reward onRewardAdClosed")
            HWGameOthers.eventListener("video", "CLOSE")
            load()
        }
    }

    //视频广告加载失败之后的再次请求操作
    private fun retryLoadReward() {
        // Allows one retry per failure run, 1 s after the first failure. A second failure resets
        // the count and stops retrying. A load that succeeds resets it too.
        if (retryCount >= 2) {
            retryCount = 1
            return
        }
        // With retryCount at 1 the delay is 1000 ms, and the count then rises to 2, so the next
        // failure stops the retries.
        mHandler.postDelayed({
            load()
        }, retryCount * 1000L)
        retryCount++
    }

}
