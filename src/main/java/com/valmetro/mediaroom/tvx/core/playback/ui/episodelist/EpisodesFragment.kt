/*
 * Shows one season's episodes in a list, driven by a status flow from a view model shared across
 * the activity. onAfterViewCreated builds the adapter and, while the view is at least started,
 * sends each status to the loading, error or loaded handlers. Those handlers switch the progress
 * bar, message, retry button and list on or off. When loaded, the season's episodes are picked
 * from the map by the number passed to newInstance, and the list scrolls to the playing episode.
 * Retry asks the view model to reload for the playing asset.
 */
package com.valmetro.mediaroom.tvx.core.playback.ui.episodelist

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valmetro.mediaroom.tvx.core.CoreViewModelAction
import com.valmetro.mediaroom.tvx.core.playback.ui.portrait.BaseListFragment
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class EpisodesFragment : BaseListFragment(), EpisodesListActions {
    private lateinit var episodeListAdapter: EpisodesAdapter
    /**
     * Read lazily on first use from the "season_no" argument set by newInstance, falling back to 0
     * when there are no arguments.
     */
    private val seasonNumber: Int by lazy {
        arguments?.getInt("season_no") ?: 0
    }

    /**
     * Scoped to the activity, so every EpisodesFragment in it observes the same status flow.
     */
    private val episodeListViewModel: EpisodeListViewModel by activityViewModel()

    fun onSeasonsAndEpisodesChanged(seasonsAndEpisodes: Map<Int, List<Container>>) {
        val list = seasonsAndEpisodes[seasonNumber]

        // The list is hidden first and shown again only for a non-empty season, so old rows never
        // sit beside the error message.
        binding.recyclerView.visibility = View.INVISIBLE
        binding.statusAndErrorMessage.visibility = View.GONE
        binding.retry.visibility = View.GONE

        if (list.isNullOrEmpty()) {
            // A season missing from the map or with no episodes shows the retry button with a
            // blank message.
            showError("")
        } else {
            episodeListAdapter.submitList(list)
            selectPlayingEpisode()
            binding.recyclerView.visibility = View.VISIBLE
        }
        binding.progressBar.visibility = View.GONE
    }

    fun seasonsAndEpisodesLoading() {
        binding.retry.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE
        binding.statusAndErrorMessage.apply {
            text = playbackViewModel.getString("loading")
            visibility = View.VISIBLE
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun selectPlayingEpisode() {
        // The playing asset's forContainer is matched by findContentId; indexOfFirst gives -1 when
        // nothing matches, so scrolling is skipped but the full rebind still runs.
        val selectedVideo = playbackViewModel.playingAsset.value.forContainer
        val position =
            episodeListAdapter.currentList.indexOfFirst { it.findContentId() == selectedVideo.findContentId() }
        if (position > -1) {
            binding.recyclerView.scrollToPosition(position)
        }
        episodeListAdapter.notifyDataSetChanged()
    }

    fun showError(message: String) {
        binding.statusAndErrorMessage.apply {
            text = message
            visibility = View.VISIBLE
        }
        binding.retry.visibility = View.VISIBLE
    }

    companion object {
        fun newInstance(seasonNumber: Int): EpisodesFragment {
            val args = Bundle()
            args.putInt("season_no", seasonNumber)
            val fragment = EpisodesFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun episodeClicked(episode: Container) {
        // The player is reset and the playing asset cleared before the tapped episode starts as a
        // "MASTER" asset.
        playbackViewModel.sendResetPlayerEvent()
        playbackViewModel.onPlayingAssetChange(forContainer = Container())
        playbackViewModel.sendStartPlaybackEvent(asset = episode, assetType = "MASTER")
    }

    override fun episodeDetailsClicked(episode: Container) {
        playbackViewModel.sendClosePlayerEvent()
        // Closes the player before asking the core use case to open the details view for this
        // episode.
        coreUseCase.onActionChange(CoreViewModelAction.OpenViewDetails(episode, Container()))
    }

    override fun onAfterViewCreated() {
        episodeListAdapter = EpisodesAdapter(playbackViewModel, this)
        binding.recyclerView.adapter = episodeListAdapter

        val episodesFlow = episodeListViewModel.episodesStatus
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collection is cancelled when the view drops below STARTED and relaunched each
                // time it returns to STARTED.
                episodesFlow.collect {
                    when (it) {
                        is SeasonsAndEpisodesStatus.Empty -> {
                            binding.progressBar.visibility = View.GONE
                            binding.statusAndErrorMessage.visibility = View.GONE
                        }

                        is SeasonsAndEpisodesStatus.Error -> {
                            binding.progressBar.visibility = View.GONE
                            showError(it.errorMessage)
                        }

                        is SeasonsAndEpisodesStatus.Loaded -> {
                            onSeasonsAndEpisodesChanged(it.items)
                        }

                        is SeasonsAndEpisodesStatus.Loading -> {
                            seasonsAndEpisodesLoading()
                        }
                    }
                }
            }
        }
    }

    override fun onRetryClicked() {
        // The whole playing asset is passed here, not its forContainer.
        val selectedVideo = playbackViewModel.playingAsset.value
        episodeListViewModel.getSeasonsAndEpisodes(selectedVideo)
    }
}
