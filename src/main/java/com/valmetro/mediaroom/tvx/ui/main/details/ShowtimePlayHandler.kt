/*
 * Callable that passes a showtime program string to the view model for playback.
 */
package com.valmetro.mediaroom.tvx.ui.main.details

internal class ShowtimePlayHandler(private val fragment: DetailsFragment) : (String) -> Unit {
    override fun invoke(it: String) {
        fragment.detailsViewModel.playShowtimeProgram(it)
    }
}
