/*
 * Builds an expanded Cast controller screen on top of the Cast framework's expanded controller,
 * adding descriptive video and closed caption toggles plus rewind and forward buttons shaped by
 * the playing media's trick-play restrictions. onCreate sets the user's locale, gets the session
 * manager, binds the toggles, reads the current remote metadata and configures the trick-play
 * buttons. After that, a remote media client callback reconfigures the buttons whenever the
 * content id changes, and it is registered only between onResume and onPause. Toggle clicks go to
 * the receiver as JSON custom messages, and view-model events are collected while the activity is
 * at least started.
 */
package com.valmetro.mediaroom.tvx.core.playback.cast.expanded

import android.os.Bundle
import android.view.Menu
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.mediarouter.app.MediaRouteActionProvider
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity
import com.valmetro.mediaroom.tvx.core.helper.DeviceHelper
import com.valmetro.mediaroom.tvx.core.helper.extensions.showToast
import com.valmetro.mediaroom.tvx.core.playback.R
import com.valmetro.mediaroom.tvx.core.playback.cast.expanded.controls.ClosedCaptionUIController
import com.valmetro.mediaroom.tvx.core.playback.cast.expanded.controls.DescriptiveVideoUIController
import com.valmetro.mediaroom.tvx.core.playback.cast.mapper.isLiveContentType
import com.valmetro.mediaroom.tvx.core.playback.cast.mapper.isRecordingContentType
import com.valmetro.mediaroom.tvx.core.playback.cast.mapper.toCastMediaMetadata
import com.valmetro.mediaroom.tvx.core.playback.cast.ui.CastMediaRouteDialogFactory
import com.valmetro.mediaroom.tvx.core.playback.model.CastCustomAction
import com.valmetro.mediaroom.tvx.core.playback.model.CastCustomToggleMessage
import com.valmetro.mediaroom.tvx.core.playback.model.CastMediaMetadata
import com.valmetro.mediaroom.tvx.core.playback.model.TrickPlayRestrictions
import com.valmetro.mediaroom.tvx.core.ui.common.fragment.pin.PinDialogFragment
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Uses the parent controller's button slots as 0 for descriptive video, 1 for rewind, 2 for
 * forward and 3 for closed captions.
 */
class ExpandedControlsActivity : ExpandedControllerActivity() {
    /**
     * Null until onCreate; while it is null or has no current session, sendMessage drops messages
     * silently.
     */
    private var castSessionManager: SessionManager? = null
    /**
     * Metadata last applied to the buttons; the callback compares its contentId so status updates
     * for the same content don't rebind the buttons.
     */
    private var currentMetadata: CastMediaMetadata? = null
    /**
     * Created on first use in onCreate, handed to CastContext.getSharedInstance, and shut down in
     * onDestroy.
     */
    private val castExecutor: Executor by lazy { Executors.newSingleThreadExecutor() }
    private val viewModel by viewModel<ExpandedPlayerViewModel>()
    /**
     * Lives between onResume and onPause, so button reconfiguration happens only while the screen
     * is in the foreground.
     */
    private val remoteMediaClientCallback: RemoteMediaClient.Callback = CastRemoteMediaClientCallback()

    /**
     * Rebinds the play/pause toggle with the pause drawable also used for the stop state and no
     * loading indicator, then makes the view unusable.
     */
    private fun disablePlayPauseButton() {
        // If either drawable cannot be loaded, the method returns without touching the button.
        val playDrawable = AppCompatResources.getDrawable(this, R.drawable.cast_ic_mini_controller_play) ?: return
        val pauseDrawable = AppCompatResources.getDrawable(this, R.drawable.cast_ic_mini_controller_pause) ?: return
        findViewById<ImageView>(R.id.button_play_pause_toggle)?.let { icon ->
            uiMediaController.bindImageViewToPlayPauseToggle(
                icon,
                playDrawable,
                pauseDrawable,
                pauseDrawable,
                null,
                false,
            )
            // These flags are set after binding, so the framework can still update the icon but
            // taps are ignored.
            icon.isActivated = false
            icon.isEnabled = false
            icon.isClickable = false
        }
    }

    /**
     * Returns the icon and skip interval: live and recording content step 30 s, everything else 10
     * s; e.g. blocked forward on a recording gives the disabled 30 icon and 30000 ms.
     */
    private fun getFfwdInterval(
        ffwdBlocked: Boolean,
        metadata: CastMediaMetadata,
    ): Pair<Int, Long> {
        if (metadata.isLiveContentType || metadata.isRecordingContentType) {
            return if (ffwdBlocked) {
                R.drawable.ic_forward_30_disabled to 30000L
            } else {
                R.drawable.cast_ffw_button_30 to 30000L
            }
        }
        return if (ffwdBlocked) {
            R.drawable.ic_forward_10_disabled to 10000L
        } else {
            R.drawable.cast_ffw_button_10 to 10000L
        }
    }

    /**
     * PlayNextEpisode is deliberately ignored on this screen.
     */
    private fun handleCastEvent(event: CastPlayerVmEvent) {
        when (event) {
            is CastPlayerVmEvent.ShowToastMessage -> showToast(event.message)
            is CastPlayerVmEvent.ShowParentalPinDialog -> showParentalPinDialog(event.remainingAttempts)
            is CastPlayerVmEvent.PlayNextEpisode -> Unit
        }
    }

    /**
     * Reified so Json.encodeToString can find T's serializer at compile time; the JSON goes out on
     * the app's custom Cast namespace.
     */
    private inline fun <reified T : Any> sendMessage(message: T) {
        val messageString = Json.encodeToString(message)
        castSessionManager?.currentCastSession?.sendMessage("urn:x-cast:telustvplus", messageString)
    }

    /**
     * Callers pass the desired new state, not the current one.
     */
    private fun sendToggleMessage(
        action: CastCustomAction,
        active: Boolean,
    ) = sendMessage(CastCustomToggleMessage(action, active))

    /**
     * RWD or ALL blocks rewind, FFWD or ALL blocks forward, and ALL also disables play/pause. E.g.
     * FFWD on live content keeps rewind at 10 s and gives forward the disabled 30 icon, still
     * bound at 30000 ms but not clickable.
     */
    private fun setupControlsButtons(metadata: CastMediaMetadata) {
        Timber.d("Cast trickPlay restrictions: ${metadata.trickPlayRestrictions}")
        val restrictions = metadata.trickPlayRestrictions
        val rwdBlocked =
            restrictions == TrickPlayRestrictions.RWD ||
                restrictions ==
                TrickPlayRestrictions.ALL
        val rwdIcon = if (rwdBlocked) R.drawable.ic_rewind_10_disabled else R.drawable.cast_rwd_button
        getButtonImageViewAt(1)
            .apply {
                // The icon is set before binding so the chosen drawable shows even when the button
                // is blocked.
                setImageResource(rwdIcon)
            }.also { icon ->
                uiMediaController.bindViewToRewind(icon, 10000L)
                // The button stays bound to rewind; only clickability is removed, and the same
                // holds for forward below.
                if (rwdBlocked) {
                    icon.isClickable = false
                }
            }

        val ffwdBlocked =
            restrictions == TrickPlayRestrictions.FFWD ||
                restrictions == TrickPlayRestrictions.ALL
        val (ffwdIcon, intervalMs) = getFfwdInterval(ffwdBlocked, metadata)
        getButtonImageViewAt(2)
            .apply {
                setImageResource(ffwdIcon)
            }.also { icon ->
                uiMediaController.bindViewToForward(icon, intervalMs)
                if (ffwdBlocked) {
                    icon.isClickable = false
                }
            }
        if (restrictions == TrickPlayRestrictions.ALL) {
            disablePlayPauseButton()
        }
    }

    /**
     * Clicking either toggle sends the opposite of the controller's current activated state to the
     * receiver, while the lambda given to each controller forwards an enabled flag to the matching
     * view-model preference.
     */
    private fun setupDvAndCcControls() {
        val descriptiveVideoButton = getButtonImageViewAt(0)
        val descriptiveVideoController =
            DescriptiveVideoUIController(descriptiveVideoButton) { enabled ->
                viewModel.updateDescriptiveVideoPreference(enabled)
            }.also { controller ->
                controller.setOnClickListener {
                    sendToggleMessage(
                        CastCustomAction.TOGGLE_DESCRIBED_VIDEO,
                        !controller.isActivated,
                    )
                }
            }
        // Binding attaches the controller to uiMediaController so it receives the framework's
        // session and media status callbacks.
        uiMediaController.bindViewToUIController(descriptiveVideoButton, descriptiveVideoController)

        val closedCaptionsButton = getButtonImageViewAt(3)
        val closedCaptionsController =
            ClosedCaptionUIController(closedCaptionsButton) { enabled ->
                viewModel.updateClosedCaptionPreference(enabled)
            }.also { controller ->
                controller.setOnClickListener {
                    sendToggleMessage(
                        CastCustomAction.TOGGLE_CLOSED_CAPTION,
                        !controller.isActivated,
                    )
                }
            }
        uiMediaController.bindViewToUIController(closedCaptionsButton, closedCaptionsController)
    }

    /**
     * Attempts above zero add a formatted incorrect-attempt subtitle, e.g. 2 fills the string's
     * placeholder with 2; zero or fewer show an empty subtitle.
     */
    private fun showParentalPinDialog(attempts: Int) {
        val failedAttempt =
            if (attempts > 0) {
                String.format(viewModel.getString("pin_incorrect_attempt"), attempts)
            } else {
                ""
            }
        val pinDialog = PinDialogFragment(this)
        pinDialog.show(
            title = viewModel.getString("pin_parental_enter"),
            subtitle = failedAttempt,
        ) { pinCode, shouldExitPlayer ->
            if (shouldExitPlayer) {
                viewModel.endCastSession()
            } else {
                viewModel.onParentalPinReceived(pinCode)
            }
            // The dialog is destroyed after either outcome, so each PIN request creates a new one.
            pinDialog.destroy()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so views inflated by the parent use the user's language.
        viewModel.getUser()?.let { DeviceHelper.setLocaleConstant(this, it.settings.language) }
        super.onCreate(savedInstanceState)
        castSessionManager = CastContext.getSharedInstance(this, castExecutor).result.sessionManager
        // The toggles don't depend on metadata, so they are bound before it is read.
        setupDvAndCcControls()
        currentMetadata =
            uiMediaController.remoteMediaClient?.mediaInfo?.metadata?.toCastMediaMetadata()
        // With no media info yet, the trick-play buttons wait for the first status update in the
        // callback.
        currentMetadata?.let(::setupControlsButtons)

        lifecycleScope.launch {
            // Collection stops when the activity falls below STARTED and restarts when it starts
            // again, so toasts and dialogs never appear while it is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.vmCastEvents.collect { event ->
                    handleCastEvent(event)
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.expanded_controller, menu)
        val item = CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item)
        lifecycleScope.launch {
            // Wait briefly before replacing the route button's dialog factory
            delay(200)
            // The factory is swapped only if the activity is still at least CREATED; a missing or
            // different action provider leaves the default dialog factory.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                (MenuItemCompat.getActionProvider(item) as? MediaRouteActionProvider)
                    ?.mediaRouteButton
                    ?.dialogFactory = CastMediaRouteDialogFactory()
            }
        }
        // True makes the inflated menu, including the route button, show.
        return true
    }

    override fun onPause() {
        super.onPause()
        uiMediaController.remoteMediaClient?.unregisterCallback(remoteMediaClientCallback)
    }

    override fun onResume() {
        super.onResume()
        uiMediaController.remoteMediaClient?.registerCallback(remoteMediaClientCallback)
    }

    override fun onDestroy() {
        (castExecutor as? ExecutorService)?.shutdown()
        super.onDestroy()
    }

    inner class CastRemoteMediaClientCallback : RemoteMediaClient.Callback() {
        override fun onStatusUpdated() {
            uiMediaController.remoteMediaClient
                ?.mediaInfo
                ?.metadata
                ?.toCastMediaMetadata()
                ?.also { metadata ->
                    if (metadata.contentId.isNotEmpty() && metadata.contentId != currentMetadata?.contentId) {
                        currentMetadata = metadata
                        setupControlsButtons(metadata)
                    }
                }
        }
    }
}
