/*
 * Mutable holder for a later login step's SAML response form fields, all starting empty.
 */
package com.valmetro.mediaroom.tvx.sdk.data.api.tasks.login

import com.valmetro.mediaroom.tvx.sdk.helper.extensions.truncate

internal class Request3Info {
    var bodyAcsSaml2Url = ""
    var bodySAMLResponse = ""
    var bodyRelayState = ""
    var bodyErrorText = ""

    /**
     * True when any of the three form fields is blank; the error text is ignored.
     */
    fun isEmpty(): Boolean {
        return bodyAcsSaml2Url.isEmpty() || bodySAMLResponse.isEmpty() || bodyRelayState.isEmpty()
    }

    override fun toString(): String {
        return "bodyAcsSaml2Url: $bodyAcsSaml2Url, bodyErrorText: $bodyErrorText, " +
        "bodyRelayState: $bodyRelayState, bodySAMLResponse: ${bodySAMLResponse.truncate(400)}"
    }
}
