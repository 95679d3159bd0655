/*
 * Serializable payment-method record whose fields all default to empty strings and are stored as
 * unparsed text.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

@Serializable
class PaymentMethod {
    private val pan: String = ""
    private val billingAgreementId: String = ""
    private val paymentMethod: String = ""
    private val contractId: String = ""
    private val paymentStatus: String = ""
    private val brand: String = ""
    private val expirationDate: String = ""
}
