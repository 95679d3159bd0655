/*
 * Builds a recording request from a program container and passes it to scheduleRecording,
 * returning the SingleRecording it produces. The cloud PVR flag decides whether the program,
 * series and channel ids come from top-level metadata and finder helpers or from the mediaroom EPG
 * block. Series requests get type "series" and an episode scope defaulting to "ALL", while single
 * events get "event" and an empty scope.
 */
package com.valmetro.mediaroom.tvx.shared.recordings.domain.repository

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import timber.log.Timber

internal suspend fun RecordingsRepositoryImpl.scheduleRecordingAction(
    isSeries: Boolean,
    program: Container,
    seriesEpisodeScope: String?
): SingleRecording {
    val eventType = if (isSeries) "series" else "event"
    val programId = if (featureEnabler.cloudPvrEnabled)
        program.metadata.programId
    else
        program.metadata.extendedMetadata.epg.mediaroom.programId
    // With cloud PVR on, findSeriesId is used even for single events; with it off, a single event
    // gets an empty seriesId.
    val seriesId = if (featureEnabler.cloudPvrEnabled)
        program.findSeriesId()
    else if (isSeries)
        program.metadata.extendedMetadata.epg.mediaroom.seriesId
    else
        ""
    val episodeScope = if (isSeries) (seriesEpisodeScope ?: "ALL") else ""
    // Passed on as schedulingTime: 1 for series and -1 for single events.
    val requestedCallLetters = if (isSeries) 1 else -1

    val callLetters: Int = if (featureEnabler.cloudPvrEnabled) {
        program.findChannelId()
    } else {
        val channelIdStr = program.metadata.extendedMetadata.epg.mediaroom.channelId
        // A non-numeric or empty channel id is logged and replaced by 0, so the request still goes
        // ahead.
        val channelId = channelIdStr.toIntOrNull()
        if (channelId == null) {
            Timber.tag("RecordingLogs").e("channelId is missing or not valid: $channelIdStr")
            0
        } else {
            channelId
        }
    }
    val eventDuration = program.metadata.duration
    val eventStartTime = program.metadata.airingStartTime

    // Fall back to the user's region on the subscribed channel when the program has none
    val region = program.findFirstRegionWithRegionId()
    val regionId = if (region != null) {
        region.regionalChannelNumber
    } else {
        // The cast throws if the cached user is not a User. The regional number falls back to 0
        // when the channel is not subscribed or lists no region matching the user's.
        val user = sdk.cache.user.value as User
        val userRegionId = user.regionId
        channelsRepository.findSubscribedChannel(program.findChannelId())
            ?.findRegions()
            ?.firstOrNull { it.regionId == userRegionId }
            ?.regionalChannelNumber ?: 0
    }

    val eventTitle = program.findTitle()

    return scheduleRecording(
        recordingType = eventType,
        title = eventTitle,
        duration = eventDuration.toLong(),
        programId = programId,
        programStartTimeMs = eventStartTime,
        seriesId = seriesId,
        episodeScope = episodeScope,
        channelId = callLetters,
        regionalChannelNumber = regionId,
        schedulingTime = requestedCallLetters,
        postPadding = 0,
        isAutoDeletionEnabled = true,
        isSeries = isSeries
    )
}
