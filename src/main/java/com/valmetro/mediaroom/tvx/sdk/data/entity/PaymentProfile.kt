/*
 * Serializable billing profile pairing weekly and monthly billing days with a nested
 * PaymentMethod.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

@Serializable
class PaymentProfile {
    private val weeklyBillingDay: String = ""
    private val monthlyBillingDay: String = ""
    /**
     * Defaults to an empty PaymentMethod, so this field is never null.
     */
    private val paymentMethod: PaymentMethod = PaymentMethod()
}
