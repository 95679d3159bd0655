/*
 * Backs the playback screen: it keeps the asset being played as a StateFlow and sends one-shot UI
 * requests (toasts, errors, PIN dialogs, pause/resume, cast and restart actions) through a
 * conflated channel that the view collects. Pause-live-TV state is built from the player state
 * strings passed to onPlayerStateChange and from repeated updateStreamProgress calls, and
 * getAdjustedSeekPosition clamps seeks against that buffer. The init block starts a one-second
 * timer and a per-minute collector, and onCleared stops both. Recording cancellation, casting,
 * restart and the EPG lookups are passed on to the injected use cases and repository.
 */
package com.valmetro.mediaroom.tvx.core.playback

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.exoplayer2.PlaybackException
import com.valmetro.mediaroom.tvx.core.RestartUseCase
import com.valmetro.mediaroom.tvx.core.analytics.AnalyticsManager
import com.valmetro.mediaroom.tvx.core.core
import com.valmetro.mediaroom.tvx.core.playback.cast.domain.CastAction
import com.valmetro.mediaroom.tvx.core.playback.cast.domain.CastUseCase
import com.valmetro.mediaroom.tvx.core.playback.cast.mapper.calculateDurationMs
import com.valmetro.mediaroom.tvx.core.playback.model.AssetCastData
import com.valmetro.mediaroom.tvx.core.playback.model.TrickPlayRestrictions
import com.valmetro.mediaroom.tvx.core.playback.player.PlaybackLocation
import com.valmetro.mediaroom.tvx.core.playback.player.PlayingAsset
import com.valmetro.mediaroom.tvx.core.utils.DateUtil
import com.valmetro.mediaroom.tvx.core.utils.StartupTracker
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.config.AppConfigs
import com.valmetro.mediaroom.tvx.sdk.data.entity.CastRestrictions
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.ParentalRating
import com.valmetro.mediaroom.tvx.sdk.data.entity.TimeInfo
import com.valmetro.mediaroom.tvx.sdk.data.entity.configjson.ConfigJson
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.domain.AppStateProvider
import com.valmetro.mediaroom.tvx.sdk.domain.model.AppState
import com.valmetro.mediaroom.tvx.sdk.epg.EpgRepository
import com.valmetro.mediaroom.tvx.sdk.helper.FeatureEnabler
import com.valmetro.mediaroom.tvx.sdk.helper.MutableSingle
import com.valmetro.mediaroom.tvx.sdk.helper.extensions.equalsOrContains
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.usecase.CancelRecordingResult
import com.valmetro.mediaroom.tvx.shared.recordings.domain.usecase.CancelRecordingUseCase
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import timber.log.Timber

/**
 * 1_800_000 ms is 30 minutes. It caps how far behind the clock the pause buffer start may fall,
 * and it is also the buffered time at which the maximum-pause event fires.
 */
private const val PAUSE_LIVE_TV_MAXIMUM_BUFFER_TIME_IN_MS = 1_800_000L

/**
 * The asset parameter is used only in init to seed playingAsset. Every getString call in this
 * class reaches stringsDelegate through interface delegation.
 */
class PlaybackViewModel(
    private val featureEnabler: FeatureEnabler,
    val stringsDelegate: StringsDelegate,
    val appStateProvider: AppStateProvider,
    private val cancelRecordingUseCase: CancelRecordingUseCase,
    private val castUseCase: CastUseCase,
    private val epgRepository: EpgRepository,
    private val appConfigs: AppConfigs,
    asset: PlayingAsset,
    val workerDispatcher: CoroutineDispatcher = sdk.okHttpDispatcher,
    val configJson: MutableSingle<ConfigJson> = sdk.cache.configJson,
    private val user: MutableSingle<User> = sdk.cache.user,
    val forceSoftwareRendering: Boolean = false,
    val restartUseCase: RestartUseCase,
) :
        ViewModel(),
        StringsDelegate by stringsDelegate {

    var onKeyListener: View.OnKeyListener? = null

    private var oneSecondTimer: Timer? = null
    private var watchNextJob: Job? = null
    private var everyMinuteJob: Job? = null

    /**
     * Starts as "Idle". It is exposed read-only and cast back to MutableLiveData in
     * onPlayerStateChange. The rest of the class compares it against plain strings such as
     * "Paused" and "Ready".
     */
    val playerState: LiveData<String> = MutableLiveData("Idle")
    /**
     * CONFLATED keeps only the newest event the collector has not yet received. If PausePlayback
     * and ShowParentalPinDialog are sent back to back before the collector runs, only the dialog
     * arrives. receiveAsFlow hands each event to a single collector.
     */
    private val _viewModelEvents = Channel<PlaybackViewModelEvent>(Channel.CONFLATED)
    val viewModelEvents: Flow<PlaybackViewModelEvent> = _viewModelEvents.receiveAsFlow()

    /**
     * This placeholder with an empty Container is replaced in init, before any caller can read it.
     */
    private val _playingAsset = MutableStateFlow(PlayingAsset(forContainer = Container(), isRestart = false))
    val playingAsset: StateFlow<PlayingAsset> = _playingAsset.asStateFlow()
    var playbackLocation = PlaybackLocation.LOCAL
        private set

    val everyMinute: LiveData<TimeInfo> = MutableLiveData()
    val watchNext: LiveData<List<Container>> = MutableLiveData()
    /**
     * Holds 0 until the first timer tick, then the wall-clock milliseconds of each tick.
     */
    private val _everySecond = MutableLiveData(0L)
    val everySecond: LiveData<Long> get() = _everySecond


    /**
     * On a conflated channel trySend never suspends. A pending event is overwritten instead of
     * queued.
     */
    internal fun emitEvent(event: PlaybackViewModelEvent) {
        _viewModelEvents.trySend(event)
    }

    /**
     * Recording is refused only when live content is being watched behind the live point, meaning
     * the pause buffer is non-zero. A 3-second toast explains why.
     */
    fun isRecordingAllowed() : Boolean {
        if ((playingAsset.value.isLive) && (pauseLiveTvTimeBufferInMs > 0)) {
            emitEvent(PlaybackViewModelEvent.ShowToast(message = getString("recordings_restriction_from_live"), durationInSeconds = 3))
            return false
        } else {
            return true
        }
    }

    /**
     * The first matching branch wins, so branch order matters. The first three checks pass true,
     * while the code checks use the extension's default. For example, "403-10100 : Token invalid"
     * becomes "403-10100 " followed by the token_expired string. Text that matches nothing is
     * returned unchanged.
     */
    private fun errorToLocalizedMessage(error: String): String =
        when {
            error.equalsOrContains("concurrent stream limit", true) ->
                "${getString("android_error_pbr_streams_limit_1")}\n${getString("android_error_pbr_streams_limit_2")}"
            error.equalsOrContains("source error", true) ->
                "404 ${getString("error_playback_title")}"
            error.equalsOrContains("runtime error", true) ->
                "200-111 ${getString("error_playback_title")}"
            error.equalsOrContains("ACN_3000") -> "ACN_3000 ${getString("error_content_not_found")}"
            error.equalsOrContains("400-3000") -> "400-3000 ${getString("error_try_again_later")}"
            error.equalsOrContains("403-10100") -> "403-10100 ${getString("token_expired")}"
            error.equalsOrContains("403-10146") -> "403-10146 ${getString("asset_expired_message")}"
            error.equalsOrContains("404-10143") -> "404-10143 ${getString("error_content_not_found")}"
            error.equalsOrContains("403-10145") -> "403-10145 ${getString("pin_invalid")}"
            error.equalsOrContains("400-3124") -> "400-3124 ${getString("pin_invalid")}"
            error.equalsOrContains("403-8117") -> "403-8117 ${getString("pin_maximum_attempts")}"
            else -> error
        }

    /**
     * postValue is used because the minute collector in init runs on workerDispatcher rather than
     * the main thread.
     */
    internal fun onEveryMinuteChanged(minuteTime: TimeInfo) {
        (everyMinute as MutableLiveData<TimeInfo>).postValue(minuteTime)
    }

    /**
     * This is the milliseconds the viewer is behind live. It grows while paused in
     * updateStreamProgress, shifts with each seek in getAdjustedSeekPosition, and is zeroed by
     * jumpToLivePoint.
     */
    var pauseLiveTvTimeBufferInMs = 0L
        private set
    /**
     * This is the milliseconds since the current pause began, recomputed on each paused check in
     * updateStreamProgress.
     */
    var pauseLiveTvIdleTimeInMs = 0L
        private set
    /**
     * This is the wall-clock time of the first live pause, and 0 means no pause yet.
     * updateStreamProgress moves it forward so it never lags the clock by more than 30 minutes.
     */
    var pauseLiveTvBufferStartTimeInMs = 0L
        private set


    /**
     * The PIN callback checks the PIN with getDeviceSessions on workerDispatcher. "OK" without a
     * parental block resumes playback. "KO" with attempts left re-enters this method with the
     * server's count, which sends PausePlayback again. Every other outcome, including "OK" while
     * still blocked, shows the pin_invalid error. The default of -1 is passed when no count is
     * known yet.
     */
    internal fun showParentalPinDialogWithRetry(remainingAttempts: Int = -1) {
        emitEvent(PlaybackViewModelEvent.PausePlayback)
        emitEvent(PlaybackViewModelEvent.ShowParentalPinDialog(remainingAttempts = remainingAttempts) { pin ->
            viewModelScope.launch(workerDispatcher) {
                val deviceSessionResult = forUser.getDeviceSessions(pin)

                if (deviceSessionResult.response.resultCode == "OK"
                && deviceSessionResult.value?.second?.isPCBlocked == false) {
                    emitEvent(PlaybackViewModelEvent.ResumePlayback)
                } else if (deviceSessionResult.response.resultCode == "KO" &&
                    deviceSessionResult.response.resultObj.remainingAttempts != 0) {
                    showParentalPinDialogWithRetry(remainingAttempts = deviceSessionResult.response.resultObj.remainingAttempts)
                } else {
                    emitEvent(PlaybackViewModelEvent.ShowError(title = getString("error"), message = getString("pin_invalid"), errorCode = ""))
                }
            }
        })
    }


    /**
     * Wall-clock time when the current pause started. It is set once per pause and zeroed on
     * "Resumed".
     */
    private var pauseLiveTVLastPauseTimeInMs = 0L
    /**
     * Time of the last paused check in updateStreamProgress. Buffer time accrues only from this
     * mark, so 0 means the next check just sets it.
     */
    private var pauseLiveTvLastCheckTimeInMs = 0L
    /**
     * Player state seen at the previous check. Time is added only when this and the current state
     * are both "Paused".
     */
    private var pauseLiveTvLastCheckStatus = ""
    /**
     * This is re-evaluated on every read. It needs the feature flag, a live asset and timeshift
     * metadata, so switching assets changes it at once.
     */
    val pauseLiveTvEnabled get() = featureEnabler.pauseLiveTvEnabled && playingAsset.value.let { it.isLive && it.forContainer.metadata.isTimeshift }


    /**
     * LiveData.value must be set on the main thread, so callers must call this from there. The
     * pause-live status is stored first so that updateStreamProgress sees the new state.
     */
    fun onPlayerStateChange(newPlayerState: String) {
        (playerState as MutableLiveData<String>).value = newPlayerState

        if (pauseLiveTvEnabled && playingAsset.value.isLive) {
            pauseLiveTvLastCheckStatus = newPlayerState
        }

        when (newPlayerState) {
            "Ready" -> {
                // Each "Ready" triggers a new watch-next request, and getWatchNext cancels any
                // request still running.
                getWatchNext(playingAsset.value.forContainer.findContentId())
            }
            "Paused" -> if (pauseLiveTvEnabled && playingAsset.value.isLive) {
                // Both timestamps are set only while zero. A repeated "Paused" therefore keeps the
                // earliest times, and the buffer start stays fixed even after resuming.
                if (pauseLiveTvBufferStartTimeInMs == 0L) {
                    pauseLiveTvBufferStartTimeInMs = System.currentTimeMillis()
                }
                if (pauseLiveTVLastPauseTimeInMs == 0L) {
                    pauseLiveTVLastPauseTimeInMs = System.currentTimeMillis()
                }
            }
            "Resumed" -> if (pauseLiveTvEnabled && playingAsset.value.isLive) {
                // reset idle timer and the paused time's last check: the next pause counts from its own first check
                pauseLiveTVLastPauseTimeInMs = 0L
                pauseLiveTvLastCheckTimeInMs = 0L
            }
        }
    }

    /**
     * Each paused check adds the time since the previous check. For example, pausing at t=0 with
     * checks at 1000 and 2000 adds nothing on the first check, which only sets the mark, and 1000
     * ms on the second. Time between the pause and the first check is not counted.
     */
    fun updateStreamProgress() {
        if (pauseLiveTvEnabled) {

            val isMaximumBufferReached =
                ((pauseLiveTvBufferStartTimeInMs > 0) && (System.currentTimeMillis() - pauseLiveTvBufferStartTimeInMs > PAUSE_LIVE_TV_MAXIMUM_BUFFER_TIME_IN_MS))

            if (isMaximumBufferReached) {
                // The window slides forward: the buffer start is pinned to exactly 30 minutes
                // before now, so the earliest seekable point moves along with the clock.
                pauseLiveTvBufferStartTimeInMs = System.currentTimeMillis() - PAUSE_LIVE_TV_MAXIMUM_BUFFER_TIME_IN_MS
            }

            if (playerState.value == "Paused" && pauseLiveTvLastCheckStatus == "Paused") {
                if (pauseLiveTvLastCheckTimeInMs > 0) {
                    pauseLiveTvTimeBufferInMs += (System.currentTimeMillis() - pauseLiveTvLastCheckTimeInMs)
                }
                pauseLiveTvLastCheckTimeInMs = System.currentTimeMillis()

                pauseLiveTvIdleTimeInMs = (System.currentTimeMillis() - pauseLiveTVLastPauseTimeInMs)

                // Integer division drops partial seconds. 125_400 ms counts as 125 s against the
                // configured limit, and the event is sent again on every check after the limit is
                // passed.
                if ((pauseLiveTvIdleTimeInMs / 1000) > appConfigs.maxPauseLiveTvIdleTimeInSeconds) {
                    emitEvent(PlaybackViewModelEvent.PauseLiveTvIdleLimitExpired(getString(key = "pltv_resume_text")))
                }
                // Both conditions must hold: the start has slid and at least 30 minutes of paused
                // time has accrued. 1_800_000 fits in an Int, so the toInt conversion keeps values
                // of that size.
                if (isMaximumBufferReached && (pauseLiveTvTimeBufferInMs.toInt() >= PAUSE_LIVE_TV_MAXIMUM_BUFFER_TIME_IN_MS)) {
                    emitEvent(
                        PlaybackViewModelEvent.PauseLiveTvMaximumPauseTimeLimitExpired(getString(key = "pltv_resume_text"))
                    )

                }
            }

            // The status is recorded even when not paused, so a later pause must be seen by two
            // consecutive checks before time accrues.
            pauseLiveTvLastCheckStatus = playerState.value ?: ""
        }
    }

    fun scheduleOpenCastPlayerEvent() {
        emitEvent(PlaybackViewModelEvent.ScheduleOpenCastPlayerEvent)
    }

    fun sendClosePlayerEvent() {
        emitEvent(PlaybackViewModelEvent.ClosePlayer)
    }

    fun sendResetPlayerEvent() {
        emitEvent(PlaybackViewModelEvent.ResetPlayer)
    }

    fun sendStartPlaybackEvent(asset: Container, assetType: String) {
        emitEvent(PlaybackViewModelEvent.StartPlayback(asset, assetType))
    }

    fun updatePlaybackLocation(location: PlaybackLocation) {
        playbackLocation = location
    }

    fun showToastForPlaybackLive() {
        val toastMessage = getString(key = "playback_from_live_point")
        emitEvent(PlaybackViewModelEvent.ShowToast(message = toastMessage))
    }

    /**
     * With program start S and now N, the program position is P = N - S and the viewer is at P -
     * buffer. For example, with S=0, N=600_000, buffer 120_000, buffer start 300_000 and a seek of
     * -60_000, the target is 420_000. That is past the buffer start, so -60_000 is returned
     * unchanged and the buffer grows to 180_000.
     */
    fun getAdjustedSeekPosition(liveProgramStartTimeInMs : Long, currentPlayerPosition : Long, seekInMs : Long) : Long {
        var adjustedSeekPositionInMs = seekInMs
        val now = System.currentTimeMillis()
        val programPositionInMs = now - liveProgramStartTimeInMs
        if ((playingAsset.value.isLive) && (!playingAsset.value.isRestart)) {
            val currentPauseLiveTvTimeBufferInMs = programPositionInMs - pauseLiveTvTimeBufferInMs
            val newBufferPositionInMs = currentPauseLiveTvTimeBufferInMs + seekInMs
            val newPauseLiveTvSeekTimeInMs = liveProgramStartTimeInMs + newBufferPositionInMs

            //limit the seek to the last available second of the live program
            if (newBufferPositionInMs > programPositionInMs) {
                emitEvent(PlaybackViewModelEvent.ShowToast(message=getString("live_position_reached")))
                adjustedSeekPositionInMs = -1 * (currentPauseLiveTvTimeBufferInMs - programPositionInMs - 500)
            }
            else if (pauseLiveTvBufferStartTimeInMs == 0L) {
                //if player hasn't entered the Paused state - do nothing
                emitEvent(PlaybackViewModelEvent.ShowToast(message = getString("beginning_of_available_stream_reached")))
                // Returning 0 leaves the position and the buffer unchanged.
                adjustedSeekPositionInMs = 0
            }
            else if (newPauseLiveTvSeekTimeInMs < pauseLiveTvBufferStartTimeInMs) {
                emitEvent(PlaybackViewModelEvent.ShowToast(message = getString("beginning_of_available_stream_reached")))
                // The target is moved to 500 ms before the buffer start's offset into the program.
                adjustedSeekPositionInMs = -1 * (currentPauseLiveTvTimeBufferInMs - (pauseLiveTvBufferStartTimeInMs - liveProgramStartTimeInMs) + 500)
            }

            // A backward seek (negative) enlarges the buffer and a forward seek shrinks it, always
            // by the adjusted amount.
            pauseLiveTvTimeBufferInMs += (-1 * adjustedSeekPositionInMs)
        }
        else if (playingAsset.value.isRestart) {
            // For restarts, the test uses the current player position, not the position plus the
            // seek. A clamp applies only once playback is already past now, and the returned
            // offset moves back to 500 ms past the live point.
            if (liveProgramStartTimeInMs + currentPlayerPosition > System.currentTimeMillis()) {
                //limit the seek to the last available second of the live program
                emitEvent(PlaybackViewModelEvent.ShowToast(message = getString("live_position_reached")))
                adjustedSeekPositionInMs = -1 * (currentPlayerPosition - programPositionInMs - 500)
            }
        }

        return adjustedSeekPositionInMs
    }

    /**
     * Returns false when the program's channel is not in the EPG snapshot. Otherwise
     * restartUseCase decides.
     */
    fun restartAvailable() : Boolean {
        val currentProgram = playingAsset.value.epgProgram
        val currentChannel = epgRepository.findChannelInEpgSnapshot(channelId = currentProgram.findChannelId())

        return if (currentChannel != null) {
            restartUseCase.checkIfRestartIsAllowed(program = currentProgram, channel = currentChannel)
        } else {
            false
        }
    }

    private var restartJob: Job? = null
    private var restartLiveTvStartTimeInMs = 0L
    private val analyticsManager: AnalyticsManager by lazy { core.analyticsManager }

    /**
     * Calls are ignored while an earlier lookup is still running. The program airing now on the
     * channel is searched on viewModelScope's main dispatcher, and RestartProgram is sent only for
     * the first match. With no match, nothing is sent.
     */
    fun restartProgram(channelId: Int) {
        if ((restartJob != null) && (restartJob?.isActive == true)) {
            return
        }

        restartLiveTvStartTimeInMs = DateUtil.truncatedUtcTimeInMs()

        restartJob = viewModelScope.launch {
            val programs = epgRepository.searchProgram(filterAiringTimeMills = restartLiveTvStartTimeInMs, filterChannelIds = listOf(channelId))
            val program = programs.firstOrNull()

            if (program != null) {
                emitEvent(PlaybackViewModelEvent.RestartProgram(program))
            }
        }
    }

    /**
     * Buffer and idle time are zeroed, which makes jumpToLiveAvailable false. The buffer start and
     * the pause timestamps are left as they are. The restart flag is cleared through
     * onPlayingAssetChange, which keeps every other asset field.
     */
    fun jumpToLivePoint() {
        pauseLiveTvTimeBufferInMs = 0
        pauseLiveTvIdleTimeInMs = 0
        restartLiveTvStartTimeInMs = 0
        if (playingAsset.value.isRestart) {
            onPlayingAssetChange(isRestart = false)
        }
    }

    /**
     * True only while pause-live TV applies and the viewer is behind live.
     */
    val jumpToLiveAvailable get() = pauseLiveTvEnabled && pauseLiveTvTimeBufferInMs > 0

    val castEnabled get() = featureEnabler.chromecastEnabled

    /**
     * The out-of-home config check comes first and overrides the asset's restriction. After it,
     * NONE always allows casting, RESTRICT_IN_HOME_ONLY allows it only at home, and RESTRICT_ALL
     * never does.
     */
    fun isCastAllowedForCurrentAsset(): Boolean {
        if (!appConfigs.isOutOfHomeCastEnabled && user.value.isOutOfHome()) {
            Timber.d("Cast is disabled for OOH users by the config property")
            return false
        }
        val castRestriction = playingAsset.value.castRestriction
        return castRestriction == CastRestrictions.NONE ||
            (castRestriction == CastRestrictions.RESTRICT_IN_HOME_ONLY && !user.value.isOutOfHome())
    }

    /**
     * Checks run in the same order as isCastAllowedForCurrentAsset. A NONE restriction without the
     * out-of-home block only logs, and no toast is shown.
     */
    fun showCastRestrictedMessage() {
        val messageKey = if (!appConfigs.isOutOfHomeCastEnabled && user.value.isOutOfHome()) {
            "chromecast_disabled_ooh"
        } else {
            when (playingAsset.value.castRestriction) {
                CastRestrictions.RESTRICT_ALL -> "chromecast_disabled_content"
                CastRestrictions.RESTRICT_IN_HOME_ONLY -> "chromecast_disabled_ooh"
                CastRestrictions.NONE -> null
            }
        }
        if (messageKey == null) {
            Timber.d("showCastRestrictedMessage's been called but no restrictions found")
            return
        }
        emitEvent(PlaybackViewModelEvent.ShowToast(message = getString(messageKey), durationInSeconds = 2))
    }


    /**
     * getOrThrow runs only on success, so it does not throw here. A failure shows the general
     * error toast. The return value lets callers act without reading the events.
     */
    suspend fun cancelRecording(recording: SingleRecording) : Boolean {
        val result = cancelRecordingUseCase.cancelRecording(recording = recording)
        if (result.isSuccess) {
            val resId = when (result.getOrThrow()) {
                CancelRecordingResult.Cancelled -> "recording_cancelled"
                CancelRecordingResult.Deleted -> "recording_deleted"
            }
            emitEvent(PlaybackViewModelEvent.ShowToast(message = getString(key = resId)))
        }
        if (result.exceptionOrNull() != null) {
            emitEvent(PlaybackViewModelEvent.ShowToast(message = getString(key = "general_error_message")))
        }
        return result.isSuccess
    }


    val currentUser: User get() = user.value


    internal val forUser = sdk.forUser

    private val _everyMinute = sdk.everyMinute

    val startupTracker = StartupTracker()

    /**
     * Any earlier timer is stopped first so only one runs. The first tick is aligned to the next
     * whole second: at 12:00:03.250 the delay is 750 ms, then ticks repeat every 1000 ms with
     * fixed delay. Ticks run on the Timer's own thread, so postValue is used.
     */
    private fun startTimer() {
        stopTimer()
        val instant = Instant.now()
        val now = instant.toEpochMilli()
        val everySecondStart = instant.truncatedTo(ChronoUnit.SECONDS).toEpochMilli() + TimeUnit.SECONDS.toMillis(1)
        oneSecondTimer = Timer().apply {
            val task = object : TimerTask() {
                override fun run() = _everySecond.postValue(System.currentTimeMillis())
            }
            schedule(task, everySecondStart - now, TimeUnit.SECONDS.toMillis(1))
        }
    }

    /**
     * cancel stops future ticks but not a tick already running. The field is nulled so startTimer
     * can create a new timer.
     */
    private fun stopTimer() {
        oneSecondTimer?.cancel()
        oneSecondTimer?.purge()
        oneSecondTimer = null
    }

    /**
     * The request is made only for non-guest users playing a "MASTER" asset. The request runs on
     * workerDispatcher, and the result is set back on viewModelScope's main dispatcher, so
     * LiveData.value is safe to set there.
     */
    private fun getWatchNext(contentId: String) {
        if (!user.value.isGuest() && playingAsset.value.assetType == "MASTER") {
            watchNextJob?.cancel()
            watchNextJob = viewModelScope.launch {
                val watchNextResult = withContext(workerDispatcher) {
                    sdk.forUser.getWatchNext(contentId)
                }
                val response = watchNextResult.response
                Timber.d("WatchNext response :: ${response.resultCode}:${response.errorDescription} ${response.message}")
                (watchNext as MutableLiveData<List<Container>>).value = watchNextResult.value
            }
        }
    }

    /**
     * The timer thread lives outside viewModelScope, so it has to be stopped here explicitly.
     */
    override fun onCleared() {
        stopTimer()
        watchNextJob?.cancel()
        everyMinuteJob?.cancel()
        super.onCleared()
    }



    /**
     * Each null argument keeps the current value, so this method cannot clear a field.
     * recordingContainer is stored as epgProgram. Every call emits a new PlayingAsset, even when
     * nothing changes.
     */
    fun onPlayingAssetChange (
        forContainer : Container? = null,
        recordingContainer : Container? = null,
        assetType : String? = null,
        loadingImageUrl : String? = null,
        assetData : AssetCastData? = null,
        trickPlayRestrictions : TrickPlayRestrictions? = null,
        castRestriction : CastRestrictions? = null,
        isRestart : Boolean? = null
    ) {
        val currentAsset = playingAsset.value

        _playingAsset.value =
            PlayingAsset(
                forContainer = forContainer ?: currentAsset.forContainer,
                epgProgram = recordingContainer ?: currentAsset.epgProgram,
                assetType = assetType ?: currentAsset.assetType,
                loadingImageUrl = loadingImageUrl ?: currentAsset.loadingImageUrl,
                assetData = assetData ?: currentAsset.assetData,
                trickPlayRestrictions = trickPlayRestrictions ?: currentAsset.trickPlayRestrictions,
                castRestriction = castRestriction ?: currentAsset.castRestriction,
                isRestart = isRestart ?: currentAsset.isRestart
            )
    }

    /**
     * Does nothing for non-live assets or when no program airs now on the channel. Trick play is
     * unrestricted only when pause-live TV applies; otherwise everything is restricted.
     */
    suspend fun updateAssetDataForLiveProgram() {
        val asset = playingAsset.value
        if (!asset.isLive) {
            Timber.w("updateAssetDataForLiveProgram was called for the asset that is not Live")
            return
        }
        val channel = asset.forContainer
        val trickPlayRestrictions = if (pauseLiveTvEnabled) TrickPlayRestrictions.NONE else TrickPlayRestrictions.ALL
        val program = epgRepository.searchProgram(DateUtil.truncatedUtcTimeInMs(), listOf(channel.findChannelId())).firstOrNull()
            ?: return

        // an episode without a title is looked up again in the EPG snapshot
        val episodeProgram = program.takeUnless { it.findEpisodeNumber() != 0 && it.findEpisodeTitle().isBlank() }
            ?: epgRepository.findProgramInEpgSnapshot(channel.findChannelId(), program)
                ?.takeUnless { it.findEpisodeTitle().isBlank() }
        // When neither the program nor the snapshot entry passes the title check, the subtitle
        // becomes an empty string.
        val seasonAndEpisode = episodeProgram?.getSeasonAndEpisode(true, false) ?: ""

        val title = program.findTitle()
        val seasonNumber = program.findSeasonNumber()
        val episodeNumber = program.findEpisodeNumber()
        val definitionCode = ParentalRating.of(program.metadata.pcLevel).definitionCode
        // Program images are used first. The channel's image fills in only when the program's URL
        // is empty.
        val landscapeImageUrl = program.imageUrl("16x9_ICONIC").ifEmpty { channel.imageUrl("16x9") }
        val portraitImageUrl = program.imageUrl("2x3_ICONIC").ifEmpty { channel.imageUrl("2x3") }

        onPlayingAssetChange(
            assetData = asset.assetData.copy(
                durationMillis = program.calculateDurationMs(),
                title = title,
                subtitle = seasonAndEpisode,
                seasonNumber = seasonNumber,
                episodeNumber = episodeNumber,
                image169Url = landscapeImageUrl,
                image23Url = portraitImageUrl,
                pcLevel = definitionCode,
                trickPlayRestrictions = trickPlayRestrictions,
                airingStartTimeMillis = program.metadata.airingStartTime
            )
        )
        Timber.d("Asset data updated for live program: ${playingAsset.value.assetData}")
    }

    /**
     * Changes the caller's container in place: its airing start becomes the current program's
     * start plus the recording's startDeltaTime. Nothing changes when no program is found.
     */
    suspend fun updateLiveRecordingWithProgram(recording: Container) {
        val program = epgRepository.searchProgram(DateUtil.truncatedUtcTimeInMs(), listOf(recording.findChannelId())).firstOrNull()
        if (program != null) {
            recording.metadata.updateAiringStartTime(program.airingStartTimeMills + recording.metadata.startDeltaTime)
        }
    }


    /**
     * The error code is put before the message for matching. For example, "404-10143" with "Not
     * found" is matched as "404-10143 : Not found". Analytics receives both the raw message and
     * the localized one.
     */
    fun showError(title: String, message: String, errorCode: String, playbackException: PlaybackException? = null) {
            val localizedMessage = errorToLocalizedMessage(if (errorCode.isEmpty()) message else "$errorCode : $message")

            emitEvent(
                PlaybackViewModelEvent.ShowError(
                title = title,
                message = localizedMessage,
                errorCode = errorCode,
                playbackException = playbackException
            ))

            analyticsManager.onPlaybackError(
                title = title,
                message =  message,
                errorCode = errorCode,
                messageValue = localizedMessage,
                container = playingAsset.value.forContainer
            )
    }

    /**
     * Unlike showParentalPinDialogWithRetry, this neither pauses nor validates the PIN; that is
     * left to the callback.
     */
    fun showParentalPinDialog(onPinEntered: (String) -> Unit) {
        emitEvent(PlaybackViewModelEvent.ShowParentalPinDialog { pin ->
            onPinEntered.invoke(pin)
        })
    }

    /**
     * The session check is made without a PIN. Only an "OK" answer that reports a parental block
     * starts the PIN flow; any other result is ignored.
     */
    fun validatePlayNextPinIfNeeded() {
        if (!playingAsset.value.forContainer.isParentalPinRequired()) return

        viewModelScope.launch(workerDispatcher) {
            val deviceSessionResult = forUser.getDeviceSessions()

            if (deviceSessionResult.response.resultCode == "OK"
                && deviceSessionResult.value?.second?.isPCBlocked == true) {
                showParentalPinDialogWithRetry()
            }
        }
    }

    fun isPanicMode(): Boolean = appStateProvider.appState.value is AppState.Panic
    fun shouldNotifyPanicState(): Boolean = featureEnabler.emergencyNotificationsEnabled



    fun endCastSession() {
        castUseCase.processAction(CastAction.EndCurrentSession(stopCasting = true))
    }

    fun stopRemotePlaybackContent() {
        castUseCase.processAction(CastAction.StopMediaContent)
    }

    /**
     * init is declared after every property, so _everyMinute, forUser and the flows are already
     * set when it runs. collectLatest drops a minute update that is still being handled when a
     * newer one arrives, and null values are skipped. Seeding playingAsset forces isRestart to
     * false, and fields not passed keep the placeholder's values.
     */
    init {
        startTimer()
        everyMinuteJob?.cancel()
        everyMinuteJob = viewModelScope.launch(workerDispatcher) {
            _everyMinute.collectLatest { timeInfo ->
                timeInfo?.let { onEveryMinuteChanged(it) }
            }
        }
        onPlayingAssetChange(
            forContainer = asset.forContainer,
            recordingContainer = asset.epgProgram,
            assetType = asset.assetType,
            isRestart = false
        )
    }


    companion object
}
