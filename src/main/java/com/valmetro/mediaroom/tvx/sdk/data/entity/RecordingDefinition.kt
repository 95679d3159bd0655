/*
 * Serializable recording definition carrying channel, title, start time, type, status and its
 * recordings, with every field defaulting to empty, zero or false.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

@Serializable
class RecordingDefinition {
    val recordingDefinitionId: String = ""
    val channelId: String = ""
    /**
     * Setter is private, so only this class or deserialization can assign it.
     */
    var channelNumber: Int = 0
        private set
    val title: String = ""
    var utcStartTime: Long = 0
        private set
    val recordingType: String = ""
    val recordingDefinitionStatus: String = ""
    var isAutoDeletionEnabled: Boolean = false
        private set
    val recordings: List<Recording> = listOf()

    /**
     * A definition counts as empty when its id is blank, whatever the other fields hold.
     */
    fun isEmpty() = recordingDefinitionId.isEmpty()
}
