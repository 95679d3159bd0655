package com.valmetro.mediaroom.tvx.ui.main.details.viewmodel

import com.valvovio.R
import com.valmetro.mediaroom.tvx.BaseViewModel
import com.valmetro.mediaroom.tvx.core.CoreViewModelAction
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.ContainerDetails
import com.valmetro.mediaroom.tvx.ui.main.details.models.ShowtimeUiItem

/**
 * Play-live CTA action:
 *  - [hasLiveEpisodeOnNow]/[episodeOnNow] — play the episode currently on air;
 *  - [showSubscribeButton] — show the subscribe prompt for the channel;
 *  - [liveShowtime] — open the matching live showtime;
 *  - otherwise — redirect to login.
 */
internal class PlayLiveCtaAction(
    private val hasLiveEpisodeOnNow: Boolean,
    private val episodeOnNow: Container?,
    private val showSubscribeButton: Boolean,
    private val model: DetailsViewModel,
    private val liveShowtime: ShowtimeUiItem?,
) : () -> Unit {

    override fun invoke() {
        // Only the first matching branch runs, so the order sets the priority: live episode, then
        // subscribe prompt, then showtime, then login.
        when {
            hasLiveEpisodeOnNow -> {
                // A null episodeOnNow makes the click a no-op; the later branches are not tried.
                episodeOnNow?.let { model.handleOnPlayClick(it) }
            }

            showSubscribeButton -> {
                // Title is the "subscribe_to" string, a space, then the channel name.
                model.navigate(BaseViewModel.NavigationEvent.ToDialog(BaseViewModel.NavigationDialog.SimpleErrorDialog(model.strings.getString("subscribe_to") + " " + model.forChannel.findChannelName(), model.strings.getString("message_subscribe"))))
            }

            liveShowtime != null -> {
                // Matches the showtime by programId against the loaded showtimes' content ids. If the
                // details are not ContainerDetails or nothing matches, nothing navigates.
                val selectedShowtime = (model.viewDetailsResult.value as? ContainerDetails)?.showtimes?.find { liveShowtime.programId == it.findContentId() }
                selectedShowtime?.let { model.navigate(BaseViewModel.NavigationEvent.ToAction(CoreViewModelAction.OnEpgLiveProgramClicked(it))) }
            }

            else -> {
                model.navigate(BaseViewModel.NavigationEvent.ToId(R.id.action_to_login))
            }
        }
    }
}
