/*
 * Two-valued marker for whether playback happens locally or remotely.
 */
package com.valmetro.mediaroom.tvx.core.playback.player

enum class PlaybackLocation {
    LOCAL,
    REMOTE
}
