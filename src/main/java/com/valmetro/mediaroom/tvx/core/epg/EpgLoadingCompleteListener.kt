package com.valmetro.mediaroom.tvx.core.epg

/**
 * Forwards the EPG loading-complete position to the fragment.
 */
internal class EpgLoadingCompleteListener(
    private val fragment: EpgFragment,
) : (Int) -> Unit {
    /**
     * Receives the loaded position and passes it on to the fragment unchanged.
     */
    override fun invoke(pos: Int) {
        fragment.onEpgLoadingComplete(pos)
    }
}
