/*
 * Marks a SingleRecording as an episode, which changes how toContainer places titles, and adds the
 * isStandalone flag.
 */
package com.valmetro.mediaroom.tvx.shared.recordings.domain.model

interface EpisodeRecording : SingleRecording {
    val isStandalone: Boolean
}
