/*
 * Holds a favorite entry as a kotlinx-serializable record. All fields are private with empty, zero
 * or false defaults and the class has no methods, so only decoding fills them.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

@Serializable
class Favorite {
    private var favoriteId: Long = 0
    private val title: String = ""
    private val description: String = ""
    private val folderType: String = ""
    private val contentId: String = ""
    private val contentType: String = ""
    private var randomId: Long = 0
    private var isPublic: Boolean = false
}
