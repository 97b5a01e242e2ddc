/*
 * The two outcomes of a request; HttpUtils delivers either one on the main thread.
 */
package com.fenvabex.network.callback

abstract class StringCallback {
    abstract fun onSuccess(result: String?)

    abstract fun onFailure(throwable: Throwable)
}
