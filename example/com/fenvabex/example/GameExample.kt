/*
 * Runs a game's whole ad flow on Robolectric's main looper. SplashActivity shows a native splash,
 * falling back to a general one when that load fails, and the splash ends by opening the class
 * held in GameUtils.appActivity. GameActivity names itself in AdsUtils.activity, installs the
 * HmsGameManager callbacks before initHms, and makes every ad kind. play advances the clock until
 * the splash hands over, builds GameActivity from that intent, and then shows each ad in turn.
 */
package com.fenvabex.example

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import com.fenvabex.ads.CDCalculator
import com.fenvabex.huaweigamead.R
import com.fenvabex.huaweigamead.ads.HWGameGenBanAd
import com.fenvabex.huaweigamead.ads.HWGameGenSplashAd
import com.fenvabex.huaweigamead.ads.HWGameNativeBanAd
import com.fenvabex.huaweigamead.ads.HWGameNativeInterAd
import com.fenvabex.huaweigamead.ads.HWGameNativeSplashAd
import com.fenvabex.huaweigamead.ads.HWGameOthers
import com.fenvabex.huaweigamead.ads.HWGameRewardAd
import com.fenvabex.huaweigamead.ads.HWGameVideoInterAd
import com.fenvabex.libhuaweigameservice.support.HmsGameManager
import com.fenvabex.utils.AdsUtils
import com.fenvabex.utils.GameUtils
import com.huawei.hms.StandIn
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/**
 * A game's part: its splash shows the native splash, falling back to the general one, and its
 * game activity starts the HMS game services and makes the ads. Robolectric is the device.
 */
class SplashActivity : Activity(), HWGameNativeSplashAd.ErrorListener {
    private lateinit var splashAd: HWGameNativeSplashAd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the splash is made, since the splash ends by opening this class; reading the
        // lateinit field while it is unset would throw.
        GameUtils.appActivity = GameActivity::class.java
        // This activity is also the ErrorListener, so a failed native load comes back to
        // loadFailed below.
        splashAd = HWGameNativeSplashAd(this, "native-splash", this)
        splashAd.onCreate()
    }

    override fun loadFailed() {
        // The general splash takes over the same activity and opens the game itself when it ends.
        HWGameGenSplashAd(this, "gen-splash", null).onCreate()
    }

    override fun onStop() {
        super.onStop()
        splashAd.onStop()
    }
}

class GameActivity : Activity() {
    lateinit var genBanner: HWGameGenBanAd
    lateinit var nativeBanner: HWGameNativeBanAd
    lateinit var videoInter: HWGameVideoInterAd
    lateinit var nativeInter: HWGameNativeInterAd
    lateinit var reward: HWGameRewardAd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Named before any ad is made, so getSDKViewFrame builds the ad frame on this activity.
        AdsUtils.activity = this
        // There is one global listener, so setting it drops any earlier one.
        HWGameOthers.listener = { adType, event -> println("game: ad event $adType $event") }

        // All callbacks are set before initHms, so they are in place for whatever it reports.
        val hms = HmsGameManager(this)
        hms.setAccountSignStatus(object : HmsGameManager.AccountSignStatus {
            override fun signSuccess() = println("game: signed in")
            override fun signFailure(errorCode: Int) = println("game: sign-in failed $errorCode")
        })
        hms.setPlayMsgStatus(object : HmsGameManager.PlayMsgStatus {
            override fun getDisPlayName(displayName: String) = println("game: player $displayName")
            override fun getUnionId(unionId: String) = println("game: unionId $unionId")
            override fun getOpenId(openId: String) = println("game: openId $openId")
            override fun getPlayFailure(errorCode: Int) = println("game: player failed $errorCode")
        })
        hms.setShowCertification(object : HmsGameManager.ShowCertificationIntent {
            override fun showCertification() = println("game: certification shown")
        })
        hms.initHms()

        // One calculator serves both interstitials; the tests expect one refreshOnPlayFinish for
        // each interstitial that closes.
        val cdCalculator = object : CDCalculator {
            override fun refreshOnPlayFinish() = println("game: interstitial cooldown refreshed")
        }
        genBanner = HWGameGenBanAd(this, "gen-banner", 30000, true)
        genBanner.onCreate()
        nativeBanner = HWGameNativeBanAd(this, "native-banner")
        nativeBanner.onCreate()
        // No onCreate here: the tests show that showInterstitial alone loads and plays this kind.
        videoInter = HWGameVideoInterAd(this, "video-inter")
        videoInter.setCDCalculator(cdCalculator)
        nativeInter = HWGameNativeInterAd(this, "native-inter", 3000, 1000, 100)
        nativeInter.onCreate()
        nativeInter.setCDCalculator(cdCalculator)
        reward = HWGameRewardAd(this, "reward")
        reward.onCreate()
    }
}

@RunWith(RobolectricTestRunner::class)
class GameExample {
    private val looper get() = shadowOf(Looper.getMainLooper())

    /**
     * Moves Robolectric's clock by millis, running every task that falls due in that time.
     */
    private fun runFor(millis: Long) = looper.idleFor(Duration.ofMillis(millis))

    @Test
    fun play() {
        ShadowLog.stream = System.out
        val splashController = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val splash = splashController.get()
        // nextStartedActivity removes the intent it returns, so the loop runs one simulated second
        // per pass until the splash starts an activity.
        var next = shadowOf(splash).nextStartedActivity
        while (next == null) {
            println("game: splash shows " + splash.findViewById<TextView>(R.id.splash_skip_bt).text)
            runFor(1000)
            next = shadowOf(splash).nextStartedActivity
        }
        println("game: splash handed over to ${next.component?.className}")
        // Stopping reaches SplashActivity.onStop and, through it, the native splash's onStop.
        splashController.pause().stop()

        val game = Robolectric.buildActivity(GameActivity::class.java, next).setup().get()
        runFor(1000)
        println("game: buoy shown ${StandIn.buoyShown}")

        game.genBanner.showBanner("bottom")
        game.nativeBanner.showBanner("top")
        runFor(1000)
        println("game: general banner shown ${game.genBanner.isBannerShown()}, native banner shown ${game.nativeBanner.isBannerShown()}")

        game.videoInter.showInterstitial()
        runFor(1000)

        // The next native ad loads as an app ad; SplashAdTest shows that the flag holds for one ad
        // only.
        StandIn.nextNativeAdIsApp = true
        game.nativeInter.showInterstitial()
        // Long enough for the close button to become tappable: with these arguments the tests find
        // it clickable by five seconds.
        runFor(6000)
        // The close button is drawn last, over the ad, in the overlay's frame.
        val frame = AdsUtils.getActivityRootViewGroup(game)
        val overlay = (frame.getChildAt(frame.childCount - 1) as ViewGroup).getChildAt(0) as ViewGroup
        val close = overlay.getChildAt(overlay.childCount - 1)
        println("game: tapping the interstitial's close button, clickable ${close.isClickable}")
        close.performClick()
        runFor(1000)

        game.reward.showRewardedAd()
        runFor(1000)
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // Each failure's trace is printed, and the exit code is 0 only when every test passed.
            val result = JUnitCore.runClasses(GameExample::class.java)
            result.failures.forEach { println(it.trace) }
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
