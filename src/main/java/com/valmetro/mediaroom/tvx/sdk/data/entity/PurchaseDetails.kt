/*
 * Serializable purchase record holding a voucher code, commercial package identifiers and names,
 * full and discounted prices, and a redemption date as a Long; every field is private, with empty
 * or zero defaults.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

@Serializable
class PurchaseDetails {
    private val externalVoucherCode: String = ""
    private val commercialPackageId: String = ""
    private val commercialPackageExternalId: String = ""
    private val commercialPackageName: String = ""
    private val commercialPackageTitle: String = ""
    private var fullPrice: Double = 0.0
    private var discountedPrice: Double = 0.0
    private var redemptionDate: Long = 0L
}
