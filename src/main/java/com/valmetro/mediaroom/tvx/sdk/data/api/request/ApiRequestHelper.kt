/*
 * Builds the JSON body for user-profile updates from key/value pairs, nesting them under
 * profileData only when the version string is exactly T1.5.
 */
package com.valmetro.mediaroom.tvx.sdk.data.api.request

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

internal object ApiRequestHelper {

    fun getUserProfileDataJsonBody(aglVersion: String, vararg params: Pair<String, String>): JsonElement {
        return buildJsonObject {
            if (aglVersion.contentEquals("T1.5")) {
                putJsonObject("profileData") {
                    // A later pair with a repeated key overwrites the earlier one.
                    params.forEach { param -> put(param.first, param.second) }
                }
            } else {
                params.forEach { param -> put(param.first, param.second) }
            }
        }
    }
}
