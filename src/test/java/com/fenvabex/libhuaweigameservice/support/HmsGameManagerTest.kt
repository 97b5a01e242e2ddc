package com.fenvabex.libhuaweigameservice.support

import android.app.Activity
import android.app.AlertDialog
import android.os.Process
import com.fenvabex.newActivity
import com.fenvabex.runFor
import com.huawei.hms.StandIn
import com.huawei.hms.support.account.AccountAuthService
import com.huawei.hms.support.api.game.HuaweiGame
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowProcess

@RunWith(RobolectricTestRunner::class)
class HmsGameManagerTest {
    private lateinit var activity: Activity
    private lateinit var manager: HmsGameManager
    /**
     * Each listener callback appends one entry, so tests check both which callbacks fired and
     * their order. The player listener keeps the display name's value but records only the fact of
     * the ids.
     */
    private val heard = mutableListOf<String>()

    @Before
    fun setUp() {
        activity = newActivity()
        // Shown dialogs and killed pids are kept in static shadow state. Clearing both keeps a
        // dialog or an exit from an earlier test from satisfying this test's checks.
        ShadowAlertDialog.reset()
        ShadowProcess.clearKilledProcesses()
        // The three listeners are set before any test touches the manager, so every callback it
        // makes lands in heard.
        manager = HmsGameManager(activity)
        manager.setAccountSignStatus(object : HmsGameManager.AccountSignStatus {
            override fun signSuccess() { heard += "signed in" }
            override fun signFailure(errorCode: Int) { heard += "sign-in failed $errorCode" }
        })
        manager.setPlayMsgStatus(object : HmsGameManager.PlayMsgStatus {
            override fun getDisPlayName(displayName: String) { heard += "name $displayName" }
            override fun getUnionId(unionId: String) { heard += "unionId" }
            override fun getOpenId(openId: String) { heard += "openId" }
            override fun getPlayFailure(errorCode: Int) { heard += "player failed $errorCode" }
        })
        manager.setShowCertification(object : HmsGameManager.ShowCertificationIntent {
            override fun showCertification() { heard += "certification" }
        })
    }

    private fun dialog(): AlertDialog? = ShadowAlertDialog.getLatestAlertDialog()

    private fun message() = shadowOf(dialog()).message.toString()

    private fun click(button: Int) {
        // The click is followed by runFor, like a manager call, so whatever the button's handler
        // starts is in before the caller checks.
        dialog()!!.getButton(button).performClick()
        runFor()
    }

    /**
     * Used for dialogs whose positive button leaves the game. The message must start with the
     * given text, and pressing the button must mark this process as killed.
     */
    private fun assertExitDialog(message: String) {
        assertTrue(message(), message().startsWith(message))
        click(AlertDialog.BUTTON_POSITIVE)
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }

    @Test
    fun initSuccessSignsInChecksUpdateAndShowsBuoy() {
        // A non-null newer version makes the update check report one, so the init flow should end
        // with an update dialog naming 2.0.
        StandIn.newerVersion = "2.0"
        manager.initHms()
        runFor()
        // Init leads to silent sign-in and then to the player's details, in this order.
        assertEquals(listOf("signed in", "name Player", "unionId", "openId"), heard)
        assertTrue(message().contains("2.0"))
        assertTrue(StandIn.buoyShown)
    }

    @Test
    fun initFailuresShowTheirDialogsOrRetry() {
        StandIn.initFailure = 1201
        manager.initHms()
        runFor()
        // A failed init must not show the buoy.
        assertFalse(StandIn.buoyShown)
        assertExitDialog("内部服务未准备好")

        // 12345 is not among the codes with their own handling in these tests, and it gets the
        // network-failure dialog.
        StandIn.initFailure = 12345
        manager.initHms()
        runFor()
        assertExitDialog("当前网络连接失败")

        // For -10 and 7400, sign-in still follows the failed init. heard is cleared for each code
        // so that an earlier pass cannot satisfy the check.
        for (code in listOf(-10, 7400)) {
            heard.clear()
            StandIn.initFailure = code
            manager.initHms()
            runFor()
            assertTrue("$code", heard.contains("signed in"))
        }
    }

    @Test
    fun privacyRefusalOffersInitAgain() {
        StandIn.initFailure = 7401
        manager.initHms()
        runFor()
        // For 7401 the dialog's negative button runs init again, which then signs in.
        assertTrue(message().startsWith("您拒绝了华为联运隐私协议"))
        click(AlertDialog.BUTTON_NEGATIVE)
        assertTrue(heard.contains("signed in"))
    }

    @Test
    fun minorGetsTheExitDialog() {
        StandIn.minor = true
        manager.initHms()
        runFor()
        // Searches every dialog shown so far, not only the latest one.
        assertTrue(ShadowAlertDialog.getShownDialogs().any { shadowOf(it as AlertDialog).message.contains("未成年人") })
    }

    @Test
    fun loginFailureOffersSignInOrExit() {
        StandIn.signInFailure = 2001
        manager.gameLogin()
        runFor()
        // A failed silent sign-in reports its code to signFailure, and nothing else reaches heard.
        assertEquals(listOf("sign-in failed 2001"), heard)
        assertTrue(message().startsWith("登录失败"))
        // The negative button chooses to sign in again, through the sign-in activity started for
        // SIGN_IN_INTENT.
        click(AlertDialog.BUTTON_NEGATIVE)
        assertEquals(HmsGameManager.SIGN_IN_INTENT, shadowOf(activity).nextStartedActivityForResult.requestCode)
    }

    @Test
    fun signInNewWayStartsTheSignInIntent() {
        manager.signInNewWay()
        // The activity is started for a result, so the activity's onActivityResult receives
        // SIGN_IN_INTENT as its request code.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(HmsGameManager.SIGN_IN_INTENT, started.requestCode)
        assertEquals(AccountAuthService.ACTION_SIGN_IN, started.intent.action)
    }

    @Test
    fun updateDialogOnlyForANewerVersion() {
        // With no newer version, no dialog may appear at all.
        manager.checkUpdate()
        runFor()
        assertNull(dialog())
        StandIn.newerVersion = "3.1"
        manager.checkUpdate()
        runFor()
        assertTrue(message().contains("3.1"))
    }

    @Test
    fun floatWindowShowsAndHides() {
        manager.showFloatWindow()
        assertTrue(StandIn.buoyShown)
        manager.hideFloatWindow()
        assertFalse(StandIn.buoyShown)
    }

    @Test
    fun certificationByStatus() {
        // Status 0 starts the certification activity for CERTIFICATION_INTENT and tells the
        // listener.
        manager.startCertificationIntent()
        runFor()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(HmsGameManager.CERTIFICATION_INTENT, started.requestCode)
        assertEquals(HuaweiGame.ACTION_CERTIFICATION, started.intent.action)
        assertEquals(listOf("certification"), heard)

        // 7001 gets a dialog that asks the player to check the network.
        StandIn.certificationStatus = 7001
        manager.startCertificationIntent()
        runFor()
        assertTrue(message().startsWith("请确认网络正常"))

        heard.clear()
        // 7002 skips certification and goes straight to fetching the player's details.
        StandIn.certificationStatus = 7002
        manager.startCertificationIntent()
        runFor()
        assertEquals(listOf("name Player", "unionId", "openId"), heard)
    }

    @Test
    fun playerInfoReachesTheListener() {
        manager.getGamePlayer()
        runFor()
        assertEquals(listOf("name Player", "unionId", "openId"), heard)
        // getPlayerSuccess becomes true once the details have arrived.
        assertTrue(manager.getPlayerSuccess())
    }

    @Test
    fun playerFailuresRetryInitKeepPlayingOrExit() {
        // For 7400 and 7018 the failure is reported first. The manager then runs init again, which
        // signs in and fetches the player anew.
        for (code in listOf(7400, 7018)) {
            heard.clear()
            StandIn.playerFailure = code
            manager.getGamePlayer()
            runFor()
            assertEquals("$code", listOf("player failed $code", "signed in", "name Player", "unionId", "openId"), heard)
        }

        // 7025 lets play go on with no dialog. It also clears the success flag set by the fetch
        // after 7018, so getPlayerSuccess turns false.
        StandIn.playerFailure = 7025
        manager.getGamePlayer()
        runFor()
        assertFalse(manager.getPlayerSuccess())
        assertNull(dialog())

        // 7009 is the player failure that ends the game.
        StandIn.playerFailure = 7009
        manager.getGamePlayer()
        runFor()
        assertExitDialog("获取玩家信息失败")
    }
}
