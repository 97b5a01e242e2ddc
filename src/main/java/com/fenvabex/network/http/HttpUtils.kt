/*
 * One lazily made instance runs each POST on a cached thread pool and posts the outcome to a
 * Handler on the main looper, so callbacks always run on the main thread.
 */
package com.fenvabex.network.http

import android.os.Handler
import android.os.Looper
import com.fenvabex.network.callback.StringCallback
import com.fenvabex.utils.LogUtils
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * Sends requests off the main thread and answers on it.
 */
class HttpUtils private constructor() {
    /**
     * Makes threads as needed and reuses idle ones, so requests run side by side.
     */
    private val executor = Executors.newCachedThreadPool()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * POSTs the request's url params as a form body, with its headers. A status of 400 or more
     * fails. The tag names the request in the log.
     */
    fun post(tag: String, url: String, request: HttpRequest, callback: StringCallback) {
        executor.execute {
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                request.headers.forEach { (key, value) -> connection.setRequestProperty(key, value) }
                // Params a=1 and b=2 give the body a=1&b=2; nothing is encoded here, and the bytes
                // are UTF-8.
                val body = request.urlParams.entries.joinToString("&") { "${it.key}=${it.value}" }
                connection.outputStream.use { it.write(body.toByteArray()) }
                // Reading the input stream is where HttpURLConnection throws for a 4xx or 5xx
                // status, which sends the request into the catch.
                val result = connection.inputStream.bufferedReader().use { it.readText() }
                mainHandler.post { callback.onSuccess(result) }
            } catch (e: Exception) {
                LogUtils.E("$tag POST $url failed: $e")
                mainHandler.post { callback.onFailure(e) }
            }
        }
    }

    companion object {
        /**
         * lazy is synchronized by default, so concurrent first calls still share one instance.
         */
        private val httpUtils by lazy { HttpUtils() }

        fun getInstance(): HttpUtils = httpUtils
    }
}
