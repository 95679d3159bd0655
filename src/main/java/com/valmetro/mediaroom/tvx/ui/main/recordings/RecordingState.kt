/*
 * Closed set of four singleton states, so `when` over them can be exhaustive.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings

sealed class RecordingState {
	object Scheduled: RecordingState()
	object Recording : RecordingState()
	object Conflict : RecordingState()
	object Failed : RecordingState()
}
