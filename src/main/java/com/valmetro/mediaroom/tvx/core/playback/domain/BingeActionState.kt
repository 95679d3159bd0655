/*
 * Stages of a binge action, held in BingeWatchingState.actionState, where NONE is the default.
 */
package com.valmetro.mediaroom.tvx.core.playback.domain

enum class BingeActionState {
    NONE, READY, PLAYED, CANCELED;
}
