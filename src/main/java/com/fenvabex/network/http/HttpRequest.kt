/*
 * Holds headers and form params gathered through ClientBuilder, both kept in insertion order.
 */
package com.fenvabex.network.http

class HttpRequest private constructor(val headers: Map<String, String>, val urlParams: Map<String, String>) {

    class ClientBuilder {
        private val headers = LinkedHashMap<String, String>()
        private val urlParams = LinkedHashMap<String, String>()

        /**
         * A repeated key replaces the value and keeps its first position, as LinkedHashMap does.
         */
        fun addHeaderParams(key: String, value: String) = apply { headers[key] = value }

        /**
         * The value goes into the form body as it is given, so the caller encodes it.
         */
        fun addUrlParams(key: String, value: String) = apply { urlParams[key] = value }

        /**
         * Hands over the builder's own maps, so later add calls on this builder also reach
         * requests built earlier.
         */
        fun build() = HttpRequest(headers, urlParams)
    }
}
