/*
 * Shows details of the playing asset in a fragment whose view comes from DetailsBinding. Once the
 * view exists, a coroutine tied to that view hands the view model's playingAsset, the STARTED
 * state and this fragment to collectChannelDetails.
 */
package com.valmetro.mediaroom.tvx.core.playback.ui.portrait

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.valmetro.mediaroom.tvx.core.playback.PlaybackViewModel
import com.valmetro.mediaroom.tvx.core.playback.databinding.DetailsBinding
import kotlinx.coroutines.launch

/**
 * The details page of the portrait details: rating, time and description of the playing asset,
 * following the activity's PlaybackViewModel.
 */
class ChannelDetailsFragment : Fragment() {

    /**
     * Built on first read and then reused. NONE skips locking, so reads are expected on one
     * thread.
     */
    val playbackViewModel: PlaybackViewModel by lazy(LazyThreadSafetyMode.NONE) { ChannelDetailsActivityViewModel(this)() }

    private var _binding: DetailsBinding? = null
    /**
     * Throws outside the span from onCreateView to onDestroyView, because the backing field is
     * null there.
     */
    val binding: DetailsBinding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DetailsBinding.inflate(inflater, container, false).also { _binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The coroutine is cancelled when this view is destroyed, and a new view launches a fresh
        // one.
        viewLifecycleOwner.lifecycleScope.launch {
            collectChannelDetails(viewLifecycleOwner, Lifecycle.State.STARTED, playbackViewModel.playingAsset, this@ChannelDetailsFragment)
        }
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }
}
