/*
 * Holds one recording's identifiers, program timing, channel, status and nested recorded-info and
 * metadata objects; every property has a default, so kotlinx.serialization treats each as optional
 * and keeps the default when input omits it.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

@Serializable
class Recording {
    val recordGUID: String = ""
    /**
     * Private, yet still serialized because it has a backing field.
     */
    private var recordId: Long = 0
    val title: String = ""
    val description: String = ""
    var programId: Long = 0
        private set
    var programStartTime: Long = 0
        private set
    var channelId: Int = 0
        private set
    /**
     * Stays null when the input has no content id.
     */
    var contentId: Int? = null
        private set
    val externalId: String = ""
    val seriesId: String = ""
    var duration: Long = 0
        private set
    val status: String = ""
    private val programType: String = ""
    val episodeScope: String = ""
    var postPadding: Int = 0
        private set
    var schedulingTime: Long = 0
        private set
    var isAutoDeletionEnabled: Boolean = false
        private set
    private val recordedInfo: RecordedInfo = RecordedInfo()
    val metadata: RecordingMetaData = RecordingMetaData()
}
