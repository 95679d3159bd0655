/*
 * Callback contract for program clicks and detail requests, each passing program and channel, plus
 * a suspending recording cancel reporting a Boolean outcome.
 */
package com.valmetro.mediaroom.tvx.core.playback.ui.miniguide

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording

interface GuideActions {
    fun programClicked(program: Container, channel: Container)
    fun programDetailsClicked(program: Container, channel: Container)
    suspend fun onCancelRecordingClick(recording: SingleRecording): Boolean
}
