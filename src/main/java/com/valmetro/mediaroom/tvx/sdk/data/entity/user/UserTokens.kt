/*
 * Collects authentication cookies and a refresh-token header from HTTP response headers, and
 * replays them as one cookie string on later requests. Callers pass each response's header map to
 * update, which keeps the latest non-empty value for each known cookie prefix. sessionCookie then
 * joins the stored values in a fixed order. isValid reports whether the refresh header and both
 * access and refresh cookies are present, and clear empties every field.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity.user

import kotlinx.serialization.Serializable

/**
 * Tokens container class for user authentication.
 *
 * @property [headerAvsRefreshTokenKey] name of the header including the avsRefreshToken
 *
 */
@Serializable
class UserTokens(
    private val headerAvsRefreshTokenKey: String = "avs-refresh-token"
) {
    var avsRefreshTokenHeader: String = ""
        private set
    private var avsCookie: String = ""
    private var secure: String = ""
    private var up: String = ""
    var sessionId: String = ""
        private set
    private var playbackToken: String = ""
    private var valmetroAccessCookie: String = ""
    private var valmetroRefreshCookie: String = ""
    private var valmetroUserProfileCookie: String = ""

    fun clear() {
        avsRefreshTokenHeader = ""
        avsCookie = ""
        secure = ""
        up = ""
        sessionId = ""
        playbackToken = ""
        valmetroAccessCookie = ""
        valmetroRefreshCookie = ""
        valmetroUserProfileCookie = ""
    }

    /**
     * The session, avs, cdd, up and playback cookies are not needed for this check.
     */
    fun isValid(): Boolean {
        return (avsRefreshTokenHeader.isNotEmpty() &&
            valmetroAccessCookie.isNotEmpty() &&
            valmetroRefreshCookie.isNotEmpty())
    }

    /**
     * Empty fields are skipped. For example, with only sessionId and the access cookie set, the
     * result is those two values joined by one space. The user profile cookie is added only when
     * the flag is true.
     */
    fun sessionCookie(addValmetroUserProfileCookie: Boolean = false): String {
        val cookies = mutableListOf<String>()
        if (sessionId.isNotEmpty()) {
            cookies.add(sessionId)
        }
        if (avsCookie.isNotEmpty()) {
            cookies.add(avsCookie)
        }
        if (secure.isNotEmpty()) {
            cookies.add(secure)
        }
        if (up.isNotEmpty()) {
            cookies.add(up)
        }
        if (playbackToken.isNotEmpty()) {
            cookies.add(playbackToken)
        }
        if (valmetroAccessCookie.isNotEmpty()) {
            cookies.add(valmetroAccessCookie)
        }
        if (valmetroRefreshCookie.isNotEmpty()) {
            cookies.add(valmetroRefreshCookie)
        }
        if (addValmetroUserProfileCookie && valmetroUserProfileCookie.isNotEmpty()) {
            cookies.add(valmetroUserProfileCookie)
        }

        return cookies.joinToString(" ")
    }


    fun update(headers: Map<String, List<String>>) {
        // An empty header value is ignored, so the previous refresh token stays.
        headers[headerAvsRefreshTokenKey]?.firstOrNull()?.let {
            if (it.isNotEmpty()) {
                avsRefreshTokenHeader = it
            }
        }
        headers["set-cookie"]?.forEach { inputString ->
            val canonical = inputString.split(" ").let {
                if (it.isNotEmpty()) it[0].trim() else ""
            }
            if (canonical.isNotEmpty()) {
                // Matching is by prefix only, and a later set-cookie entry with the same prefix
                // overwrites an earlier one.
                if (canonical.startsWith("sessionId")) {
                    sessionId = canonical.split(" ").firstOrNull() ?: ""
                }
                if (canonical.startsWith("avs_cookie")) avsCookie = canonical
                if (canonical.startsWith("cdd")) secure = canonical
                if (canonical.startsWith("up")) up = canonical
                if (canonical.startsWith("playback_token")) playbackToken = canonical
                if (canonical.startsWith("valmetro_access_cookie")) valmetroAccessCookie = canonical
                if (canonical.startsWith("valmetro_refresh_cookie")) valmetroRefreshCookie = canonical
                if (canonical.startsWith("valmetro_user_profile")) valmetroUserProfileCookie = canonical
            }
        }
    }
}
