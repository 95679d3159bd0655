/*
 * Serializable rating figures, which are user rating, total votes and average, each starting at
 * zero.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

@Serializable
class Rating {
    private var userRating = 0

    private var totalVotes = 0

    private var averageRating: Double = 0.0

    private val isLike: String = ""
}
