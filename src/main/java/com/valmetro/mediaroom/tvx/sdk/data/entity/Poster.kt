/*
 * Serializable poster record; every field is private and defaults to an empty string or a new
 * PosterType.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

@Serializable
class Poster {
    private val note: String = ""
    private val base_url: String = ""
    private val platform: String = ""
    private val type: PosterType = PosterType()
}
