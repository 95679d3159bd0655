/*
 * Shows a bottom sheet with a Compose favourite-channel screen for the channel passed in the
 * "uiState" argument, using a FavChannelsViewModel scoped to the host activity. onCreateView
 * clears any pending notification, hands the channel to the view model and wires the play,
 * favourite and dismiss callbacks. onViewCreated then collects the add/remove and error flows
 * while the view is started and shows them as toasts; a play click or any non-blank error closes
 * the sheet.
 */
package com.valmetro.mediaroom.tvx.core.epg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valmetro.fav_channel.DefaultChannelPlayUiState
import com.valmetro.fav_channel.FavChannelsViewModel
import com.valmetro.fav_channel.component.screens.FavChannelViewComposeScreen
import com.valmetro.mediaroom.tvx.core.helper.extensions.showToast
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ChannelFavViewFragment : BottomSheetDialogFragment() {

    /**
     * Scoped to the activity, so the host and this sheet share one instance and its state outlives
     * the sheet.
     */
    private val favChannelsViewModel: FavChannelsViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Cleared before collection starts in onViewCreated, so a message left over from an
        // earlier sheet is not toasted again.
        favChannelsViewModel.resetNotification()
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // If the argument is absent, nothing is composed and the sheet stays empty.
                val channelFavUiState = arguments?.getParcelable<DefaultChannelPlayUiState>( "uiState")
                channelFavUiState?.let { channelPlayUiState ->
                    favChannelsViewModel.updateChannelDetailsState(channelPlayUiState)
                    // A play click forwards the channel and then closes the sheet. A favourite
                    // toggle leaves the sheet open so its result toast can show.
                    FavChannelViewComposeScreen(
                        favChannelsViewModel,
                        onPlayClick = {
                            favChannelsViewModel.onChannelPlayClick(it)
                            dismiss()
                        }, onFavClick = {
                            favChannelsViewModel.addRemoveChannelToFav(channelPlayUiState.channelId)
                        }, onDismissClicked = {
                            dismiss()
                        }
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collect each flow only while the view lifecycle is at least STARTED
        val notificationOwner = viewLifecycleOwner
        notificationOwner.lifecycleScope.launch {
            notificationOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                favChannelsViewModel.channelAddRemoveNotification.collect {
                    // An empty string is the reset value and is skipped.
                    if (it.isNotEmpty()) {
                        Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
                    }
                    // Resetting after every emission keeps the same message from showing again
                    // after a restart.
                    favChannelsViewModel.resetNotification()
                }
            }
        }
        val errorOwner = viewLifecycleOwner
        errorOwner.lifecycleScope.launch {
            errorOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                favChannelsViewModel.errorNotification.collect { errorString ->
                    if (errorString.isNotBlank()) {
                        // Blank errors are ignored, and a real error closes the sheet after its
                        // toast.
                        showToast(errorString)
                        dismiss()
                    }
                }
            }
        }
    }

    companion object {}
}
