/*
 * Mutable holder for a login step's cookie, host and SAML form fields, each starting as an empty
 * string.
 */
package com.valmetro.mediaroom.tvx.sdk.data.api.tasks.login

internal class Request1Info {
    var cookie = ""
    var hostName = ""
    var bodySsoSaml2Url = ""
    var bodySAMLRequest = ""
    var bodyRelayState = ""
    var bodyErrorText = ""

    /**
     * True if any required field is blank; bodyErrorText is not checked.
     */
    fun isEmpty(): Boolean =
        cookie.isEmpty() || hostName.isEmpty() || bodySsoSaml2Url.isEmpty() || bodySAMLRequest.isEmpty() || bodyRelayState.isEmpty()

    override fun toString(): String {
        return "{hostName: $hostName, cookie: $cookie, bodySsoSaml2Url: $bodySsoSaml2Url, bodySAMLRequest: $bodySAMLRequest, " +
                "bodyRelayState: $bodyRelayState}, bodyErrorText: $bodyErrorText"
    }
}
