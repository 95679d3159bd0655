/*
 * Declares no members of its own, so it exposes only the configuration holder, HTTP client and
 * JSON codec inherited from Api.
 */
package com.valmetro.mediaroom.tvx.sdk.data.api

import com.valmetro.mediaroom.tvx.sdk.data.entity.configjson.ConfigJson
import com.valmetro.mediaroom.tvx.sdk.helper.MutableSingle
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient

class DeviceApi(
    configJson: MutableSingle<ConfigJson>,
    okHttpClient: OkHttpClient,
    json: Json
) : Api(configJson, okHttpClient, json)
