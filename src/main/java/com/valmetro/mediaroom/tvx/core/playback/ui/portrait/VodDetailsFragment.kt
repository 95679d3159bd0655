/*
 * Shows the seasons of the playing on-demand item as pager tabs. The adapter is filled with season
 * numbers each time the shared episode list reports a loaded state. Each tab is labelled with the
 * localized season word and its number. The tab for the season now playing is selected without
 * animation.
 */
package com.valmetro.mediaroom.tvx.core.playback.ui.portrait

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.tabs.TabLayout
import com.valmetro.mediaroom.tvx.core.playback.ui.episodelist.EpisodeListViewModel
import com.valmetro.mediaroom.tvx.core.playback.ui.episodelist.SeasonsAndEpisodesStatus
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.helper.extensions.capitalizeFirst
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

internal class VodDetailsFragment : DetailsFragment() {
    private val episodeListViewModel: EpisodeListViewModel by activityViewModel()

    @SuppressLint("NotifyDataSetChanged")
    internal fun updateAdapter(adapter: SeasonsPagerAdapter, seasons: Map<Int, List<Container>>) {
        // Tab order follows the map's iteration order.
        val seasonNumbers = seasons.map { it.key }
        adapter.setItems(seasonNumbers)
        // Notifies a full change because the whole list is replaced at once.
        adapter.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = SeasonsPagerAdapter(this)

        pager.adapter = adapter

        val playing = playbackViewModel.playingAsset.value
        // Read once here, so the tabs always compare against this snapshot.
        val seasonNumberPlaying = playing.forContainer.findSeasonNumber()

        configureTab(view) { tab: TabLayout.Tab, position: Int ->
            val seasonNumber = adapter.getItemId(position)
            // Treats the item id as a season number; if season 3 sits at position 2, the pager
            // jumps to position 2.
            if (seasonNumber.toInt() == seasonNumberPlaying) {
                pager.setCurrentItem(position, false)
            }
            tab.text = "${playbackViewModel.getString("season").capitalizeFirst()} $seasonNumber"
        }

        val dataStatus = episodeListViewModel.episodesStatus
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Any status other than Loaded is skipped, so the pager keeps its previous
                // seasons.
                dataStatus.collect { status ->
                    if (status !is SeasonsAndEpisodesStatus.Loaded) return@collect
                    updateAdapter(adapter, status.items)
                }
            }
        }
    }
}
