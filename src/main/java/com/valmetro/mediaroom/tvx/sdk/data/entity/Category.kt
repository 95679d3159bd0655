/*
 * Holds a serializable category record whose fields are all private, so outside code can neither
 * read nor set them.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

@Serializable
class Category {
    /**
     * Collections default to empty and numbers to zero.
     */
    private val categoryPathIds: List<Int> = emptyList()
    private val externalPathIds: List<String> = emptyList()
    private var categoryId: Int = 0
    private var startDate: Long = 0
    private var endDate: Long = 0L
    private var orderId: Int = 0
    private val categoryName: String = ""
}
