/*
 * Drives the on-screen controls of a TV player: it binds the layout's buttons, seek bar and time
 * labels, turns player state strings from PlaybackViewModel into UI changes, and sends seeks,
 * pauses, restarts and channel changes to PlayerWrapper. setup must run first, because it stores
 * the player, use case and view models, finds the views and starts observing player state, and the
 * other methods assume those lateinit fields are set. Once playback starts, a once-a-second
 * observer calls updateProgress, which takes a live, recording or VOD/restart path. For live
 * streams, updateUi looks up the current EPG program in a coroutine. Live program bounds, the
 * seek-bar tracking start and the current recording are mutable state shared by these paths, and
 * reset and onDetachedFromWindow drop the observers and jobs.
 */
package com.valmetro.mediaroom.tvx.core.playback.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.mediarouter.app.MediaRouteButton

import coil.Coil
import coil.request.ImageRequest

import com.google.android.gms.cast.framework.CastButtonFactory
import com.valmetro.mediaroom.tvx.core.CoreUseCase
import com.valmetro.mediaroom.tvx.core.RecordingViewModel
import com.valmetro.mediaroom.tvx.core.analytics.AnalyticsManager
import com.valmetro.mediaroom.tvx.core.core
import com.valmetro.mediaroom.tvx.core.playback.PlaybackViewModel
import com.valmetro.mediaroom.tvx.core.playback.R
import com.valmetro.mediaroom.tvx.core.playback.cast.ui.CastMediaRouteDialogFactory
import com.valmetro.mediaroom.tvx.core.playback.model.TrickPlayRestrictions
import com.valmetro.mediaroom.tvx.core.playback.player.PlayerWrapper
import com.valmetro.mediaroom.tvx.core.playback.player.PlayingAsset
import com.valmetro.mediaroom.tvx.core.playback.player.TrickplayIntervals
import com.valmetro.mediaroom.tvx.core.playback.ui.bingewatching.BingeWatching
import com.valmetro.mediaroom.tvx.core.playback.ui.bingewatching.BingeWatchingActions
import com.valmetro.mediaroom.tvx.core.playback.ui.miniguide.GuideViewModel
import com.valmetro.mediaroom.tvx.core.ui.common.fragment.MessageDialogFragment
import com.valmetro.mediaroom.tvx.core.ui.common.view.RecordingView
import com.valmetro.mediaroom.tvx.core.utils.DateUtil
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.ApiCallRunning
import com.valmetro.mediaroom.tvx.sdk.helper.MutableSingle
import com.valmetro.mediaroom.tvx.sdk.helper.extensions.millisecondsToTimeString
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording

import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Custom view that inflates its own layout in init, but is unusable until setup() has been called.
 * Many handlers cast viewModel.playingAsset.value to PlayingAsset, so they need that LiveData to
 * hold a value before any of them runs.
 */
class PlaybackControls @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Set only through setup(). Control, progress and seek code read currentPosition, duration and
     * state from it.
     */
    lateinit var playerWrapper: PlayerWrapper
    /**
     * Serves as feature flags, toast and dialog helper, recording scheduler and, through
     * assignment, as the RecordingViewModel whose LiveData lists are observed.
     */
    private lateinit var coreUseCase: CoreUseCase
    /**
     * Source of the playing asset, player state, the once-a-second ticker and the pause-live-TV
     * buffer values that the live progress math depends on.
     */
    lateinit var viewModel: PlaybackViewModel

    /**
     * Used for channel up/down through its EPG snapshot and, in updateUi, to find the program
     * airing at a given time.
     */
    private lateinit var guideViewModel: GuideViewModel
    /**
     * Recording matched to the current program by onRecordingsChanged. When it is non-null, a
     * click on the recording view cancels it instead of scheduling a new one.
     */
    private var recording: SingleRecording? = null
    /**
     * Coroutine that schedules or cancels a recording. It is cancelled before a new click starts
     * one, and on detach.
     */
    private var recordingJob: Job? = null

    /**
     * One Date instance reused for the displayed live clock. liveProgressUpdate sets it to now
     * minus the pause idle time, and currentProgramCheck compares it with the program end.
     */
    private val nowDate = Date(0)
    /**
     * Formatter for the live clock label. Its pattern comes from resources, and the resulting text
     * is later normalised so that any dotted a.m./p.m. marker reads AM/PM.
     */
    private val nowDateFormat = SimpleDateFormat(context.getString(R.string.pattern_hour_minutes_secs_ampm), Locale.CANADA)
    private val strings = sdk.forStrings
    private val user: MutableSingle<User> = sdk.cache.user
    private val analyticsManager: AnalyticsManager = core.analyticsManager

    /**
     * Main-thread scope shared by the updateUi and recording coroutines, so their view changes run
     * on the UI thread.
     */
    private val mainScope: CoroutineScope  = MainScope()

    /**
     * Handle to the latest updateUi coroutine. It is cancelled before each relaunch and in reset,
     * so only one UI refresh runs at a time.
     */
    private var updateUiForPlaybackJob: Job? = null
    private var hideControlsContainerJob: Job? = null
    /**
     * Seek bar progress when a drag began. Live drags also update it after each step, so every
     * live seek moves by the distance since the previous step; onSeekbarStopTracking resets it to
     * 0.
     */
    private var onSeekbarStartTrackingProgress: Long = 0

    /**
     * Registered on the ticker when playback starts, and removed on idle, ended, error and reset.
     * This keeps progress updates running only while the stream plays.
     */
    private val oneSecondObserver = Observer<Long> { onOneSecond(it) }

    /**
     * Epoch-millisecond bounds of the live program found by updateUi. They are 0 until a program
     * is found, and onPlayerStateReady sets them back to 0 for each new stream. Live progress is
     * measured from the start value.
     */
    private var liveProgramStartTime: Long = 0
    private var liveProgramEndTime = 0L
    /**
     * Bounds of the program before the current one. They are saved only when the newly found
     * program starts later than the stored one.
     */
    private var previousLiveProgramStartTime: Long = 0
    private var previousLiveProgramEndTime = 0L

    /**
     * Guard used in updateUi so that at most one EPG program search is in progress; a refresh that
     * finds it running skips the search.
     */
    private val searchProgramApiCallRunning = ApiCallRunning(3000)

    /**
     * Maps the state strings published by the view model to handlers. Any string not listed here,
     * such as "Resumed", is ignored.
     */
    private val playerStateObserver = Observer<String> {
        when (it) {
            "Idle" -> onPlayerStatePlayingIdle()
            "StreamLoadingStarted" -> onPlayerStateStreamLoadingStarted()
            "Ready" -> onPlayerStateReady()
            "Buffering" -> onPlayerStateBuffering()
            "PlayingStarted" -> onPlayerStatePlayingStarted()
            "Paused" -> onPlayerStatePaused()
            "Ended" -> onPlayerStatePlayingEnded()
            "Error" -> onPlayerStateError()
        }
    }

    /**
     * Handed to the view model in addObservers and cleared on detach, so key presses reach
     * onKeyEvent only while this view is attached and set up.
     */
    private val onKeyListener = OnKeyListener { _, keyCode: Int, event: KeyEvent ->
        onKeyEvent(keyCode, event)
    }

    /**
     * Both recording lists feed the same refresh, so a change to either one recomputes the
     * recording icon for the current program.
     */
    private val scheduledRecordingsObserver = Observer<List<SingleRecording>> {
        onRecordingsChanged()
    }

    private val recordedRecordingsObserver = Observer<List<SingleRecording>> {
        onRecordingsChanged()
    }

    /**
     * Inflates the layout into this ConstraintLayout. The child views are looked up later, in
     * setup.
     */
    init {
        inflate(context, R.layout.playbackcontrols, this)
    }

    /**
     * Runs from both setup and onAttachedToWindow. The isInitialized check lets the attach call do
     * nothing when the view is attached before setup.
     */
    private fun addObservers() {
        if (::viewModel.isInitialized) {
            viewModel.onKeyListener = onKeyListener
            if (isRecordingsEnabled()) {
                // The scheduled-recordings list is watched only for live assets, because the
                // recording icon applies only to live programs.
                if ((viewModel.playingAsset.value as PlayingAsset).isLive) {
                    coreUseCase.scheduledRecordings.observeForever(scheduledRecordingsObserver)
                }
            }
        }
    }

    private fun clearDialogs() {
    }

    /**
     * Decides whether the live program has changed and, if so, refreshes the UI for the new one.
     * It is called from every live progress tick.
     */
    private fun currentProgramCheck() {
        // True when the pause buffer began before the current program and the buffer offset is
        // still larger than the time elapsed since the program started.
        val bufferExpired = viewModel.pauseLiveTvBufferStartTimeInMs < liveProgramStartTime && System.currentTimeMillis() - liveProgramStartTime - viewModel.pauseLiveTvTimeBufferInMs < 0
        // True once the displayed clock reaches the program end. For example, with an end of
        // 20:00:00 and nowDate at 20:00:01 it is true. A zero end time means no program has been
        // found yet, so it stays false.
        val isCurrentProgram = liveProgramEndTime > 0 && nowDate.time >= liveProgramEndTime
        if (bufferExpired || isCurrentProgram) {
            // Searches the EPG again at the displayed clock time, which is behind real time when
            // paused. The true flag makes updateUi announce a new live program.
            updateUi(true, nowDate.time)
            if (isCurrentProgram) {
                // Closes the analytics session for the program that has just ended, before
                // updateUi starts a session for the next one.
                analyticsManager.adobe.mediaAnalytics.contentComplete()
                analyticsManager.adobe.mediaAnalytics.end()
            }
        }
    }

    /**
     * Seeks forward by a relative amount after the view model has limited it. It is used for live
     * drags and for every forward button press, live or not.
     */
    private fun fastForwardLiveProgram(seekMs: Long) {
        // The result is an offset relative to the current position, not an absolute position,
        // which is why it is added to currentPosition.
        val seekPosition = viewModel.getAdjustedSeekPosition(liveProgramStartTime, playerWrapper.currentPosition, seekMs)
        playerWrapper.seekTo(playerWrapper.currentPosition + seekPosition)
        updateProgress()
        analyticsManager.adobe.mediaAnalytics.seekComplete(false)
        if (playerWrapper.isPlaying) {
            // Reports the resulting play or pause state after the seek.
            viewModel.onPlayerStateChange("Resumed")
        } else {
            viewModel.onPlayerStateChange("Paused")
        }
    }

    /**
     * Forward step size: 30 seconds for live and recordings, 10 seconds for everything else. setup
     * also uses it to pick the forward button icon.
     */
    private fun getFwdInterval(): TrickplayIntervals {
        val playingAsset = viewModel.playingAsset.value as PlayingAsset
        return if (playingAsset.isLive || playingAsset.isRecording) {
            TrickplayIntervals.THIRTY_SECONDS
        } else {
            TrickplayIntervals.TEN_SECONDS
        }
    }

    /**
     * Formats an instant as an hour/minute label in the device time zone, for program start and
     * end labels.
     */
    private fun getTimeFormatted(instant: Instant): String {
        val formatter = DateTimeFormatter.ofPattern(context.getString(R.string.pattern_hour_minutes_ampm))
        val zone = ZoneId.systemDefault()
        val formattedTime = formatter.format(LocalDateTime.ofInstant(instant, zone))
        return formattedTime
            .replace("a.m.", "AM")
            .replace("p.m.", "PM")
    }

    private fun isRecordingsEnabled(): Boolean {
        return coreUseCase.featureEnabler.recordingsEnabled
    }

    /**
     * Live (non-restart) progress. The seek bar is measured in milliseconds since the program
     * start. For example, with a program that started 600,000 ms ago and a pause buffer of 120,000
     * ms, the secondary bar sits at 600,000 (the live edge) and the thumb at 480,000.
     */
    private fun liveProgressUpdate() {
        // Lets the view model advance its stream values first. currentProgramCheck can then
        // trigger a program change before the bar is drawn.
        viewModel.updateStreamProgress()
        currentProgramCheck()
        val currentStreamTime: Int = (System.currentTimeMillis() - liveProgramStartTime).toInt()
        val currentStreamTimeTrunc: Long = currentStreamTime - viewModel.pauseLiveTvTimeBufferInMs
        // With no pause buffer start recorded, the minimum equals the thumb position, so the thumb
        // cannot be dragged back at all.
        var minProgress: Long = currentStreamTimeTrunc
        if (viewModel.pauseLiveTvBufferStartTimeInMs > 0) {
            minProgress = if (viewModel.pauseLiveTvBufferStartTimeInMs < liveProgramStartTime) {
                0L // Buffer not available it started before current program
            } else {
                // The earliest reachable point is where the buffer began, expressed relative to
                // the program start.
                viewModel.pauseLiveTvBufferStartTimeInMs - liveProgramStartTime
            }
        }
        customSeekBar.secondaryProgress = currentStreamTime
        customSeekBar.progress = currentStreamTimeTrunc.toInt()
        customSeekBar.setMinProgress(minProgress.toInt())
        // The clock shows the time of the frame on screen: real time minus how long live TV has
        // been paused.
        nowDate.time = System.currentTimeMillis() - viewModel.pauseLiveTvIdleTimeInMs
        var formattedTime = nowDateFormat.format(nowDate)
        formattedTime = formattedTime
            .replace("a.m.", "AM")
            .replace("p.m.", "PM")
        currentTime.text = "$formattedTime"
        // Refreshes the jump-to-live and restart buttons on each tick, because their availability
        // changes as the buffer moves.
        updateUiVisibility()
    }

    // Life Cycle --------------------------------------------------------------------------------------------------------------------------------

    override fun onAttachedToWindow() {
        // Adds the observers again on each attach, for a view that was set up, then detached and
        // attached.
        super.onAttachedToWindow()
        addObservers()
    }

    override fun onDetachedFromWindow() {
        // reset runs first, while viewModel may still be set, so that the ticker observer and
        // coroutines stop before the other listeners are removed.
        reset()
        recordingJob?.cancel()
        clearDialogs()
        if (::viewModel.isInitialized) {
            viewModel.onKeyListener = null
            viewModel.playerState.removeObserver(playerStateObserver)
            // CoreUseCase is assigned to the RecordingViewModel type, so the same object provides
            // the recording lists.
            val recordingViewModel: RecordingViewModel = coreUseCase
            recordingViewModel.recordedRecordings.removeObserver(recordedRecordingsObserver)
            recordingViewModel.scheduledRecordings.removeObserver(scheduledRecordingsObserver)
        }
        super.onDetachedFromWindow()
    }

    // Listener Actions --------------------------------------------------------------------------------------------------------------------------

    private fun onAudioDescriptionButtonClicked() {
        // The new value is the opposite of the user's saved setting, not of the button's current
        // state.
        val enabled = !user.value.settings.isAudioDescriptionEnabled
        playerWrapper.setAudioDescriptionEnabled(enabled)
        audioDescriptionButton.isActivated = enabled
        analyticsManager.newRelic.onDescribedVideoToggle(enabled)
        // The change is reported to both analytics backends after the player has been switched.
        analyticsManager.adobe.actions.settingsChanged("described_video", enabled)
    }

    /**
     * Starts the next episode chosen in the binge-watching panel. reset clears the old stream's
     * UI, and the empty Container clears any recording context before the new play call.
     */
    private fun onBingeWatchingContentContainerClicked(newEpisode: Container) {
        reset()
        viewModel.onPlayingAssetChange(recordingContainer = Container(), isRestart = false)
        playerWrapper.play(newEpisode, "MASTER", true)
    }

    /**
     * Hides the controls so they do not cover the binge-watching panel.
     */
    private fun onBingeWatchingShown() {
        hideControlsContainer()
    }

    private fun onClosedCaptionsButtonClicked() {
        // Unlike audio description, closed captions toggle from the player's current state.
        val enabled = !playerWrapper.isClosedCaptionsEnabled()
        playerWrapper.setClosedCaptionsEnabled(enabled)
        closedCaptionsButton.isActivated = enabled
        analyticsManager.newRelic.onClosedCaptionToggle(enabled)
        analyticsManager.adobe.actions.settingsChanged("closed_caption", enabled)
        analyticsManager.adobe.mediaAnalytics.trackPlayerStateCC(enabled)
    }

    /**
     * Stops playback and finishes the hosting Activity. If the context is not an Activity,
     * playback stops but nothing is closed.
     */
    fun onCloseClicked() {
        playerWrapper.pause()
        playerWrapper.stop()
        if (context is Activity) {
            (context as Activity).finish()
        }
    }

    private fun onFwdClicked() {
        val playingAsset = viewModel.playingAsset.value as PlayingAsset
        // Trick-play restrictions block fast forward only for non-live assets. Live content always
        // goes on to the adjusted seek.
        if (!playingAsset.isLive && (playingAsset.trickPlayRestrictions == TrickPlayRestrictions.FFWD || playingAsset.trickPlayRestrictions == TrickPlayRestrictions.ALL)) {
            coreUseCase.toast(this, strings.message_fast_forward_disabled.get()).show()
        } else {
            fastForwardLiveProgram((getFwdInterval().intervalMillis))
        }
    }

    /**
     * Returns to the live point. A restart stream is replaced by playing the same container as
     * live. A time-shifted stream is seeked forward by the buffer offset, as limited by the view
     * model.
     */
    private fun onJumpToLiveClicked() {
        val playingAsset = (viewModel.playingAsset.value as PlayingAsset)
        if (playingAsset.isRestart) {
            playerWrapper.play(playingAsset.forContainer, isRestart = false)
        } else {
            val seekPosition = viewModel.getAdjustedSeekPosition(
                liveProgramStartTime,
                playerWrapper.currentPosition,
                viewModel.pauseLiveTvTimeBufferInMs
            )
            // A non-positive adjusted offset means nothing can be gained, so no seek or analytics
            // event is sent.
            if (seekPosition > 0) {
                if (playerWrapper.isPaused()) {
                    // Resumes first, so that after jumping to live the stream keeps playing
                    // instead of staying paused.
                    playerWrapper.resume()
                }
                playerWrapper.seekTo(playerWrapper.currentPosition + seekPosition)
                analyticsManager.adobe.mediaAnalytics.seekComplete(false)
            }
        }
        viewModel.jumpToLivePoint()
        // Restores the white tint, replacing the restart_button_tint that updateUi applies when
        // forward is disabled during a restart.
        fwrdButton.setColorFilter(
            ContextCompat.getColor(context, R.color.whiteColor),
            PorterDuff.Mode.SRC_IN
        )
    }

    /**
     * Back goes through three levels in order: close the binge-watching panel, then hide the
     * controls, and only then close the player.
     */
    private fun onKeyBack() {
        if (bingeWatching.isVisible()) {
            bingeWatching.hide()
        } else if (controlsContainer.visibility == View.VISIBLE) {
            hideControlsContainer()
        } else {
            onCloseClicked()
        }
    }

    /**
     * Handles remote keys on key-up only. Only BACK reports the event as consumed; the channel
     * keys switch channel but still return false.
     */
    private fun onKeyEvent(keyCode: Int, keyEvent: KeyEvent): Boolean {
        var consumed = false
        if (keyEvent.action == KeyEvent.ACTION_UP) {
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    // While the controls are shown, up and down arrows must move focus between
                    // buttons, so they are left for normal handling instead of changing channel.
                    if (controlsContainer.visibility == View.VISIBLE) {
                        return false
                    }
                    this.playNewChannel(false)
                }

                KeyEvent.KEYCODE_DPAD_UP -> {
                    if (controlsContainer.visibility == View.VISIBLE) {
                        return false
                    }
                    this.playNewChannel(true)
                }

                KeyEvent.KEYCODE_CHANNEL_DOWN -> {
                    this.playNewChannel(false)
                }

                KeyEvent.KEYCODE_CHANNEL_UP -> {
                    this.playNewChannel(true)
                }

                KeyEvent.KEYCODE_BACK -> {
                    onKeyBack()
                    consumed = true
                }
            }
        }
        return consumed
    }

    /**
     * Runs once a second while playing. It refreshes progress, lets binge-watching check how near
     * the end playback is, and updates the analytics playhead.
     */
    private fun onOneSecond(nowMs: Long) {
        updateProgress()
        bingeWatching.onOneSecondFromPlayerControls(playerWrapper.currentPosition, playerWrapper.duration())
        analyticsManager.adobe.mediaAnalytics.updatePlayhead((viewModel.playingAsset.value as PlayingAsset).isLive, playerWrapper.currentPosition)
    }

    /**
     * The play/pause button and a click on the seek bar share the same toggle.
     */
    private fun onPlayPauseClicked() {
        onSeekBarClicked()
    }

    private fun onPlayerStateBuffering() {
        // Buffering only shows the spinner. Paused, error and the end of a UI refresh hide it
        // again.
        Timber.wtf("onBuffering()")
        bufferingProgressBar.visibility = View.VISIBLE
    }

    private fun onPlayerStateError() {
        Timber.wtf("onError()")
        // On errors, idle and end, the ticker is detached so that progress and analytics stop
        // updating.
        viewModel.everySecond.removeObserver(oneSecondObserver)
        bufferingProgressBar.visibility = View.GONE
    }

    private fun onPlayerStatePaused() {
        Timber.wtf("onPaused()")
        bufferingProgressBar.visibility = View.GONE
    }

    private fun onPlayerStatePlayingEnded() {
        Timber.wtf("onPlayingEnded()")
        viewModel.everySecond.removeObserver(oneSecondObserver)
    }

    private fun onPlayerStatePlayingIdle() {
        Timber.wtf("onPlayingIdle()")
        viewModel.everySecond.removeObserver(oneSecondObserver)
    }

    /**
     * updateUi runs before the ticker is attached, so the live program bounds and the seek bar
     * maximum are being refreshed as ticks begin.
     */
    private fun onPlayerStatePlayingStarted() {
        Timber.wtf("onPlayingStarted()")
        updateUi()
        viewModel.everySecond.observeForever(oneSecondObserver)
    }

    /**
     * Prepares the controls for a newly ready stream. The live program bounds are cleared so the
     * next updateUi search starts with no program.
     */
    private fun onPlayerStateReady() {
        liveProgramStartTime = 0
        liveProgramEndTime = 0
        bufferingProgressBar.visibility = View.GONE

        if ((viewModel.playingAsset.value as PlayingAsset).isLive && !(viewModel.playingAsset.value as PlayingAsset).isRestart) {
            // For live TV that is not a restart, trick-play buttons depend on pause-live-TV
            // support. INVISIBLE keeps their layout space, so the other buttons do not shift.
            val pauseResumeFwdRwdVisibility = if (viewModel.pauseLiveTvEnabled) View.VISIBLE else View.INVISIBLE
            playPause.visibility = pauseResumeFwdRwdVisibility
            fwrdButton.visibility = pauseResumeFwdRwdVisibility
            rewind.visibility = pauseResumeFwdRwdVisibility
        } else {
            playPause.visibility = View.VISIBLE
            fwrdButton.visibility = View.VISIBLE
            rewind.visibility = View.VISIBLE
        }
        // Registers the recording observers for the new asset.
        if (isRecordingsEnabled()) {
            updateRecording()
        }
    }

    /**
     * Shows a loading poster for the stream being prepared. reset and updateProgress run first to
     * clear the previous stream's controls and progress.
     */
    private fun onPlayerStateStreamLoadingStarted() {
        Timber.e("onStreamLoadingStarted()")
        reset()
        updateProgress()

        val playingAsset = viewModel.playingAsset.value as PlayingAsset
        val container = playingAsset.forContainer
        bufferingProgressBar.visibility = View.VISIBLE

        // Image fallback order: the asset's own loading image, then the container's 16x9_ICONIC,
        // 16x9, CHANNEL and GENERIC images, all at width 720. The first non-empty URL wins.
        var imageUrl: String = playingAsset.loadingImageUrl
        if (imageUrl.isEmpty()) {
            imageUrl = container.imageUrl("16x9_ICONIC", 720)
        }
        if (imageUrl.isEmpty()) {
            imageUrl = container.imageUrl("16x9", 720)
        }
        if (imageUrl.isEmpty()) {
            imageUrl = container.imageUrl("CHANNEL", 720)
        }
        if (imageUrl.isEmpty()) {
            imageUrl = container.imageUrl("GENERIC", 720)
        }
        // The loading container is shown only when some image URL was found; otherwise only the
        // spinner is visible.
        if (imageUrl.isNotEmpty()) {
            val imageLoader = Coil.imageLoader(loadingImage.context)
            val request = ImageRequest.Builder(loadingImage.context)
                .data(imageUrl)
                .target(loadingImage)
                .apply {
                    allowHardware(true)
                    allowRgb565(true)
                }
                .build()
            imageLoader.enqueue(request)
            loadingContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Schedules or cancels a recording for the current program. A click is ignored while the view
     * shows an operation in progress or the view model does not allow recording.
     */
    private fun onRecordingViewClicked() {
        val recordingView = recordingView
        if (recordingView != null && !recordingView.isInProgress()) {
            if (viewModel.isRecordingAllowed()) {
                recordingJob?.cancel()
                // The job is replaced, not stacked, so a new click cancels a previous scheduling
                // or cancelling attempt.
                recordingJob = mainScope.launch {
                    val recording = recording
                    val playingAsset = (viewModel.playingAsset.value as PlayingAsset)
                    var container = playingAsset.forContainer
                    val epgProgram = playingAsset.epgProgram
                    // Prefers the EPG program over the channel container, so the recording targets
                    // the program airing now.
                    if (!epgProgram.isEmpty()) {
                        container = epgProgram
                    }
                    val isSeries = "series" == recording?.recordingType
                    val defaultState = recordingView.iconState

                    // An existing recording is cancelled only if it is Scheduled or Recording.
                    // Other statuses leave the icon unchanged.
                    if (recording != null) {
                        if (recording.status == "Scheduled" || recording.status == "Recording") {
                            val progressState = if (isSeries) RecordingView.IconState.SeriesScheduledProgress else RecordingView.IconState.ProgramScheduledProgress
                            recordingView.iconState = progressState
                            val result = viewModel.cancelRecording(recording)

                            // A failed cancel restores the icon that was shown before the click.
                            val iconState = if (result && isSeries) {
                                RecordingView.IconState.SeriesIdle
                            } else if (result) { // Cancel program
                                RecordingView.IconState.ProgramIdle
                            } else {
                                defaultState
                            }
                            recordingView.iconState = iconState
                        }
                    } else {
                        val progressState = if (isSeries) RecordingView.IconState.SeriedIdlePrograss else RecordingView.IconState.ProgramIdleProgress
                        recordingView.iconState = progressState
                        val newRecording = coreUseCase.scheduleRecording(container)

                        var iconState: RecordingView.IconState
                        // Scheduled, Recording and Recorded all count as success: the icon shows
                        // scheduled, a toast confirms it, and analytics is told.
                        if (newRecording?.status == "Scheduled" || newRecording?.status == "Recording" || newRecording?.status == "Recorded") {
                            iconState = if (isSeries) RecordingView.IconState.SeriesScheduled else RecordingView.IconState.ProgramScheduled
                            recordingView.iconState = iconState
                            val messageState = strings.recording_set.get()
                            coreUseCase.toast(this@PlaybackControls, messageState).show()
                            analyticsManager.adobe.mediaAnalytics.setRecording()
                        } else if (newRecording?.status == "Conflicted") {
                            iconState = if (isSeries) RecordingView.IconState.SeriesConflict else RecordingView.IconState.ProgramConflict
                            recordingView.iconState = iconState
                            val title = strings.recording_conflict.get()
                            val message = strings.message_program_wont_record.get()
                            val positiveButtonProperties = MessageDialogFragment.ButtonProperties(strings.queue_recording.get()) {}
                            val negativeButtonProperties = MessageDialogFragment.ButtonProperties(strings.close.get()) {}
                            coreUseCase.message(context, title, message = message, positiveButtonProperties = positiveButtonProperties, negativeButtonProperties = negativeButtonProperties)

                        } else {
                            // Any other result, including a null return, restores the previous
                            // icon, shows a failure toast and asks for the local recording states
                            // to be refreshed.
                            iconState = defaultState
                            recordingView.iconState = iconState
                            val messageState = strings.recording_cannot_be_set.get()
                            coreUseCase.toast(this@PlaybackControls, messageState).show()

                            coreUseCase.updateRecordingsLocalStates()
                        }
                    }
                }
            }
        }
    }

    /**
     * Recomputes the recording icon when either recording list changes. The icon applies only to a
     * recordable, non-empty EPG program.
     */
    private fun onRecordingsChanged() {
        val playingAsset = (viewModel.playingAsset.value as PlayingAsset)
        val container = playingAsset.forContainer
        val program = playingAsset.epgProgram
        if (!program.isEmpty() && program.metadata.isRecordable) {

            val recordingViewModel: RecordingViewModel = coreUseCase
            // Looks for a recording of the program first and falls back to one for the channel
            // container.
            var recording = recordingViewModel.findRecording(program, true)
            if (recording == null) {
                recording = recordingViewModel.findRecording(container, true)
            }
            this.recording = recording

            // The status decides the icon: none gives ProgramIdle, Conflicted gives SeriesConflict
            // when a series id exists and ProgramConflict otherwise, Scheduled and Recording both
            // give ProgramScheduled. Any other status, for example Recorded, gives null.
            val iconState = if (recording == null)
                RecordingView.IconState.ProgramIdle
            else
                if (recording.status == "Conflicted") {
                    if (recording.seriesId.isNotBlank())
                        RecordingView.IconState.SeriesConflict
                    else
                        RecordingView.IconState.ProgramConflict
                } else
                    if (recording.status == "Scheduled")
                        RecordingView.IconState.ProgramScheduled
                    else
                        if (recording.status == "Recording")
                            RecordingView.IconState.ProgramScheduled
                        else
                            null

            // A null state leaves the current icon unchanged, and the next line hides the view.
            if (iconState != null) {
                recordingView?.iconState = iconState
            }
            // The view is shown only when a state was found and both the container is live and the
            // program is airing now.
            recordingView?.visibility = if (iconState == null || !container.isLive() || !program.isLiveNow()) View.GONE else View.VISIBLE
        } else {
            Timber.d("Recording container with ID ${program.id} is not recordable.")
            recordingView?.visibility = View.GONE
        }
    }

    /**
     * Rewind always steps back 10 seconds. Restrictions are checked only when the container is not
     * live.
     */
    private fun onRewindClicked() {
        val playingAsset = viewModel.playingAsset.value as PlayingAsset
        if (!playingAsset.forContainer.isLive() && (playingAsset.trickPlayRestrictions == TrickPlayRestrictions.RWD || playingAsset.trickPlayRestrictions == TrickPlayRestrictions.ALL)) {
            coreUseCase.toast(this, strings.message_rewind_disabled.get()).show()
        } else {
            rewindLiveProgram(TrickplayIntervals.TEN_SECONDS.intervalMillis)
        }
    }

    /**
     * Toggles play and pause, switches the icon to match the new state and reports it to the view
     * model.
     */
    private fun onSeekBarClicked() {
        val isPlaying = playerWrapper.isPlaying
        if (isPlaying) {
            playerWrapper.pause()
            playPause.setImageResource(R.drawable.icon_play)
            viewModel.onPlayerStateChange("Paused")
        } else {
            playerWrapper.resume()
            playPause.setImageResource(R.drawable.icon_pause)
            viewModel.onPlayerStateChange("Resumed")
        }
        // White tint is applied after every toggle.
        playPause.setColorFilter(Color.WHITE)
    }

    /**
     * Selecting the time label while the seek bar has focus lets its selected-state styling follow
     * the bar's focus.
     */
    private fun onSeekBarFocusChanged(hasFocus: Boolean) {
        currentTime.isSelected = hasFocus
    }

    /**
     * Reacts to every progress change made by the user while dragging or stepping the seek bar.
     * Changes made in code are ignored.
     */
    private fun onSeekbarProgressChanged (progress: Int, seekBarFromUser: Boolean) {
        if (seekBarFromUser) {
            val currentPosition: Int = playerWrapper.currentPosition.toInt()
            val playingAsset: PlayingAsset = viewModel.playingAsset.value as PlayingAsset
            // Live (non-restart) drags are measured against the progress of the last live seek,
            // or the one saved when tracking started. VOD, restart and recordings are measured
            // against the player position, and must also fall within the recording delta and be
            // allowed by the trick-play restrictions.
            val isFwd = if (playingAsset.forContainer.isLive() && !playingAsset.isRestart) {
                progress > onSeekbarStartTrackingProgress
            } else {
                progress > currentPosition && playerWrapper.isWithinRecordingDelta(progress) &&
                        !listOf(TrickPlayRestrictions.FFWD, TrickPlayRestrictions.ALL).contains(playingAsset.trickPlayRestrictions)
            }
            val isRwd = if (playingAsset.forContainer.isLive() && !playingAsset.isRestart) {
                progress < onSeekbarStartTrackingProgress
            } else {
                progress < currentPosition && playerWrapper.isWithinRecordingDelta(progress) &&
                        !listOf(TrickPlayRestrictions.RWD, TrickPlayRestrictions.ALL).contains(playingAsset.trickPlayRestrictions)
            }
            // Example: for live content, tracking starts at 300,000 and the thumb moves to
            // 330,000. isFwd is true, 30,000 ms is sent to fastForwardLiveProgram, and the
            // tracking value becomes 330,000 for the next step.
            if (isFwd || isRwd) {
                // Live streams seek by the distance since the last live seek, and the helpers apply
                // the buffer limits. Other content seeks to the absolute progress and moves the
                // time label with the thumb.
                if (playingAsset.forContainer.isLive()) {
                    if (isFwd) {
                        val seekResult = progress - onSeekbarStartTrackingProgress
                        if (seekResult > 0) {
                            fastForwardLiveProgram(seekResult)
                        }
                    } else {
                        val seekResult = onSeekbarStartTrackingProgress - progress
                        if (seekResult > 0) {
                            rewindLiveProgram(seekResult)
                        }
                    }
                    onSeekbarStartTrackingProgress = progress.toLong()
                } else {
                    currentTime.text = progress.millisecondsToTimeString()
                    val left: Int = customSeekBar.left
                    currentTimeContainer.translationX = (left + customSeekBar.thumb.bounds.left).toFloat()
                    playerWrapper.seekTo(progress.toLong())
                }
            } else {
                // A move blocked by restrictions or the recording delta shows a toast for its
                // direction. A move to the current position shows nothing.
                if (progress > currentPosition) {
                    coreUseCase.toast(this, strings.message_fast_forward_disabled.get()).show()
                } else if (progress < currentPosition) {
                    coreUseCase.toast(this, strings.message_rewind_disabled.get()).show()
                }
            }
        }
    }

    /**
     * Saves where the drag began. Live steps are measured from it, and onSeekbarStopTracking
     * compares the final position with it.
     */
    private fun onSeekbarStartTracking() {
        Timber.e("onSeekbarStartTracking()")
        onSeekbarStartTrackingProgress = customSeekBar.progress.toLong()
    }

    /**
     * Does the final seek for non-live content once the drag ends, then clears the saved start
     * progress whatever the asset type.
     */
    private fun onSeekbarStopTracking() {
        Timber.e("onSeekbarStopTracking()")
        val playingAsset = viewModel.playingAsset.value as PlayingAsset
        if (!playingAsset.isLive) {
            // The direction comes from comparing the start progress with the final progress. A
            // direction blocked by trick-play restrictions counts as no move.
            val isRwd = onSeekbarStartTrackingProgress > customSeekBar.progress &&
                    (playingAsset.trickPlayRestrictions != TrickPlayRestrictions.RWD && playingAsset.trickPlayRestrictions != TrickPlayRestrictions.ALL)
            val isFwd = onSeekbarStartTrackingProgress < customSeekBar.progress &&
                    (playingAsset.trickPlayRestrictions != TrickPlayRestrictions.FFWD && playingAsset.trickPlayRestrictions != TrickPlayRestrictions.ALL)
            var seek = customSeekBar.progress.toLong()
            if (isFwd || isRwd) {
                // Forward seeks in a recording still in progress are clamped to its live position.
                // For example, with a live position of 1,200,000 and a thumb at 1,500,000, a toast
                // appears and the seek goes to 1,200,000.
                if (isFwd && playerWrapper.isInProgressRecording()) {
                    val livePosition = playerWrapper.getLivePosition()
                    if (seek > livePosition) {
                        coreUseCase.toast(this, strings.live_position_reached.get()).show()
                        seek = livePosition
                    }
                }
                playerWrapper.seekTo(seek)
                // Analytics receives true for a rewind and false for a forward seek.
                analyticsManager.adobe.mediaAnalytics.seekComplete(isRwd)
                if (playerWrapper.isPlaying) {
                    viewModel.onPlayerStateChange("Resumed")
                } else {
                    viewModel.onPlayerStateChange("Paused")
                }
            }
        }
        onSeekbarStartTrackingProgress = 0
    }

    /**
     * Switches to the next or previous channel from the guide's EPG snapshot. This works only
     * while a channel item or a program airing now is playing; otherwise nothing happens.
     */
    private fun playNewChannel(isNext: Boolean) {
        val container = (viewModel.playingAsset.value as PlayingAsset).forContainer ?: Container()

        if (container.containerType == "ITEM_CHANNEL" || container.isLiveNow() ) {
            val newChannel = guideViewModel.getPlayableChannelFromEpgSnapShot(isNext)
            if (newChannel != null) {
                // Clears any recording context before playing the new channel, as the
                // binge-watching path does.
                viewModel.onPlayingAssetChange(recordingContainer = Container(), isRestart = false)
                playerWrapper.play(newChannel, "MASTER")
            }
        }
    }

    /**
     * Rewinds by a relative amount. The request is passed as a negative offset, and the limited
     * result is negated back into a distance. For example, a request of 10,000 returns a distance
     * of 8,000 if the view model yields -8,000. A zero or positive result means no rewind.
     */
    private fun rewindLiveProgram(seekMs: Long) {
        val seekPosition = viewModel.getAdjustedSeekPosition(liveProgramStartTime, playerWrapper.currentPosition, -seekMs) * -1
        if (seekPosition > 0) {
            playerWrapper.seekTo(playerWrapper.currentPosition - seekPosition)
            analyticsManager.adobe.mediaAnalytics.seekComplete(true)
            updateProgress()
            if (playerWrapper.isPlaying) {
                viewModel.onPlayerStateChange("Resumed")
            } else {
                viewModel.onPlayerStateChange("Paused")
            }
        }
    }

    /**
     * Dispatches progress drawing by asset type: live with pause TV, recordings, or VOD and
     * restart. The time label then follows the thumb.
     */
    private fun updateProgress() {
        val playingAsset = viewModel.playingAsset.value as PlayingAsset
        if (playingAsset.isLive && !playingAsset.isRestart) { // Pause TV and Jump to Live
            liveProgressUpdate()
        } else {
            if (playingAsset.isRecording) {
                updateUiForRecording()
            } else { // VOD and Restart
                val currentStreamTime = playerWrapper.currentPosition.toInt()
                customSeekBar.progress = currentStreamTime
                customSeekBar.secondaryProgress = currentStreamTime
                currentTime.text = currentStreamTime.millisecondsToTimeString()
                if (playingAsset.isRestart) {
                    // For restart, the secondary bar marks the live edge as elapsed time since the
                    // program start. The minimum is set to 0 so the whole program can be reached,
                    // and jump-to-live is shown.
                    val progress: Int = (System.currentTimeMillis() - liveProgramStartTime).toInt()
                    customSeekBar.secondaryProgress = progress
                    customSeekBar.setMinProgress(0)
                    jumpToLiveView?.visibility = View.VISIBLE
                }
            }
        }
        // Places the current-time label above the thumb by adding the thumb's left bound to the
        // seek bar's left edge.
        currentTimeContainer.translationX = (customSeekBar.left + customSeekBar.thumb.bounds.left).toFloat()
    }

    /**
     * Refreshes the recording observers for the current asset. Removing them first leaves none
     * registered when recordings are disabled or the asset is not live.
     */
    private fun updateRecording() {
        val recordingViewModel: RecordingViewModel = coreUseCase
        recordingViewModel.recordedRecordings.removeObserver(recordedRecordingsObserver)
        recordingViewModel.scheduledRecordings.removeObserver(scheduledRecordingsObserver)

        if (isRecordingsEnabled() && (viewModel.playingAsset.value as PlayingAsset).isLive) {
            recordingViewModel.recordedRecordings.observeForever(recordedRecordingsObserver)
            recordingViewModel.scheduledRecordings.observeForever(scheduledRecordingsObserver)
            // Asks for fresh recording states, which reach onRecordingsChanged through the
            // observers.
            recordingViewModel.updateRecordingsLocalStates()
        }
    }

    /**
     * Configures seek bar input for the current asset.
     */
    private fun updateSeekBarListeners() {
        val playingAsset = viewModel.playingAsset.value as PlayingAsset
        if (playingAsset.isLive && !viewModel.pauseLiveTvEnabled && !playingAsset.isRestart) {
            // Live TV without pause support gets a touch listener that consumes every touch, so
            // the thumb cannot be dragged.
            customSeekBar.setOnTouchListener { _, _ -> true }
        } else {
            customSeekBar.setOnTouchListener(null)
            // Seekable content gets a click toggle, focus styling and drag handling. The touch
            // blocker is removed so a bar that was locked for live TV becomes usable again.
            customSeekBar.setOnClickListener { onSeekBarClicked() }
            customSeekBar.onFocusChangeListener = OnFocusChangeListener { _, hasFocus: Boolean -> this.onSeekBarFocusChanged(hasFocus) }
            customSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    onSeekbarProgressChanged(progress, fromUser)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    onSeekbarStartTracking()
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    onSeekbarStopTracking()
                }
            })
        }
    }

    /**
     * Refreshes the controls for the current asset in a coroutine, cancelling any earlier refresh.
     * currentPlaybackProgressInMs is the time used for the EPG search. It defaults to the
     * truncated UTC time, and currentProgramCheck passes the displayed live clock instead.
     */
    private fun updateUi(isLiveProgramChange: Boolean = false, currentPlaybackProgressInMs: Long = DateUtil.truncatedUtcTimeInMs()) {
        updateUiForPlaybackJob?.cancel()
        updateUiForPlaybackJob = mainScope.launch {
            Timber.wtf("updateUiForPlayback()")
            hideControlsContainer()
            bufferingProgressBar.visibility = View.VISIBLE
            val playingAsset = viewModel.playingAsset.value as PlayingAsset
            var container: Container = playingAsset.forContainer
            var duration = playerWrapper.duration().toInt()
            val remainingMs = duration - playerWrapper.currentPosition.toInt()
            var startTimeLabel = ""
            var endTimeLabel: String

            // Recordings with time left and restarts show the remaining time; other assets show
            // the total duration. For live assets, a found program replaces this with its end
            // time.
            endTimeLabel =
                if ((playingAsset.isRecording && remainingMs > 0)  || playingAsset.isRestart) { // Recordings and restarts tracks time left in program
                    remainingMs.millisecondsToTimeString()
                } else {
                    duration.millisecondsToTimeString()
                }

            if (playingAsset.isLive && !searchProgramApiCallRunning.isRunning()) {
                searchProgramApiCallRunning.setRunning(true)
                val channelId = container.findChannelId()
                val startUtcTimeMs = if (!playingAsset.isRestart) {
                    currentPlaybackProgressInMs
                } else {
                    // For a restart, the player position is treated as an offset into the program
                    // and added to its airing start. For example, a start of 18:00 and a position
                    // of 25 minutes searches at 18:25.
                    if (playerWrapper.currentPosition < playingAsset.epgProgram.metadata.airingStartTime) { // Use playerWrapper current position
                        playingAsset.epgProgram.metadata.airingStartTime + playerWrapper.currentPosition
                    } else {
                        currentPlaybackProgressInMs
                    }
                }
                // Only the first program returned for the channel is used. If none is found, the
                // bounds, labels and duration from the player stay as they are.
                val program = guideViewModel.searchProgramEPG(startUtcTimeMs, listOf(channelId)).firstOrNull()
                if (program != null) {
                    if (program.metadata.airingStartTime > liveProgramStartTime) {
                        previousLiveProgramStartTime = liveProgramStartTime
                        previousLiveProgramEndTime = liveProgramEndTime
                    }
                    liveProgramStartTime = program.metadata.airingStartTime
                    liveProgramEndTime = program.metadata.airingEndTime
                    // For live content the seek bar spans the program length in milliseconds
                    // instead of the stream duration.
                    duration = (liveProgramEndTime - liveProgramStartTime).toInt()
                    startTimeLabel = getTimeFormatted(Instant.ofEpochMilli(liveProgramStartTime))
                    endTimeLabel = getTimeFormatted(Instant.ofEpochMilli(liveProgramEndTime))
                    viewModel.onPlayingAssetChange(recordingContainer = program)
                    // Only a detected program change notifies the view model and refreshes asset
                    // data. Routine refreshes only update the bounds and the analytics session.
                    if (isLiveProgramChange) {
                        viewModel.onPlayerStateChange("LiveProgramStarted")
                        viewModel.updateAssetDataForLiveProgram()
                    }
                    analyticsManager.conviva.updateContentInfo(
                        content = program,
                        mediaUri = playerWrapper.getExoPLayer().currentMediaItem?.localConfiguration?.uri?.toString() ?: "",
                        updateCurrentSession = true,
                        isRestart = playingAsset.isRestart
                    )
                    analyticsManager.adobe.mediaAnalytics.sessionStart(program, exoPlayer = playerWrapper.getExoPLayer())
                }
                searchProgramApiCallRunning.setRunning(false)
            }
            // Trick-play controls are set up for VOD and restart. Live controls keep the
            // visibility chosen in onPlayerStateReady.
            if (!playingAsset.isLive || playingAsset.isRestart) {
                playPause.isFocusable = true
                playPause.visibility = View.VISIBLE
                if (playingAsset.isRestart) {
                    // During a restart, fast forward is disabled when restrictions block it, and
                    // the disabled button gets a dimmed tint that onJumpToLiveClicked later
                    // clears.
                    fwrdButton.isEnabled = !listOf(TrickPlayRestrictions.FFWD, TrickPlayRestrictions.ALL).contains(playingAsset.trickPlayRestrictions)
                    if (!fwrdButton.isEnabled) {
                        fwrdButton.setColorFilter(ContextCompat.getColor(context, R.color.restart_button_tint), PorterDuff.Mode.SRC_IN)
                    }
                } else {
                    fwrdButton.visibility = View.VISIBLE
                }
                rewind.visibility = View.VISIBLE
            }
            // The maximum must match the units of updateProgress: milliseconds of stream or of
            // program.
            customSeekBar.max = duration
            updateSeekBarListeners()

            startTime.visibility = View.INVISIBLE
            if (startTimeLabel.length > 0) {
                startTime.text = startTimeLabel
                startTime.visibility = View.VISIBLE
            }

            endTime.text = endTimeLabel
            playPause.setImageResource(R.drawable.icon_pause)
            val hasClosedCaptions = playerWrapper.getClosedCaptionTracks().isNotEmpty()
            val settings = user.value.settings

            // The caption button is shown only when the stream has caption tracks, and the user's
            // saved setting is applied to the player then.
            closedCaptionsButton.visibility = View.INVISIBLE
            if (hasClosedCaptions) {
                closedCaptionsButton.visibility = View.VISIBLE
                closedCaptionsButton.isActivated = settings.isClosedCaptionsEnabled
                playerWrapper.setClosedCaptionsEnabled(settings.isClosedCaptionsEnabled)
            }

            // Audio description follows the same rule, but is hidden with GONE so it takes no
            // layout space.
            audioDescriptionButton.visibility = View.GONE
            if (playerWrapper.getAudioDescriptionTracks().isNotEmpty()) {
                audioDescriptionButton.visibility = View.VISIBLE
                audioDescriptionButton.isActivated = settings.isAudioDescriptionEnabled
                playerWrapper.setAudioDescriptionEnabled(settings.isAudioDescriptionEnabled)
            }

            // Hides the loading poster and spinner once the refresh has finished.
            loadingContainer.visibility = View.GONE
            bufferingProgressBar.visibility = View.GONE
        }
    }

    /**
     * Draws progress for recordings. For a recording still in progress, the secondary bar marks
     * the live position. When playback reaches it, the label reads live and forward is hidden,
     * since there is nothing ahead.
     */
    private fun updateUiForRecording() {
        val currentPosition = playerWrapper.currentPosition.toInt()
        val livePosition = playerWrapper.getLivePosition().toInt()
        val isInProgressRecording = playerWrapper.isInProgressRecording()
        if (isInProgressRecording) {
            customSeekBar.secondaryProgress = livePosition

            if (currentPosition >= livePosition) {
                currentTime.text = sdk.forStrings.live.get()
                fwrdButton.visibility = View.GONE
            } else {
                fwrdButton.visibility = View.VISIBLE
                currentTime.text = currentPosition.millisecondsToTimeString()
            }
        } else {
            currentTime.text = currentPosition.millisecondsToTimeString()
        }
        // The end label shows the time remaining as reported by the player.
        val duration: Int = playerWrapper.remainingTime().toInt()
        endTime.text = duration.millisecondsToTimeString()
        customSeekBar.progress = currentPosition
        // Closes the player when the player says recording playback should stop.
        if (playerWrapper.shouldStopRecordingPlay()) {
            onCloseClicked()
        }
    }

    /**
     * Shows jump-to-live and restart only when the view model reports them as available.
     */
    private fun updateUiVisibility() {
        jumpToLiveView?.visibility = if (viewModel.jumpToLiveAvailable) View.VISIBLE else View.GONE
        restartButton?.visibility = if (!viewModel.restartAvailable()) View.GONE else View.VISIBLE
    }

    // Modifiers and Views -----------------------------------------------------------------------------------------------------------------------

    private lateinit var loadingContainer: ViewGroup
    /**
     * Views bound in setup. The lateinit ones must exist in the layout; the nullable ones may be
     * absent from it.
     */
    private lateinit var loadingImage: ImageView
    private lateinit var controlsContainer: View
    private lateinit var scrim: View
    private lateinit var startTime: TextView
    private lateinit var endTime: TextView
    private lateinit var currentTimeContainer: ViewGroup
    private lateinit var currentTime: TextView
    private lateinit var playPause: ImageView
    private var close: View? = null
    private lateinit var rewind: View
    private lateinit var fwrdButton: ImageView
    private var castButton: MediaRouteButton? = null
    private var castDisabledButton: ImageView? = null
    private lateinit var closedCaptionsButton: View
    private lateinit var audioDescriptionButton: View
    private var recordingView: RecordingView? = null
    private var jumpToLiveView: View? = null
    private var restartButton: View? = null
    private lateinit var customSeekBar: CustomSeekbar
    private lateinit var bingeWatching: BingeWatching
    private lateinit var bufferingProgressBar: ProgressBar

    /**
     * Passes the touch listener to the controls container as well, so touches on the controls
     * reach it. It relies on controlsContainer, so it can only be used after setup.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun setOnTouchListener(l: OnTouchListener?) {
        super.setOnTouchListener(l)
        controlsContainer.setOnTouchListener(l)
    }

    /**
     * Hides the controls and scrim and clears focus and selection from the focusable controls.
     * Without that, a hidden control could still handle remote keys.
     */
    fun hideControlsContainer() {
        controlsContainer.visibility = View.INVISIBLE
        scrim.visibility = View.INVISIBLE
        customSeekBar.clearFocus()
        customSeekBar.isSelected = false
        closedCaptionsButton.clearFocus()
        closedCaptionsButton.isSelected = false
        audioDescriptionButton.clearFocus()
        audioDescriptionButton.isSelected = false
    }

    /**
     * Puts the controls back in their initial hidden state and stops the ticker and coroutines.
     * Before setup has bound the views and view model it does nothing, which lets
     * onDetachedFromWindow call it at any time.
     */
    fun reset() {
        if (::loadingContainer.isInitialized && ::viewModel.isInitialized) {
            viewModel.everySecond.removeObserver(oneSecondObserver)
            updateUiForPlaybackJob?.cancel()
            hideControlsContainerJob?.cancel()
            loadingContainer.visibility = View.GONE
            bufferingProgressBar.visibility = View.GONE
            hideControlsContainer()
            customSeekBar.isFocusable = false
            customSeekBar.isSelected = false
            playPause.visibility = View.GONE
            closedCaptionsButton.visibility = View.INVISIBLE
            audioDescriptionButton.visibility = View.INVISIBLE
        }
    }

    /**
     * Wires the controls to their collaborators and must be called before any other public method.
     * The dependencies are stored first because the view bindings below, such as the forward icon
     * and cast button, already read viewModel. onRestart is called after the restart button has
     * destroyed the player.
     */
    fun setup(playerWrapper: PlayerWrapper, coreUseCase: CoreUseCase, viewModel: PlaybackViewModel, guideViewModel: GuideViewModel, onRestart: () -> Unit) {
        this.playerWrapper = playerWrapper
        this.coreUseCase = coreUseCase
        this.viewModel = viewModel
        this.guideViewModel = guideViewModel

        // Player state is observed from setup onward and removed in onDetachedFromWindow.
        viewModel.playerState.observeForever(playerStateObserver)

        loadingContainer = findViewById<ViewGroup>(R.id.loadingContainer)!!.also {
            loadingImage = it.findViewById<ImageView>(R.id.loadingImage)!!
        }

        controlsContainer = findViewById<View>(R.id.controlsContainer)!!
        scrim = findViewById<View>(R.id.scrim)!!.also { it.visibility = View.INVISIBLE }

        startTime = findViewById<TextView>(R.id.startTime)!!
        endTime = findViewById<TextView>(R.id.endTime)!!

        currentTimeContainer = findViewById<ViewGroup>(R.id.currentTimeContainer)!!.also {
            currentTime = it.findViewById<TextView>(R.id.currentTime)!!
        }

        playPause = findViewById<ImageView>(R.id.playPause)!!.also { button ->
            button.setOnClickListener({
                onPlayPauseClicked()
            })
        }

        close = findViewById<View>(R.id.closeButton)?.also {
            it.setOnClickListener {
                onCloseClicked()
            }
        }

        rewind = findViewById<View>(R.id.rewindButton)!!.also { button ->
            button.setOnClickListener {
                onRewindClicked()
            }
        }

        fwrdButton = findViewById<ImageView>(R.id.forwardButton)!!.also { button ->
            button.setImageResource(getFwdInterval().iconRes)
            button.setOnClickListener {
                onFwdClicked()
            }
        }

        // With casting enabled, the route button uses a custom dialog factory and stays visible;
        // otherwise it is hidden. updateCastButtonState can change its visibility later.
        castButton = (findViewById(R.id.castButton) as MediaRouteButton?)?.also {
            if (viewModel.castEnabled) {
                it.setDialogFactory(CastMediaRouteDialogFactory())
                CastButtonFactory.setUpMediaRouteButton(context.applicationContext, it)
                it.setAlwaysVisible(true)
            } else {
                it.visibility = View.GONE
            }
        }

        castDisabledButton = (findViewById(R.id.castButtonDisabledView) as ImageView?)?.also {
            it.setOnClickListener {
                viewModel.showCastRestrictedMessage()
            }
        }

        closedCaptionsButton = findViewById<View>(R.id.closedCaptionsButton)!!.also {
            it.setOnClickListener {
                onClosedCaptionsButtonClicked()
            }
        }

        audioDescriptionButton = findViewById<View>(R.id.audioDescriptionButton)!!.also {
            it.setOnClickListener {
                onAudioDescriptionButtonClicked()
            }
        }

        // The recording view starts hidden and does not take focus or clicks itself, since
        // descendant focus is blocked. The click action is passed through its own setup call.
        recordingView = (findViewById(R.id.recordingView) as RecordingView?).also { button ->
            button?.let {
                it.visibility = View.GONE
                it.isFocusable = false
                it.isClickable = false
                it.isActivated = true
                it.descendantFocusability = FOCUS_BLOCK_DESCENDANTS
                it.setup(RecordingView.BackgroundState.Dark) {
                    onRecordingViewClicked()
                }
            }
        }

        // Jump-to-live starts hidden; updateUiVisibility and updateProgress show it when it
        // applies.
        jumpToLiveView = findViewById<View>(R.id.jumpToLiveButton)?.also {
            it.visibility = View.GONE
            it.setOnClickListener { onJumpToLiveClicked() }
        }

        // Restart marks the asset as a restart, destroys the current player and clears the
        // controls before handing control to the caller's onRestart.
        restartButton = findViewById<View>(R.id.restartButton)?.also {
            it.visibility = View.GONE
            it.setOnClickListener {
                viewModel.onPlayingAssetChange(isRestart = true)
                playerWrapper.destroy()
                reset()
                onRestart()
            }
        }

        // The seek bar starts at zero with no lower limit until progress updates set real values.
        customSeekBar = findViewById<CustomSeekbar>(R.id.customSeekBar)!!.also {
            it.progress = 0
            it.setMinProgress(0)
        }

        // Binge-watching starts invisible. Its callbacks start the next episode or hide these
        // controls.
        bingeWatching = findViewById<BingeWatching>(R.id.bingeWatching)!!.also { view ->
            view.visibility = View.INVISIBLE
            view.setup(
                viewModel,
                object: BingeWatchingActions {

                    override fun contentContainerClicked(newEpisodeToOpen: Container) {
                        onBingeWatchingContentContainerClicked(newEpisodeToOpen)
                    }

                    override fun shown() {
                        onBingeWatchingShown()
                    }
                }
            )
        }

        bufferingProgressBar = findViewById<ProgressBar>(R.id.bufferingProgressBar)!!.also { view ->
            view.visibility = View.GONE
        }

        // Sets the initial hidden state, draws the initial progress and registers recording and
        // key observers, now that the views and view model exist.
        reset()
        updateProgress()
        addObservers()
    }

    /**
     * Shows the controls only if they are hidden, so repeated calls do not move focus again.
     */
    fun showControlsContainer() {
        if (controlsContainer.visibility != View.VISIBLE) {
            val playingAsset = viewModel.playingAsset.value as PlayingAsset
            controlsContainer.visibility = View.VISIBLE
            scrim.visibility = View.VISIBLE
            customSeekBar.isFocusable = false
            customSeekBar.isSelected = false
            // Live TV that is not a restart focuses the captions button and keeps the seek bar out
            // of focus. Other content focuses the seek bar so the remote can scrub.
            if (playingAsset.isLive && !playingAsset.isRestart) {
                closedCaptionsButton.requestFocus()
            } else {
                customSeekBar.isFocusable = true
                customSeekBar.requestFocus()
            }
        }
    }

    fun updateCastButtonState() {
        val enableCastButton: Boolean = viewModel.isCastAllowedForCurrentAsset()
        castButton?.let { button ->
            button.visibility = if (viewModel.castEnabled && enableCastButton) View.VISIBLE else View.GONE
        }
        castDisabledButton?.let { button ->
            button.visibility = if (viewModel.castEnabled && castButton != null && castButton?.visibility != View.VISIBLE) View.VISIBLE else View.GONE
        }
    }
}
