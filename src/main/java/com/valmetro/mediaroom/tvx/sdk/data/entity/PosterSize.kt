/*
 * Serializable pair of private horizontal and vertical strings, each defaulting to empty.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

@Serializable
class PosterSize {
    private val horizontal: String = ""
    private val vertical: String = ""
}
