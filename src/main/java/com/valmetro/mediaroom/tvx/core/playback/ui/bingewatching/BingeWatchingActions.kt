package com.valmetro.mediaroom.tvx.core.playback.ui.bingewatching

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container

/**
 * BingeWatching Actions required to be fired as the result of actions on the user interface.
 *
 * [shown] Signals when the BingeWatching has been shown on-screen.
 * [contentContainerClicked] Signals when the BingeWatching has been clicked.
 */
interface BingeWatchingActions {
    /**
     * Signals that this has been shown
     */
    fun shown()

    /**
     * Notifies that the play button has been clicked.
     *
     * @param newEpisodeToOpen The new episode to be opened
     */
    fun contentContainerClicked(newEpisodeToOpen: Container)
}
