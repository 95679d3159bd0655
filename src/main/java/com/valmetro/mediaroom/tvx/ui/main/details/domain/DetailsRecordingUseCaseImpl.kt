/*
 * Finds a program's recording in the repository and narrows a series recording down to the episode
 * that matches the program. It also maps a recording's calculated status to a record
 * call-to-action. featureEnabler.cloudPvrEnabled decides which metadata fields the episode match
 * uses, how the status is calculated and which call-to-action is picked.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.domain

import com.valmetro.mediaroom.tvx.compose.design.recording.RecordCtaType
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.helper.FeatureEnabler
import com.valmetro.mediaroom.tvx.shared.recordings.calculateStatus
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SeriesRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.repository.RecordingsRepository

internal class DetailsRecordingUseCaseImpl(
    private val recordingsRepository: RecordingsRepository,
    private val featureEnabler: FeatureEnabler
) : DetailsRecordingUseCase {

    override fun findMovieOrEpisodeRecording(program: Container): SingleRecording? {
        // A null result from the repository stays null, and a recording that is not a series
        // recording is returned unchanged.
        return recordingsRepository.findRecording(program, true)
            ?.let { recording ->
                when (recording) {
                    is SeriesRecording -> recording.episodes.find { episode ->
                        if (featureEnabler.cloudPvrEnabled) {
                            // With cloud PVR, all three must match: the channel id from
                            // findChannelId() as a string, the metadata programId and the airing
                            // start time.
                            episode.channelId == program.findChannelId().toString() &&
                                    episode.programId == program.metadata.programId &&
                                    episode.programStartTime == program.metadata.airingStartTime
                        } else {
                            // Without cloud PVR, the ids come from the mediaroom EPG metadata
                            // instead. If no episode matches, find returns null and so does this
                            // method.
                            episode.channelId == program.metadata.extendedMetadata.epg.mediaroom.channelId &&
                                    episode.programId == program.metadata.extendedMetadata.epg.mediaroom.programId &&
                                    episode.programStartTime == program.metadata.airingStartTime
                        }
                    }

                    else -> recording
                }
            }
    }

    override fun getRecordingCtaType(recording: SingleRecording?): RecordCtaType {
        // A null recording gives a null status, which falls through to RECORD.
        val status = recording?.calculateStatus(featureEnabler.cloudPvrEnabled)
        return when {
            // This check comes first so that a "Recording" status under cloud PVR gives CANCEL
            // rather than SCHEDULED.
            featureEnabler.cloudPvrEnabled && status == "Recording" -> RecordCtaType.CANCEL
            status == "Scheduled" || status == "Recording" -> RecordCtaType.SCHEDULED
            else -> RecordCtaType.RECORD
        }
    }
}
