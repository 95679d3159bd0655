/*
 * Holds display strings for a recording; duration is text here, not the Long used by
 * SingleRecording.
 */
package com.valmetro.mediaroom.tvx.shared.recordings.domain.model

data class RecordingInfo(val title: String, val subtitle: String, val duration: String)
