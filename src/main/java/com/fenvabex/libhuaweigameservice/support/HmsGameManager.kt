/*
 * Runs the Huawei game-service startup for one Activity: SDK init, silent sign-in, player profile
 * fetch, update check and the floating buoy. initHms registers an anti-addiction callback and,
 * once init succeeds, calls gameLogin, checkUpdate and showFloatWindow. A successful sign-in leads
 * to getGamePlayer, which sets the flag read by getPlayerSuccess. Failure handlers map status
 * codes either to a fresh initHms call or to non-cancelable dialogs whose exit button calls
 * AppHelper.exitApp. Sign-in and certification screens report back to the Activity under the
 * SIGN_IN_INTENT and CERTIFICATION_INTENT request codes.
 */
package com.fenvabex.libhuaweigameservice.support

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hms.api.HuaweiApiClient
import com.huawei.hms.common.ApiException
import com.huawei.hms.jos.AppParams
import com.huawei.hms.jos.JosApps
import com.huawei.hms.jos.games.Games
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.request.AccountAuthParamsHelper
import com.huawei.hms.support.api.game.HuaweiGame
import com.huawei.hms.utils.ResourceLoaderUtil
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack
import com.huawei.updatesdk.service.otaupdate.UpdateKey
import com.fenvabex.dialog.XDialog
import com.fenvabex.network.callback.StringCallback
import com.fenvabex.network.http.HttpRequest
import com.fenvabex.network.http.HttpUtils
import com.fenvabex.utils.AppHelper
import com.fenvabex.utils.LogUtils
import java.net.URLEncoder

class HmsGameManager(val mActivity: Activity) {

    /**
     * Set true only after getGamePlayer succeeds and reset to false when it fails; read through
     * getPlayerSuccess.
     */
    private var playerSuc = false
    /**
     * The three listeners are optional and are read when each async callback fires, so a listener
     * set later still receives any events that arrive after it is set.
     */
    private var playMsgStatus : PlayMsgStatus? = null
    private var accountSignStatus : AccountSignStatus? = null
    private var showCertificationIntent : ShowCertificationIntent? = null

    fun getPlayerSuccess() : Boolean{
        return playerSuc
    }

    companion object {
        const val SIGN_IN_INTENT = 1001
        const val CERTIFICATION_INTENT = 1002
        const val EXIT_BUTTON_TEXT = "退出游戏"
    }

    fun initHms() {
        val authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME
        ResourceLoaderUtil.setmContext(mActivity)
        // 防沉迷回调：提示未成年人限制后退出游戏
        var appParams = AppParams(authParams) {
            val builder = AlertDialog.Builder(mActivity)
            builder.setCancelable(false)
            builder.setMessage("根据您提供的实名注册信息，您的身份为未成年人。仅可在周五、周六、周日和法定节假日的20:00 - 21:00 登录游戏。即将退出游戏")
                .setPositiveButton(EXIT_BUTTON_TEXT){dialog, which ->
                    AppHelper.exitApp()
                }
            builder.show()
        }
        // Login and the update check are both asynchronous, so their results can arrive in any
        // order after init succeeds.
        JosApps.getJosAppsClient(mActivity).init(appParams)
            .addOnSuccessListener {
                LogUtils.D("Init success")
                gameLogin()
                checkUpdate()
                showFloatWindow()
            }.addOnFailureListener(OnFailureListener {
                LogUtils.E("Init failed : " + it.message)
                // The buoy is hidden on every failure before the status code decides between a
                // retry and a blocking dialog.
                hideFloatWindow()
                // A failure that is not an ApiException gets no dialog and no retry, and the flow
                // stops there.
                if (it is ApiException) {
                    when (it.statusCode) {
                        -10, 907135003 -> {
                            // Retrying calls initHms again from the top, which re-registers the
                            // callbacks and, on success, reruns login, the update check and the
                            // buoy; no delay or attempt count is applied.
                            initHms()
                            return@OnFailureListener
                        }
                        1201 -> {
                            val builder = AlertDialog.Builder(mActivity)
                            builder.setCancelable(false)
                            builder.setMessage("内部服务未准备好，请重新启动游戏")
                                .setPositiveButton(EXIT_BUTTON_TEXT){dialog, which ->
                                    AppHelper.exitApp()
                                }
                            builder.show()
                            return@OnFailureListener
                        }
                        7400 -> {
                            initHms()
                            return@OnFailureListener
                        }
                        7401 -> {
                            // For 7401 the first button reruns initHms and the other exits the
                            // app.
                            XDialog.newBuilder(mActivity)
                                .setCancelable(false)
                                .setMessage("您拒绝了华为联运隐私协议，请同意协议！否则将退出游戏。")
                                .setNegativeButton("华为隐私协议") { _, _ ->
                                    initHms()
                                    return@setNegativeButton
                                }
                                .setPositiveButton(EXIT_BUTTON_TEXT) { _, _ ->
                                    AppHelper.exitApp()
                                }
                                .show()
                            return@OnFailureListener
                        }
                        else -> {
                            // Every other status code ends in the same exit-only dialog about a
                            // network failure.
                            val builder = AlertDialog.Builder(mActivity)
                            builder.setCancelable(false)
                            builder.setMessage("当前网络连接失败，无法登录华为账号，请检查网络")
                                .setPositiveButton(EXIT_BUTTON_TEXT){dialog, which ->
                                    AppHelper.exitApp()
                                }
                            builder.show()
                            return@OnFailureListener
                        }
                    }
                }
            })
    }

    fun gameLogin(){
        val params = AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).createParams()
        val service = AccountAuthManager.getService(mActivity, params)
        // On success the player data is requested before AccountSignStatus is notified.
        service.silentSignIn().addOnSuccessListener {

            LogUtils.D("Game Login Successful.")
            getGamePlayer();
            accountSignStatus?.signSuccess()

        }.addOnFailureListener {
            if (it is ApiException) {
                LogUtils.E("Game login failed " + it.statusCode)
                // The listener learns of the failure before the dialog appears; choosing login
                // starts the interactive flow in signInNewWay.
                accountSignStatus?.signFailure(it.statusCode)
                val builder = AlertDialog.Builder(mActivity)
                builder.setCancelable(false)
                builder.setMessage("登录失败，请重新登录或者退出游戏")
                    .setNegativeButton("登录") { dialog, which ->
                        signInNewWay()
                    }
                    .setPositiveButton(EXIT_BUTTON_TEXT) { dialog, which ->
                        AppHelper.exitApp()
                }
                builder.show()
            }
        }
    }

    fun signInNewWay() {
        val params = AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME)
            .createParams()
        val service = AccountAuthManager.getService(mActivity, params)
        // The sign-in result comes back to the Activity under SIGN_IN_INTENT; this class does not
        // handle that result itself.
        val intent = service.signInIntent
        mActivity.startActivityForResult(intent, SIGN_IN_INTENT)
    }

    fun checkUpdate() {
        // 获取AppUpdateClient实例并检查更新
        val appUpdate = JosApps.getAppUpdateClient(mActivity)
        // Only the info callback acts: when the returned intent carries an ApkUpgradeInfo, the SDK
        // update dialog is shown. Market and store errors are ignored.
        appUpdate.checkAppUpdate(mActivity, object : CheckUpdateCallBack {
            override fun onUpdateInfo(intent: Intent?) {
                if (intent != null) {
                    val info = intent.getSerializableExtra(UpdateKey.INFO)
                    // 有新版本时弹出更新提示
                    if (info is ApkUpgradeInfo) {
                        appUpdate.showUpdateDialog(mActivity, info, false)
                    }
                }
            }

            override fun onMarketInstallInfo(intent: Intent?) {
            }

            override fun onMarketStoreError(errorCode: Int) {
            }

            override fun onUpdateStoreError(errorCode: Int) {
            }
        })
    }

    /**
     * The buoy is shown after init succeeds and hidden after init fails.
     */
    fun showFloatWindow() {
        Games.getBuoyClient(mActivity).showFloatWindow()
    }

    fun hideFloatWindow() {
        Games.getBuoyClient(mActivity).hideFloatWindow()
    }

    /**
     * Callback for ConnectClientSupport.connect. It does nothing when the client is null or the
     * Activity is finishing, because the dialogs and activity starts below need a live Activity.
     */
    inner class IStartCertificationIntentCallBack : ConnectClientSupport.IConnectCallBack {
        override fun onResult(client: HuaweiApiClient?) {
            if (client != null && (!mActivity.isFinishing)) {
                // 添加实名认证意图结果回调。
                HuaweiGame.HuaweiGameApi.getPlayerCertificationIntent(client).setResultCallback { result ->
                    if (result != null) {
                        // A null result or a null status is dropped without any log.
                        if (result.status != null) {
                            LogUtils.D("Check Certification Success code: " + result.status.statusCode)
                            // 校验成功且玩家未实名认证时，拉起实名认证
                            when (result.status.statusCode) {
                                // The certification screen is launched first, and only then is
                                // ShowCertificationIntent notified, if it is set.
                                0 -> {
                                    LogUtils.D("Check Certification Success,Player Not Certification,Start Intent")
                                    mActivity.startActivityForResult(
                                        result.certificationIntent,
                                        CERTIFICATION_INTENT
                                    )
                                    if (showCertificationIntent != null) {
                                        showCertificationIntent?.showCertification()
                                    }
                                }
                                7001->{
                                    // For 7001 the player can retry, which reconnects through
                                    // startCertificationIntent, or exit the app.
                                    val builder = XDialog.newBuilder(mActivity)
                                    builder.setCancelable(false)
                                        .setMessage("请确认网络正常，再进行实名认证")
                                        .setNegativeButton("实名认证") { _, _ ->
                                            startCertificationIntent()
                                            return@setNegativeButton
                                        }
                                        .setPositiveButton(EXIT_BUTTON_TEXT) { _, _ ->
                                    AppHelper.exitApp()
                                }
                                builder.show()
                    }

                                else->{
                                    // Any other code is treated as already certified, so the
                                    // player data is fetched instead.
                                    LogUtils.D("Check Certification Success,Player Already Certification.")
                                    getGamePlayer();
                                }

                            }
                        }

                    }
                }
            }
        }
    }


    /**
     * Starts the certification check; the result arrives asynchronously in
     * IStartCertificationIntentCallBack.
     */
    fun startCertificationIntent(){
        ConnectClientSupport.get().connect(mActivity, IStartCertificationIntentCallBack())
    }

    fun getGamePlayer() {
        // Called after sign-in succeeds and after the certification check finds the player already
        // certified.
        Games.getPlayersClient(mActivity).gamePlayer
            .addOnSuccessListener {
                // The flag is set before the listener gets the name, union id and open id, so
                // getPlayerSuccess already returns true inside those callbacks.
                playerSuc = true
                playMsgStatus?.getDisPlayName(it.displayName)
                playMsgStatus?.getUnionId(it.unionId)
                playMsgStatus?.getOpenId(it.openId)
                LogUtils.D("Get player msg success")
            }.addOnFailureListener{
                if (it is ApiException) {
                    LogUtils.E("error code:" + it.statusCode)
                    // The listener hears the code first, and the flag is cleared even for codes
                    // that then retry.
                    playMsgStatus?.getPlayFailure(it.statusCode)
                    playerSuc = false
                    // 7400 and 7018 restart the whole flow through initHms and 7025 only logs. Any
                    // other code shows an exit-only dialog.
                    when(it.statusCode){
                        7400 -> {
                            initHms()
                        }
                        7025->{
                            LogUtils.E("Player is not age 18")
                        }
                        7018->{
                            initHms()
                        }
                        else->{
                            val builder = AlertDialog.Builder(mActivity)
                            builder.setCancelable(false)
                            builder.setMessage("获取玩家信息失败，请重启游戏")
                                .setPositiveButton(EXIT_BUTTON_TEXT){dialog, which ->
                                    AppHelper.exitApp()
                                }
                            builder.show()
                        }
                    }
                }
            }
    }

    /**
     * Posts the access token, URL-encoded as UTF-8, as a URL parameter with a form content type to
     * the Huawei OAuth endpoint. Success only logs, while failure blocks the game with an
     * exit-only dialog.
     */
    private fun getClientTokenInfo(accessToken: String) {
        val request: HttpRequest = HttpRequest.ClientBuilder()
            .addHeaderParams("Content-Type", "application/x-www-form-urlencoded")
            .addUrlParams("access_token", URLEncoder.encode(accessToken, "UTF-8"))
            .build()
        val baseUrl = "https://oauth-api.cloud.huawei.com/rest.php"
        HttpUtils.getInstance()
            .post("", baseUrl, request, object : StringCallback() {

                override fun onSuccess(result: String?) {
                    LogUtils.D("accessToken check on success")
                }

                override fun onFailure(throwable: Throwable) {
                    LogUtils.E("accessToken check on failure")
                    val builder = AlertDialog.Builder(mActivity)
                    builder.setCancelable(false)
                    builder.setMessage("登录签名校验失败,请稍后重试")
                        .setPositiveButton(EXIT_BUTTON_TEXT){dialog, which ->
                            AppHelper.exitApp()
                        }
                    builder.show()
                }
            })

    }

    /**
     * The setters just replace the held listener, so setting a new one drops the previous one.
     */
    fun setPlayMsgStatus(playMsgStatus : PlayMsgStatus){
        this.playMsgStatus = playMsgStatus
    }

    fun setAccountSignStatus(accountSignStatus : AccountSignStatus){
        this.accountSignStatus = accountSignStatus
    }

    fun setShowCertification(showCertificationIntent : ShowCertificationIntent){
        this.showCertificationIntent = showCertificationIntent
    }

    /**
     * Receives player data from getGamePlayer: one call per field on success, or getPlayFailure
     * with the status code when an ApiException fails the request.
     */
    interface PlayMsgStatus{
        fun getDisPlayName(displayName: String)

        fun getUnionId(unionId: String)

        fun getOpenId(openId: String)

        fun getPlayFailure(errorCode:Int)
    }

    /**
     * Fed within this class only by the silent sign-in results in gameLogin.
     */
    interface AccountSignStatus{
        fun signSuccess()

        fun signFailure(errorCode:Int)
    }

    /**
     * Notified right after the certification screen is launched, not when certification finishes.
     */
    interface ShowCertificationIntent{
        fun showCertification()
    }
}
