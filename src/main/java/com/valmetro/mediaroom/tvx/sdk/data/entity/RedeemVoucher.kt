/*
 * Serializable holder for an error code and its description, both private.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

@Serializable
class RedeemVoucher {
    private val errorCode: String = ""
    private val errorDescription: String = ""
}
