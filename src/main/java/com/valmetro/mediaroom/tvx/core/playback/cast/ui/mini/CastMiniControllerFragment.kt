/*
 * Styles the Cast mini controller's play/pause button to match the trick-play restrictions of
 * whatever is playing on the receiver. On start it gets the RemoteMediaClient from the fragment's
 * UIMediaController, retrying once after a delay if none is there yet. It maps the client's media
 * metadata to CastMediaMetadata, applies the button state, and registers a callback that repeats
 * that mapping on each status update. onStop unregisters the callback. playPauseBoundController
 * keeps the toggle from being bound again to a controller it is already bound to.
 */
package com.valmetro.mediaroom.tvx.core.playback.cast.ui.mini

import android.graphics.drawable.Drawable

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController
import com.google.android.gms.cast.framework.media.widget.MiniControllerFragment
import com.valmetro.mediaroom.tvx.core.playback.R
import com.valmetro.mediaroom.tvx.core.playback.cast.mapper.toCastMediaMetadata
import com.valmetro.mediaroom.tvx.core.playback.model.CastMediaMetadata
import com.valmetro.mediaroom.tvx.core.playback.model.TrickPlayRestrictions

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import timber.log.Timber

class CastMiniControllerFragment : MiniControllerFragment() {

    /**
     * One instance is kept so the object registered in setupWithRemoteMediaClient is the same one
     * removed in onStop.
     */
    private val remoteMediaClientCallback: MiniControllerRemoteClientCallback =
        MiniControllerRemoteClientCallback()

    /**
     * Holds the UIMediaController the toggle was last bound to, so repeated status updates don't
     * rebind the same image view.
     */
    private var playPauseBoundController: UIMediaController? = null

    private fun getRemoteMediaClient(): RemoteMediaClient? {
        return uiMediaController?.remoteMediaClient
    }

    private fun setupControlsButtons(metadata: CastMediaMetadata) {
        Timber.d("CastMiniControllerFragmentLog: setupControlsButtons")

        //Play/Pause button
        val trickPlayRestrictions: TrickPlayRestrictions = metadata.trickPlayRestrictions
        // Only ALL disables the button; any other restriction value leaves it enabled.
        setupCustomPlayPauseButton(trickPlayRestrictions != TrickPlayRestrictions.ALL)
    }

    private fun setupCustomPlayPauseButton(enabled: Boolean) {
        // If either drawable fails to load, the method returns early and leaves the button as it
        // was.
        val playDrawable: Drawable =
            AppCompatResources.getDrawable(requireContext(), R.drawable.cast_ic_mini_controller_play)
                ?: return
        val pauseDrawable: Drawable =
            AppCompatResources.getDrawable(requireContext(), R.drawable.cast_ic_mini_controller_pause)
                ?: return

        // Index 2 is the button slot this fragment treats as play/pause.
        val imageView = getButtonImageViewAt(2)

        val controller = uiMediaController
        if (controller != null && controller !== playPauseBoundController) {
            // The pause icon also serves as the stop icon, no loading indicator is given, and true
            // hides the view while the player is idle.
            controller.bindImageViewToPlayPauseToggle(
                imageView,
                playDrawable,
                pauseDrawable,
                pauseDrawable,
                null,
                true
            )
            playPauseBoundController = controller
        }

        // When disabled, the icon turns grey, and the activated and enabled flags take the same
        // value so the view also stops responding to taps.
        val colorResId = if (enabled) R.color.whiteColor else R.color.material_grey_600
        imageView.setColorFilter(ContextCompat.getColor(requireContext(), colorResId))
        imageView.isActivated = enabled
        imageView.isEnabled = enabled
    }

    private fun setupWithRemoteMediaClient(remoteMediaClient: RemoteMediaClient) {

        // If media info or metadata is missing, or mapping returns null, the button setup is
        // skipped, but the callback is still registered below so a later status update can apply
        // it.
        val mediaInfo = remoteMediaClient.getMediaInfo()

        if (mediaInfo != null) {
            val mediaMetadata = mediaInfo.metadata
            if (mediaMetadata != null) {
                val castMediaMetadata: CastMediaMetadata? = mediaMetadata.toCastMediaMetadata()
                if (castMediaMetadata != null) {
                    setupControlsButtons(castMediaMetadata)
                }
            }
        }

        remoteMediaClient.registerCallback(remoteMediaClientCallback)
    }

    override fun onStart() {
        super.onStart()

        // The controller may have no client when the fragment starts.
        val remoteMediaClient: RemoteMediaClient? = getRemoteMediaClient()
        if (remoteMediaClient != null) {
            setupWithRemoteMediaClient(remoteMediaClient)
        } else {
            // This is a single retry; if the client is still null after the wait, nothing more is
            // tried until the next onStart.
            lifecycleScope.launch {
                delay(1000) // 1초 후 재시도
                // Skips setup if the fragment stopped during the wait, so no callback is
                // registered after onStop has already run.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    getRemoteMediaClient()?.let { setupWithRemoteMediaClient(it) }
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()

        // Unregisters from the client current at stop time; if that is null, no unregister call is
        // made.
        getRemoteMediaClient()?.unregisterCallback(remoteMediaClientCallback)
    }

    /**
     * Being an inner class lets it reach the fragment's controller; each status update rereads the
     * metadata and reapplies the button state.
     */
    inner class MiniControllerRemoteClientCallback : RemoteMediaClient.Callback() {
        override fun onStatusUpdated() {
            val remoteMediaClient: RemoteMediaClient? = getRemoteMediaClient()
            if (remoteMediaClient == null) {
                return
            }

            val mediaInfo: MediaInfo? = remoteMediaClient.mediaInfo
            if (mediaInfo != null) {
                val mediaMetadata = mediaInfo.metadata
                if (mediaMetadata != null) {
                    val castMediaMetadata: CastMediaMetadata? = mediaMetadata.toCastMediaMetadata()
                    if (castMediaMetadata != null) {
                        setupControlsButtons(castMediaMetadata)
                    }
                }

            }

        }

    }

}
