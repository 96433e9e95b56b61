/*
 * Sets a fixed User-Agent header on every request passing this OkHttp interceptor, replacing any
 * value already present.
 */
package com.zalterix.app.data.repository

import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("User-Agent", "ZalteRix/1.0 (Android TV)")
            .build()
        return chain.proceed(request)
    }
}
