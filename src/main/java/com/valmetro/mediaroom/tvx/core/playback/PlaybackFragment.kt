/*
 * Builds the player screen: onCreateView inflates the binding, then onViewCreated creates a
 * PlayerWrapper, wires the tray buttons, joins any cast session and starts two collectors that run
 * while the view is STARTED. Those collectors turn view model events into player calls, dialogs
 * and toasts, and turn each new playing asset into a details panel and metadata. playerWrapper and
 * binding are shared by the listeners, the collectors and onDestroyView, so setupPlayer must run
 * before anything reads playerWrapper. onDestroyView tears things down in reverse order: first the
 * cast listener, then the player, then the binding.
 */
package com.valmetro.mediaroom.tvx.core.playback

import android.content.ComponentCallbacks
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import com.google.android.exoplayer2.PlaybackException
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import com.valmetro.mediaroom.tvx.core.CoreUseCase
import com.valmetro.mediaroom.tvx.core.core
import com.valmetro.mediaroom.tvx.core.designsystem.component.organisms.PinEntryDialog
import com.valmetro.mediaroom.tvx.core.playback.databinding.PlaybackfragmentBinding
import com.valmetro.mediaroom.tvx.core.playback.player.PlaybackLocation
import com.valmetro.mediaroom.tvx.core.playback.player.PlayerWrapper
import com.valmetro.mediaroom.tvx.core.playback.player.PlayingAsset
import com.valmetro.mediaroom.tvx.core.playback.ui.episodelist.EpisodeListViewModel
import com.valmetro.mediaroom.tvx.core.playback.ui.episodelist.EpisodesFragment
import com.valmetro.mediaroom.tvx.core.playback.ui.miniguide.GuideFragment
import com.valmetro.mediaroom.tvx.core.playback.ui.miniguide.GuideViewModel
import com.valmetro.mediaroom.tvx.core.playback.ui.portrait.LiveDetailsFragment
import com.valmetro.mediaroom.tvx.core.playback.ui.portrait.RecordingDetailsFragment
import com.valmetro.mediaroom.tvx.core.playback.ui.portrait.VodDetailsFragment
import com.valmetro.mediaroom.tvx.core.playback.ui.recordings.RecordingsFragment
import com.valmetro.mediaroom.tvx.core.ui.common.fragment.MessageDialogFragment
import com.valmetro.mediaroom.tvx.sdk.SdkCache
import com.valmetro.mediaroom.tvx.sdk.channels.ChannelsRepository
import com.valmetro.mediaroom.tvx.sdk.sdk
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * The player: video, metadata and controls over one PlayerWrapper. The view models live in the
 * activity's store (PlaybackActivity makes PlaybackViewModel with the asset to play).
 */
class PlaybackFragment : Fragment() {

    /**
     * Each of these three is resolved from the fragment's Koin scope by the injector classes at
     * the end of the file, on first read; later reads return that same instance.
     */
    internal val coreUseCase: CoreUseCase by lazy { CoreUseCaseInjector(this, null, null)() as CoreUseCase }
    private val sdkCache: SdkCache by lazy { SdkCacheInjector(this, null, null)() as SdkCache }
    private val channels: ChannelsRepository by lazy { ChannelsRepositoryInjector(this, null, null)() as ChannelsRepository }
    /**
     * LazyThreadSafetyMode.NONE skips locking. The provider takes the store of requireActivity(),
     * so a first read before the fragment is attached throws.
     */
    private val viewModel: PlaybackViewModel by lazy(LazyThreadSafetyMode.NONE) {
        PlaybackViewModelProvider(this, null, RequireActivityProvider1(this), null, null)() as PlaybackViewModel
    }
    /**
     * Resolved in the same activity store as viewModel, so it is handed to PlayerWrapper and to
     * the playback controls as one shared instance.
     */
    private val guideViewModel: GuideViewModel by lazy(LazyThreadSafetyMode.NONE) {
        GuideViewModelProvider(this, null, RequireActivityProvider3(this), null, null)() as GuideViewModel
    }
    /**
     * Loaded through getSeasonsAndEpisodes by the tray's episodes button and when VOD details are
     * first shown.
     */
    private val episodeListViewModel: EpisodeListViewModel by lazy(LazyThreadSafetyMode.NONE) {
        EpisodeListViewModelProvider(this, null, RequireActivityProvider5(this), null, null)() as EpisodeListViewModel
    }

    /**
     * Set by setupPlayer and replaced on each restart. The cast listener, the event collector and
     * onDestroyView all read it, so none of them may run before onViewCreated.
     */
    internal lateinit var playerWrapper: PlayerWrapper
    /**
     * Non-null only between onCreateView and onDestroyView. Handlers reach it with ?. so they do
     * nothing once the view is gone, and the cast task compares against it to spot a destroyed
     * view.
     */
    internal var binding: PlaybackfragmentBinding? = null
    /**
     * Stays null until the CastContext task succeeds, so onDestroyView unregisters the listener
     * only if it was registered.
     */
    private var castSessionManager: SessionManager? = null

    /**
     * The player follows the cast session: once one starts or resumes (or is on as the player opens) the playing item plays again,
     * on the cast device; once it ends, playback is local again.
     */
    private val castSessionListener = object : SessionManagerListener<CastSession> {
        // Starting and resuming a session are handled the same way, through castTo.
        override fun onSessionStarted(session: CastSession, sessionId: String) = castTo(session)
        override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) = castTo(session)
        // The wrapper drops its session before the view model is told that playback is LOCAL
        // again.
        override fun onSessionEnded(session: CastSession, error: Int) {
            playerWrapper.updateCastSession(null)
            viewModel.updatePlaybackLocation(PlaybackLocation.LOCAL)
        }

        // The remaining callbacks change nothing, so a failed start or resume leaves playback
        // where it was.
        override fun onSessionStarting(session: CastSession) = Unit
        override fun onSessionStartFailed(session: CastSession, error: Int) = Unit
        override fun onSessionEnding(session: CastSession) = Unit
        override fun onSessionResuming(session: CastSession, sessionId: String) = Unit
        override fun onSessionResumeFailed(session: CastSession, error: Int) = Unit
        override fun onSessionSuspended(session: CastSession, reason: Int) = Unit
    }

    /**
     * The view model is set to REMOTE first; only then does the wrapper get the session and start
     * cast playback on it.
     */
    private fun castTo(session: CastSession) {
        viewModel.updatePlaybackLocation(PlaybackLocation.REMOTE)
        playerWrapper.updateCastSession(session)
        playerWrapper.startCastPlayback()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        val bind = PlaybackfragmentBinding.inflate(inflater, container, false)
        binding = bind
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding was set in onCreateView; the return only guards the unusual case where it is
        // absent.
        val bind = binding ?: return
        setupPlayer(bind)
        setupTray(bind)
        // Without Play services' cast module the task fails and the player stays local.
        CastContext.getSharedInstance(requireContext(), PlaybackFragmentCastExecutor()).addOnSuccessListener {
            // The task can finish after this view was destroyed or rebuilt. Comparing identity
            // with the binding captured here drops such a late result, so no listener is
            // registered that onDestroyView would never remove.
            if (binding !== bind) return@addOnSuccessListener
            // The manager is kept so that onDestroyView can remove the same listener again.
            castSessionManager = it.sessionManager.apply { addSessionManagerListener(castSessionListener, CastSession::class.java) }
            // The listener only hears sessions that start or resume later, so a session already
            // connected when the player opens is cast to here.
            it.sessionManager.currentCastSession?.takeIf { session -> session.isConnected }?.let(::castTo)
        }
        // Details are added only on a first creation, because after recreation the fragment
        // manager restores the child. Only layouts with a details container have bind.details.
        if (savedInstanceState == null) bind.details?.let { showDetails(it.id) }
        // repeatOnLifecycle cancels collection when the view drops below STARTED and restarts it
        // when the view is started again.
        viewLifecycleOwner.lifecycleScope.launch {
            collectOnViewCreated(viewLifecycleOwner, Lifecycle.State.STARTED, viewModel.viewModelEvents)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            collectPlayingAsset(viewLifecycleOwner, Lifecycle.State.STARTED, viewModel.playingAsset, bind)
        }
        val asset = viewModel.playingAsset.value
        // An airing that has ended (look-back, as details' Restart and an episode's row give it) plays from its start, by its own id.
        val ended = asset.forContainer.findContentType() == "PROGRAM" && asset.forContainer.metadata.airingEndTime in 1..System.currentTimeMillis()
        // Example: a PROGRAM whose airingEndTime is 1000 ms before now counts as ended and plays
        // with isRestart true. An airingEndTime of 0 (the range starts at 1) or one in the future
        // does not force a restart. An empty assetType becomes "MASTER".
        if (!asset.forContainer.isEmpty() || asset.isRecording || asset.isLive) playerWrapper.play(asset.forContainer, asset.assetType.ifEmpty { "MASTER" }, isRestart = asset.isRestart || ended)
    }

    /**
     * A restart builds a new player over the same views. The player's scope is the process's, so the
     * stop bookmark that destroy() sends as the screen closes isn't cancelled with the fragment.
     */
    private fun setupPlayer(bind: PlaybackfragmentBinding) {
        // Each call replaces playerWrapper without destroying the previous one, so callers must
        // destroy the old wrapper first, as the restart callback does.
        playerWrapper = PlayerWrapper(
            requireActivity(), coreUseCase, viewModel, ProcessLifecycleOwner.get().lifecycleScope, sdkCache, channels,
            sdkCache.configJson, sdkCache.user, sdk.forStrings, sdk.forUser, sdk.forPage,
            sdk.appBuildConfig, core.analyticsManager, guideViewModel
        )
        // Rebinding the view here means that after a restart it shows the new wrapper's ExoPlayer
        // rather than the destroyed one.
        bind.playerView.player = playerWrapper.getExoPLayer()
        bind.playbackControls.setup(playerWrapper, coreUseCase, viewModel, guideViewModel) {
            // The old wrapper has to be destroyed before setupPlayer overwrites playerWrapper,
            // because once overwritten it can no longer be reached.
            playerWrapper.destroy()
            setupPlayer(bind)
            // The program on air on the playing channel plays from its start (RestartProgram).
            viewModel.restartProgram(viewModel.playingAsset.value.forContainer.findChannelId())
        }
        // A tap on the player shows its controls. The controls' view reaches below the video (room
        // for the binge watching panel): touches there go on to the views under it.
        bind.playbackControls.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) bind.playbackControls.showControlsContainer()
            // Returning true consumes the touch. Example: with a 600 px tall playerView, y = 300
            // is consumed and y = 650 passes on. An ACTION_UP shows the controls at any y, even
            // below the video.
            event.y < bind.playerView.height
        }
    }

    /** The tray under the controls: the mini guide on now and on next, and the episode or recording list. */
    private fun setupTray(bind: PlaybackfragmentBinding) {
        // The labels come from the view model's strings by key. These views are nullable because
        // only some layouts have a tray.
        bind.now?.text = viewModel.getString("on_now")
        bind.guide?.text = viewModel.getString("on_next")
        bind.episodes?.text = viewModel.getString("episodes")
        // Both buttons open GuideFragment and differ only in the flag they pass. Each replaces
        // whatever the tray currently shows.
        bind.now?.setOnClickListener { showInTray(GuideFragment.newInstance(false)) }
        bind.guide?.setOnClickListener { showInTray(GuideFragment.newInstance(true)) }
        // The asset is read at click time, so the list always matches what is playing now.
        bind.episodes?.setOnClickListener {
            val asset = viewModel.playingAsset.value
            // A recording opens the recordings list. Anything else loads seasons first, then opens
            // the episode list at the playing item's season.
            if (asset.isRecording) {
                showInTray(RecordingsFragment())
            } else {
                episodeListViewModel.getSeasonsAndEpisodes(asset)
                showInTray(EpisodesFragment.newInstance(asset.forContainer.findSeasonNumber()))
            }
        }
    }

    /**
     * The details under the player, in a layout that has them: a recording's, a live channel's or an
     * on-demand item's. Chosen again when the playing asset changes; kept while its kind stays.
     */
    internal fun showDetails(containerId: Int) {
        // Read from the view model at call time, so each emission from collectPlayingAsset picks
        // the panel for the new asset.
        val asset = viewModel.playingAsset.value
        // The child currently in the container decides whether a replacement is needed.
        val shown = childFragmentManager.findFragmentById(containerId)
        // isRecording is checked before isLive, so an asset with both flags gets recording
        // details. When the right kind is already shown, the method returns without a transaction;
        // seasons load only when a new VodDetailsFragment is made.
        val details = when {
            asset.isRecording -> if (shown is RecordingDetailsFragment) return else RecordingDetailsFragment()
            asset.isLive -> if (shown is LiveDetailsFragment) return else LiveDetailsFragment()
            else -> if (shown is VodDetailsFragment) return else VodDetailsFragment().also { episodeListViewModel.getSeasonsAndEpisodes(asset) }
        }
        // commit() schedules the replace rather than running it at once.
        childFragmentManager.beginTransaction().replace(containerId, details).commit()
    }

    private fun showInTray(fragment: Fragment) {
        // replace leaves a single fragment in the tray.
        childFragmentManager.beginTransaction().replace(R.id.tray, fragment).commit()
    }

    override fun onDestroyView() {
        // The listener is removed before the wrapper is destroyed, so no later session callback
        // reaches a destroyed player.
        castSessionManager?.removeSessionManagerListener(castSessionListener, CastSession::class.java)
        // Clearing binding afterwards makes the cast task's identity check fail and turns the ?.
        // handlers into no-ops.
        playerWrapper.destroy()
        binding = null
        super.onDestroyView()
    }

    internal fun showError(title: String, message: String, errorCode: String, playbackException: PlaybackException?) {
        // The dialog's only button, close, finishes the activity. activity?. does nothing if the
        // fragment is no longer attached.
        coreUseCase.message(
            requireActivity(), title, message = message, error = errorCode,
            positiveButtonProperties = MessageDialogFragment.ButtonProperties(sdk.forStrings.close.get()) {
                activity?.finish()
            }
        )
    }

    /** The PIN panel over the player; a cancel closes the player. */
    internal fun showParentalPinDialog(remainingAttempts: Int, onPinEntered: (String) -> Unit) {
        // Without a view there is nowhere to show the PIN panel, so the request is dropped.
        val root = binding?.root as? ViewGroup ?: return
        // On either outcome the panel removes itself before the callback runs or the activity
        // finishes.
        val pinView = ComposeView(requireContext())
        pinView.setContent {
            PinEntryDialog(
                pinEntryTitle = viewModel.getString("enter_parental_pin"),
                cancelActionText = viewModel.getString("cancel"),
                onPinEntryComplete = { _, pin, _ ->
                    root.removeView(pinView)
                    onPinEntered(pin)
                },
                onCancel = {
                    root.removeView(pinView)
                    activity?.finish()
                }
            )
        }
        // Added last, so it is drawn above the root's other children.
        root.addView(pinView)
    }

    internal fun setExpandedControlsNavEvent() {
        // Finishing the activity closes the player.
        activity?.finish()
    }
}

/**
 * Each event is matched by the first branch it fits. ScheduleOpenCastPlayerEvent is compared with
 * == because it is a single object, not a data class.
 */
private suspend fun PlaybackFragment.collectOnViewCreated(owner: LifecycleOwner, state: Lifecycle.State, flow: Flow<PlaybackViewModelEvent>): Unit = owner.repeatOnLifecycle(state) { flow.collect { event ->
    when {
        // The playbackException is carried to showError along with the texts.
        event is PlaybackViewModelEvent.ShowError -> showError(event.title, event.message, event.errorCode, event.playbackException)
        event is PlaybackViewModelEvent.ShowParentalPinDialog -> showParentalPinDialog(event.remainingAttempts, event.onPinEntered)
        // Pause and resume go straight to the current wrapper, which after a restart is the new
        // one.
        event is PlaybackViewModelEvent.PausePlayback -> playerWrapper.pause()
        event is PlaybackViewModelEvent.ResumePlayback -> playerWrapper.resume()
        // ClosePlayer is routed through the controls' own close path.
        event is PlaybackViewModelEvent.ClosePlayer -> binding?.playbackControls?.onCloseClicked()
        event is PlaybackViewModelEvent.ResetPlayer -> {
            // ResetPlayer goes to the controls, not to the player.
            binding?.playbackControls?.reset()
        }
        event is PlaybackViewModelEvent.StartPlayback -> {
            // StartPlayback plays the given program and asset type on the current wrapper.
            playerWrapper.play(event.program, event.assetType)
        }
        event is PlaybackViewModelEvent.ShowToast -> {
            // requireView throws without a view, but this runs only while the view lifecycle is
            // STARTED.
            coreUseCase.toast(requireView(), event.message, durationInSeconds = event.durationInSeconds).show()
        }
        // Both pause-limit events resume playback first, then show the message in a toast.
        event is PlaybackViewModelEvent.PauseLiveTvIdleLimitExpired -> {
            playerWrapper.resume()
            coreUseCase.toast(requireView(), event.message).show()
        }
        event is PlaybackViewModelEvent.PauseLiveTvMaximumPauseTimeLimitExpired -> {
            playerWrapper.resume()
            coreUseCase.toast(requireView(), event.message).show()
        }
        // Opening the cast player ends the local player by finishing the activity.
        event == PlaybackViewModelEvent.ScheduleOpenCastPlayerEvent -> setExpandedControlsNavEvent()
        event is PlaybackViewModelEvent.RestartProgram -> {
            // This is the event that the restart callback's restartProgram leads to; the program
            // plays from its start.
            playerWrapper.play(event.program, isRestart = true)
        }
    }
}
}

/**
 * Runs for each asset emitted while the view is STARTED: it refreshes the cast button, chooses the
 * details panel again and updates the metadata bar.
 */
private suspend fun PlaybackFragment.collectPlayingAsset(owner: LifecycleOwner, state: Lifecycle.State, flow: Flow<PlayingAsset>, bind: PlaybackfragmentBinding): Unit = owner.repeatOnLifecycle(state) { flow.collect { asset ->
    binding?.playbackControls?.updateCastButtonState()
    // showDetails keeps the panel when the asset's kind is unchanged.
    bind.details?.let { showDetails(it.id) }
    val metadata = asset.assetMetadata
    // Channel number and icon apply only to live assets; others pass 0 and an empty URL.
    if (asset.isLive)
        bind.metadata?.update(metadata.title, metadata.subtitle, metadata.channelNumber, metadata.channelIconUrl)
    else
        bind.metadata?.update(metadata.title, metadata.subtitle, 0, "")
}
}

/**
 * Resolves the view model in the store of whatever ownerProducer returns. When no extras producer
 * is given, the fragment's default creation extras are used; the key is null.
 */
private class PlaybackViewModelProvider(private val fragment: Fragment, private val qualifier: Qualifier?, private val ownerProducer: () -> ViewModelStoreOwner, private val extrasProducer: (() -> CreationExtras)?, private val parameters: ParametersDefinition?): () -> ViewModel {
    override fun invoke() = resolveViewModel(PlaybackViewModel::class, ownerProducer().viewModelStore, null, extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras, qualifier, fragment.getKoinScope(), parameters)
}

/**
 * Same resolution as above, for GuideViewModel.
 */
private class GuideViewModelProvider(private val fragment: Fragment, private val qualifier: Qualifier?, private val ownerProducer: () -> ViewModelStoreOwner, private val extrasProducer: (() -> CreationExtras)?, private val parameters: ParametersDefinition?): () -> ViewModel {
    override fun invoke() = resolveViewModel(GuideViewModel::class, ownerProducer().viewModelStore, null, extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras, qualifier, fragment.getKoinScope(), parameters)
}

/**
 * Same resolution as above, for EpisodeListViewModel.
 */
private class EpisodeListViewModelProvider(private val fragment: Fragment, private val qualifier: Qualifier?, private val ownerProducer: () -> ViewModelStoreOwner, private val extrasProducer: (() -> CreationExtras)?, private val parameters: ParametersDefinition?): () -> ViewModel {
    override fun invoke() = resolveViewModel(EpisodeListViewModel::class, ownerProducer().viewModelStore, null, extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras, qualifier, fragment.getKoinScope(), parameters)
}

/**
 * Supplies the hosting activity as the store owner; requireActivity throws if the fragment is not
 * attached.
 */
private class RequireActivityProvider1(private val fragment: Fragment): () -> FragmentActivity {
    override fun invoke() = fragment.requireActivity()
}

/**
 * Same as RequireActivityProvider1.
 */
private class RequireActivityProvider3(private val fragment: Fragment): () -> FragmentActivity {
    override fun invoke() = fragment.requireActivity()
}

/**
 * Same as RequireActivityProvider1.
 */
private class RequireActivityProvider5(private val fragment: Fragment): () -> FragmentActivity {
    override fun invoke() = fragment.requireActivity()
}

/**
 * Returns Any; the lazy property at the call site casts it to the needed type.
 */
private class CoreUseCaseInjector(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?): () -> Any {
    override fun invoke() = callbacks.getKoinScope().get<CoreUseCase>(qualifier, parameters)
}

/**
 * Same lookup, for SdkCache.
 */
private class SdkCacheInjector(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?): () -> Any {
    override fun invoke() = callbacks.getKoinScope().get<SdkCache>(qualifier, parameters)
}

/**
 * Same lookup, for ChannelsRepository.
 */
private class ChannelsRepositoryInjector(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?): () -> Any {
    override fun invoke() = callbacks.getKoinScope().get<ChannelsRepository>(qualifier, parameters)
}
