/*
 * One shared instance, made eagerly, connects a fresh HuaweiApiClient on each call and answers
 * through IConnectCallBack once the connection settles.
 */
package com.fenvabex.libhuaweigameservice.support

import android.app.Activity
import com.huawei.hms.api.HuaweiApiClient
import com.fenvabex.utils.LogUtils

/**
 * Connects a HuaweiApiClient for the game services that need one.
 */
class ConnectClientSupport private constructor() {

    /**
     * Hands the connected client to callback, or null when it can't connect.
     */
    fun connect(activity: Activity, callback: IConnectCallBack) {
        // Each call makes a new client and this class keeps none, so the caller holds the only
        // reference.
        val client = HuaweiApiClient()
        client.connect(activity, object : HuaweiApiClient.ConnectionCallbacks {
            override fun onConnected() {
                callback.onResult(client)
            }

            override fun onConnectionFailed(errorCode: Int) {
                LogUtils.E("Connect HuaweiApiClient failed:$errorCode")
                // Callers must handle null; the error code goes only to the log.
                callback.onResult(null)
            }
        })
    }

    interface IConnectCallBack {
        fun onResult(client: HuaweiApiClient?)
    }

    companion object {
        private val instance = ConnectClientSupport()

        fun get(): ConnectClientSupport = instance
    }
}
