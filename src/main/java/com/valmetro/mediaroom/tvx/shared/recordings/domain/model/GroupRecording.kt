package com.valmetro.mediaroom.tvx.shared.recordings.domain.model

/**
 * Encapsulates metadata about multiple episodes of a series
 */
interface GroupRecording : SingleRecording {
    /**
     * Each episode is an EpisodeRecording, so toContainer maps its title and subtitle swapped.
     */
    val episodes: List<EpisodeRecording>
}
