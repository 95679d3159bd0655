/*
 * Serializable holder pairing large and medium PosterSize values, both default-constructed.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

@Serializable
class PosterType {
    private val large: PosterSize = PosterSize()
    private val medium: PosterSize = PosterSize()
}
