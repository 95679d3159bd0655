/*
 * Serializable package record; each field has a default, so keys missing from input decode as
 * empty strings or zero.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

@Serializable
class TechnicalPackage {
    val packageId: String = ""
    val packageName: String = ""
    val packageType: String = ""
    private val packageStartDate: String = ""
    val packageEndDate: String = ""
    private val packageIsLocked: String = ""
    private var eventId: Int = 0
}
