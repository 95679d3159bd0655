/*
 * Serializable payment type record; every field defaults to empty or zero.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

@Serializable
class Payment {
    private val paymentType: String = ""
    private var paymentTypeId: Int = 0
    private val userPaymentFlag: String = ""
}
