/*
 * Declares how a program's single recording is found and how an optional recording maps to a
 * record call-to-action type.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.domain

import com.valmetro.mediaroom.tvx.compose.design.recording.RecordCtaType
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording

internal interface DetailsRecordingUseCase {

    fun findMovieOrEpisodeRecording(program: Container): SingleRecording?
    fun getRecordingCtaType(recording: SingleRecording?): RecordCtaType
}
