/*
 * Holds the dependencies that endpoint classes extend: a holder of the current configuration, the
 * HTTP client and the JSON codec.
 */
package com.valmetro.mediaroom.tvx.sdk.data.api

import com.valmetro.mediaroom.tvx.sdk.data.entity.configjson.ConfigJson
import com.valmetro.mediaroom.tvx.sdk.helper.MutableSingle
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient

open class Api(
    val configJson: MutableSingle<ConfigJson>,
    val okHttpClient: OkHttpClient,
    val json: Json
)
