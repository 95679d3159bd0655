/*
 * Serializable security code and option, each defaulting to an empty string.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

@Serializable
class CopyProtection {
    private val securityCode: String = ""

    private val securityOption: String = ""
}
