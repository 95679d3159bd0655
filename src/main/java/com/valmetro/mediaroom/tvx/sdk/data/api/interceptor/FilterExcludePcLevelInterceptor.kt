/*
 * For kids profiles, adds filter_excludePcLevels=0 to GET requests for the recording, purchase,
 * search and bookmark trays when they already carry a non-empty filter_pcLevel parameter; every
 * other request passes through unchanged.
 */
package com.valmetro.mediaroom.tvx.sdk.data.api.interceptor

import com.newrelic.agent.android.instrumentation.Instrumented
import com.valmetro.mediaroom.tvx.sdk.SdkCache

import okhttp3.Interceptor
import okhttp3.Response

@Instrumented
internal class FilterExcludePcLevelInterceptor(private val sdkCache: SdkCache) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestUrl = request.url
        val mUrl = requestUrl.toString()
        val mMethod = request.method

        // Substring match on the whole URL string, so a fragment can match anywhere in it,
        // including the query.
        val filteredList = mMethod == "GET" && (mUrl.contains("TRAY/USER/RECORDING/EVENT") ||
                mUrl.contains("TRAY/USER/RECORDING/SERIES") ||
                mUrl.contains("TRAY/USER/PURCHASES") ||
                mUrl.contains("TRAY/SEARCH") ||
                mUrl.contains("TRAY/SEARCH/VOD") ||
                mUrl.contains("TRAY/SEARCH/PROGRAM") ||
                mUrl.contains("TRAY/USER/BOOKMARK"))

        // The cached profile is read on each request, so switching to or from a kids profile
        // affects the very next call.
        if (sdkCache.user.value.profile.profileData.kidsProfile
            && filteredList
        ) {
            // A missing or empty filter_pcLevel leaves the request untouched.
            val pcLevelQuery = requestUrl.queryParameter("filter_pcLevel")

            if (!pcLevelQuery.isNullOrEmpty()) {
//  include call to services with value for exclude pcLevel
                val modifiedUrl = requestUrl
                    .newBuilder()
                    .addQueryParameter("filter_excludePcLevels", "0")
                    .build()

                val newRequest = request.newBuilder()
                    .url(modifiedUrl)
                    .build()

                return chain.proceed(newRequest)


            }
        }
        return chain.proceed(request)
    }
}
