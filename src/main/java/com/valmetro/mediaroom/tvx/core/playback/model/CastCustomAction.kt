/*
 * Enumerates two custom actions: toggling closed captions or described video.
 */
package com.valmetro.mediaroom.tvx.core.playback.model

enum class CastCustomAction {
    TOGGLE_CLOSED_CAPTION,
    TOGGLE_DESCRIBED_VIDEO
}
