/*
 * Serializable name-value attribute; both constructor parameters default to empty strings.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

@Serializable
class CustomAttribute(
    val attributeName: String = "",

    val attributeValue: String = ""
)
