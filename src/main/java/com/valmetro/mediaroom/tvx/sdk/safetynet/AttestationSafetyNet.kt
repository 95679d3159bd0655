/*
 * Declares an empty class whose empty companion object can host extension functions.
 */
package com.valmetro.mediaroom.tvx.sdk.safetynet

class AttestationSafetyNet {
    companion object
}
