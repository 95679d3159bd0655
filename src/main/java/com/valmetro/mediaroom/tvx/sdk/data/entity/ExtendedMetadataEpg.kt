/*
 * Serializable EPG metadata whose mediaroom value anyone can read, but which only
 * updateMediaRoomData can replace, because its setter is private.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

@Serializable
class ExtendedMetadataEpg {
    private val qualifiers: List<String> = listOf()

    private var isNew: Boolean = false

    var mediaroom: Mediaroom = Mediaroom()
        private set
    fun updateMediaRoomData(data: Mediaroom) {
        mediaroom = data
    }

}
