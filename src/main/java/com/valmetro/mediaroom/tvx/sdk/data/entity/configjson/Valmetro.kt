/*
 * Holds configuration strings read by kotlinx.serialization, each empty by default, and builds a
 * device-specific authorization URL by filling placeholders in the stored template.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity.configjson

import kotlinx.serialization.Serializable
import java.net.URLEncoder

@Serializable
class Valmetro {
    val client_id: String = ""
    private val scope: String = ""
    val redirect_uri: String = ""
    private val authorization_url: String = ""
    val origin_url: String = ""
    val logout_url: String = ""

    fun authorizationUrl(deviceId: String): String {
        // deviceId and client_id go in unencoded, while scope and redirect_uri are encoded.
        return authorization_url
            .replace("{deviceId}", deviceId)
            .replace("{client_id}", client_id)
            .replace("{scope}", encodeQueryValue(scope))
            .replace("{redirect_uri}", encodeQueryValue(redirect_uri))
    }

    /**
     * URLEncoder turns spaces into "+", so "+" becomes "%20"; a literal plus is already "%2B",
     * e.g. "a b+c" gives "a%20b%2Bc".
     */
    private fun encodeQueryValue(value: String): String =
        URLEncoder.encode(value, "UTF-8").replace("+", "%20")
}
