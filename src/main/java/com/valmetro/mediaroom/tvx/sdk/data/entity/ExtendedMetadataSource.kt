/*
 * Serializable source metadata whose string fields all default to empty; callSign, name, image169,
 * image23 and image43 are public, and the rest are private.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

@Serializable
class ExtendedMetadataSource {
    val callSign: String = ""

    val image169: String = ""
    private val image169dark: String = ""

    val image23: String = ""

    val image43: String = ""
    private val image43dark: String = ""

    val name: String = ""

    private val umid: String = ""
}
