/*
 * Sets up a two-page details pager for the playing asset and keeps the second tab's label hidden
 * until the recordings view model reports episodes for that asset's container. Tab texts come from
 * playback view model strings. The episode flow is collected only while the view is started. An
 * empty list makes the touchable tab views unclickable; a non-empty list shows the label and makes
 * every tab clickable again.
 */
package com.valmetro.mediaroom.tvx.core.playback.ui.portrait

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.tabs.TabLayout
import com.valmetro.mediaroom.tvx.core.playback.player.PlayingAsset
import com.valmetro.mediaroom.tvx.core.playback.ui.recordings.RecordingsViewModel
import com.valmetro.mediaroom.tvx.sdk.helper.extensions.capitalizeFirst
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class RecordingDetailsFragment : DetailsFragment() {
    /**
     * Scoped to the activity, so this fragment shares one view model instance with other fragments
     * of the same activity.
     */
    private val recordingsViewModel: RecordingsViewModel by activityViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = RecordingsAdapter(this)
        pager.adapter = adapter

        configureTab(view) { tab, position ->
            when (position) {
                0 -> tab.text = playbackViewModel.getString("details").capitalizeFirst()
                1 -> {
                    tab.text = playbackViewModel.getString("recordings").capitalizeFirst()
                    // The recordings tab starts with no label, so it shows only an icon or nothing
                    // until data arrives.
                    tab.setTabLabelVisibility(TabLayout.TAB_LABEL_VISIBILITY_UNLABELED)
                }
            }
        }

        // Show the recordings tab label only if there are recordings available
        val asset = playbackViewModel.playingAsset.value as PlayingAsset
        // The playing asset must already hold a PlayingAsset at this point, or the cast throws.
        val recordingsDetails =
            recordingsViewModel.getEpisodesForSeries(asset.forContainer)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts from scratch when it
            // is started again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                recordingsDetails.collect {
                    if (it.isNotEmpty()) {
                        tabLayout.getTabAt(1)?.setTabLabelVisibility(TabLayout.TAB_LABEL_VISIBILITY_LABELED)
                        // This undoes any earlier empty emission that turned clicks off.
                        for (i in 0 until tabLayout.tabCount) {
                            tabLayout.getTabAt(i)?.view?.isClickable = true
                        }
                    } else {
                        // Any touchable view in the tab layout becomes unclickable, not only the
                        // recordings tab.
                        tabLayout.touchables.forEach { it.isClickable = false }
                    }
                }
            }
        }
    }
}
