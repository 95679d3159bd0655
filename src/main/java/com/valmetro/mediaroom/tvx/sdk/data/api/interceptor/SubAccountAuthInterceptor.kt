/*
 * After a successful sub-account login, or any sub-account logout, passes the response headers to
 * SdkCache.updateUser; requests and responses go through unchanged.
 */
package com.valmetro.mediaroom.tvx.sdk.data.api.interceptor

import com.valmetro.mediaroom.tvx.sdk.SdkCache

import okhttp3.Interceptor
import okhttp3.Response

import timber.log.Timber

internal class SubAccountAuthInterceptor(private val sdkCache: SdkCache) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val response = chain.proceed(request)

        val requestPath = request.url.encodedPath

        // Only login is gated on isSuccessful, so a failed logout still updates the cache.
        if ((response.isSuccessful && requestPath.contains("SUBACCOUNT/LOGIN")) ||
            requestPath.contains("SUBACCOUNT/LOGOUT")) {

            Timber.d("SubAccountAuthInterceptor. Update cached headers.")
            sdkCache.updateUser(responseHeaders = response.headers.toMultimap())
        }

        return response
    }
}
