package com.valmetro.mediaroom.tvx.core.epg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.valmetro.fav_channel.FavChannelsViewModel
import com.valmetro.fav_channel.component.screens.FavChannelListComposeScreen
import com.valmetro.mediaroom.tvx.core.helper.extensions.showToast
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The subscribed channels to mark as favourites, opened by the guide filter sheet's "Edit
 * favourite channels"; Done goes back.
 */
class FavChannelListFragment : Fragment() {

    private val favChannelsViewModel: FavChannelsViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                FavChannelListComposeScreen(favChannelsViewModel, onDoneClicked = { findNavController().popBackStack() })
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A refused favourite (such as one past the limit) is shown as the channel sheet shows it; the list stays open.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                favChannelsViewModel.errorNotification.collect { if (it.isNotBlank()) showToast(it) }
            }
        }
    }
}
