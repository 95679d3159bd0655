/*
 * The two actions passed to BingeWatchingUseCase.processBingeAction: PLAY and CLOSE.
 */
package com.valmetro.mediaroom.tvx.core.playback.domain

enum class BingeAction {
    PLAY, CLOSE;
}
