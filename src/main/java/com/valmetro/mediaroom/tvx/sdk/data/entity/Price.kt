/*
 * Serializable price entry whose fields default to zero or empty; only price is readable from
 * outside the class.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

@Serializable
class Price {
    var price: Double = 0.0
        private set
    private var discountedPrice: Double = 0.0
    private val frequencyType: String = ""
    private var frequencyValue: Int = 0
}
