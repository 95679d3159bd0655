/*
 * Backs the main activity by turning panic app-state changes into a user-data reload followed by a
 * one-shot restart signal. It also relays cast events, parental-pin outcomes and binge-watching
 * play events to the UI through one shared event flow, and derives a binge countdown state. Panic
 * observation and cast subscription are wired once in init, only if their feature flags are on
 * when the view model is built. The loading StateFlow is written both by the reload path and by
 * the UI through updateLoadingState.
 */
package com.valmetro.mediaroom.tvx.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valmetro.mediaroom.tvx.AppDelegate
import com.valmetro.mediaroom.tvx.ProgressBarState
import com.valmetro.mediaroom.tvx.core.domain.ParentalPinResult
import com.valmetro.mediaroom.tvx.core.domain.ParentalPinUseCase
import com.valmetro.mediaroom.tvx.core.playback.cast.domain.CastAction
import com.valmetro.mediaroom.tvx.core.playback.cast.domain.CastEvents
import com.valmetro.mediaroom.tvx.core.playback.cast.domain.CastUseCase
import com.valmetro.mediaroom.tvx.core.playback.cast.expanded.CastPlayerVmEvent
import com.valmetro.mediaroom.tvx.core.playback.cast.ui.binge.BingeWatchingUiState
import com.valmetro.mediaroom.tvx.core.playback.domain.BingeActionState
import com.valmetro.mediaroom.tvx.core.playback.domain.BingeAction
import com.valmetro.mediaroom.tvx.core.playback.domain.BingeWatchingUseCase
import com.valmetro.mediaroom.tvx.domain.usecase.PanicUserDataReloadUseCase
import com.valmetro.mediaroom.tvx.sdk.domain.AppStateProvider
import com.valmetro.mediaroom.tvx.sdk.domain.model.AppState
import com.valmetro.mediaroom.tvx.sdk.domain.model.UserAuthEvent
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.UserUseCases
import com.valmetro.mediaroom.tvx.sdk.helper.FeatureEnabler
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import com.valmetro.mediaroom.tvx.shared.recordings.domain.repository.RecordingsRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Delegating StringsDelegate to strings lets the view model call getString directly, as the pin
 * error branch does.
 */
class MainActivityViewModel(
    private val panicDataReloadUseCase: PanicUserDataReloadUseCase,
    private val featureEnabler: FeatureEnabler,
    private val recordingsRepository: RecordingsRepository,
    private val parentalPinUseCase: ParentalPinUseCase,
    private val castUseCase: CastUseCase,
    private val bingeWatchingUseCase: BingeWatchingUseCase,
    private val userUseCase: UserUseCases,
    private val appDelegate: AppDelegate,
    val appStateProvider: AppStateProvider,
    private val strings: StringsDelegate
) : ViewModel(), StringsDelegate by strings {

    private val _loading = MutableStateFlow<ProgressBarState>(ProgressBarState.Hide)
    val loading = _loading.asStateFlow()

    /**
     * Held so a second pin submission is ignored while one is still being checked.
     */
    private var parentalPinJob: Job? = null
    /**
     * Held so a new reload can cancel one still running.
     */
    private var reloadUserDataJob: Job? = null

    /**
     * The countdown shows only when the action state is READY and countSec is above zero, so READY
     * with 0 seconds gives the empty default state. WhileSubscribed(5000) keeps the upstream
     * collected for five seconds after the last subscriber leaves.
     */
    val castBingeState: StateFlow<BingeWatchingUiState> =
        bingeWatchingUseCase.bingeWatchingState
            .map { state ->
                if (state.actionState == BingeActionState.READY &&
                    state.countSec > 0
                ) {
                    BingeWatchingUiState(
                        counterSec = state.countSec,
                        episodeTitle = state.nextEpisodeTitle
                    )
                } else {
                    BingeWatchingUiState()
                }
            }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = BingeWatchingUiState()
            )

    /**
     * A conflated channel holds at most one pending restart, so trySend never fails for lack of
     * room. A signal sent while nothing collects waits for the next collector, and each signal
     * reaches only one collector.
     */
    private val _restartEvent = Channel<Unit>(Channel.CONFLATED)
    val restartEvent = _restartEvent.receiveAsFlow()

    /**
     * Has no replay and no buffer, so events emitted while nothing subscribes are lost.
     */
    private val _vmCastEvents = MutableSharedFlow<CastPlayerVmEvent>()

    val vmCastEvents = _vmCastEvents.asSharedFlow()

    /**
     * Emitting inside a launched coroutine lets non-suspending callers post events without waiting
     * for subscribers.
     */
    private fun emitVmCastEvent(event: CastPlayerVmEvent) {
        viewModelScope.launch {
            _vmCastEvents.emit(event)
        }
    }

    init {
        if (featureEnabler.emergencyCustomerExperienceEnabled) {
            observePanicState()
        }
        if (featureEnabler.chromecastEnabled) {
            subscribeToCast()
        }
    }

    /**
     * appState is read through value elsewhere, so dropping the first item skips the state current
     * at construction. Only later changes into Panic or AfterPanic reload data.
     */
    private fun observePanicState() {
        appStateProvider.appState
            .drop(1) // Skip initial state
            .onEach { state ->
                when (state) {
                    is AppState.AfterPanic, is AppState.Panic -> {
                        Timber.d("Panic state changed to $state")
                        reloadUserData()
                    }

                    else -> Unit
                }
            }.launchIn(viewModelScope)
    }

    fun updateLoadingState(state: ProgressBarState) {
        _loading.value = state
    }

    // Reloads user data after a panic state change, then signals a restart
    private fun reloadUserData() {
        // A cancelled earlier job skips its own hide in finally, so the spinner stays up for this
        // newer reload.
        reloadUserDataJob?.takeIf { it.isActive }?.cancel()
        _loading.update { ProgressBarState.Show(true) }
        reloadUserDataJob = viewModelScope.launch {
            try {
                panicDataReloadUseCase.reload()
                // Reached only if reload returns normally; a thrown error skips the restart signal
                // but still runs finally.
                _restartEvent.trySend(Unit)
            } finally {
                // A job that was cancelled for a newer reload leaves the loading state to its
                // replacement.
                if (isActive) _loading.update { ProgressBarState.Hide }
            }
        }
    }
    private fun subscribeToCast() {
        // The listener is set up before the event flows below are collected.
        castUseCase.initCastListener()

        // Only toast and parental-pin events are relayed; other event types are ignored. After an
        // upstream error, catch logs it and the collection ends, so no further cast events are
        // relayed.
        castUseCase.castEvents.onEach { events ->
            when (events) {
                is CastEvents.ShowToastMessage -> {
                    emitVmCastEvent(
                        CastPlayerVmEvent.ShowToastMessage(events.message)
                    )
                }
                CastEvents.ParentalPinRequired -> {
                    emitVmCastEvent(
                        CastPlayerVmEvent.ShowParentalPinDialog()
                    )
                }
                else -> Unit
            }
        }.catch { e ->
            Timber.e("CastEvents flow error: ${e.message}")
        }.launchIn(viewModelScope)

        // Each binge play event is forwarded as a PlayNextEpisode carrying the same container.
        bingeWatchingUseCase.bingeWatchingPlayEvent
            .onEach { container ->
                emitVmCastEvent(
                    CastPlayerVmEvent.PlayNextEpisode(container)
                )
            }
            .launchIn(viewModelScope)
    }

    fun clearRecordings() {
        // With recordings disabled this does nothing.
        when (featureEnabler.recordingsEnabled) {
            true -> {
                recordingsRepository.clearCache()
            }

            false -> {} // nop
        }
    }

    fun loadRecordings() {
        when (featureEnabler.recordingsEnabled) {
            true -> {
                // Runs in viewModelScope, so the preload is cancelled when the view model is
                // cleared.
                viewModelScope.launch {
                    recordingsRepository.preloadRecordingList()
                }
            }

            false -> {
                // nop
            }
        }
    }

    fun onParentalPinReceived(pin: String) {
        // A job that finished or was cancelled lets a new attempt through.
        if (parentalPinJob?.isActive == true) return
        parentalPinJob = viewModelScope.launch {
            when (val result = parentalPinUseCase.sendParentalPin(pin)) {
                ParentalPinResult.PinSuccess -> {
                    castUseCase.processAction(CastAction.ParentalControlUnblock)
                }

                // An error both shows the invalid-pin message and stops the cast content. An
                // incorrect pin instead reopens the dialog with the remaining attempt count. Other
                // results do nothing.
                ParentalPinResult.PinError -> {
                    emitVmCastEvent(
                        CastPlayerVmEvent.ShowToastMessage(
                            getString("pin_invalid")
                        )
                    )
                    castUseCase.processAction(CastAction.StopMediaContent)
                }

                is ParentalPinResult.PinIncorrect -> {
                    emitVmCastEvent(
                        CastPlayerVmEvent.ShowParentalPinDialog(result.remainingAttempts)
                    )
                }

                else -> Unit
            }
        }
    }

    fun endCastSession() {
        castUseCase.processAction(CastAction.EndCurrentSession(true))
    }

    fun processBingeAction(action: BingeAction) {
        bingeWatchingUseCase.processBingeAction(action)
    }

    fun isAppInPanic(): Boolean {
        // Only Panic counts here; AfterPanic returns false.
        return appStateProvider.appState.value is AppState.Panic
    }

    fun setGuestUserAndRestart() {
        val currentUser = userUseCase.user.value
        // Only a logged-in user is switched to guest, but the app restarts in either case.
        if (currentUser.isLoggedIn()) {
            userUseCase.setToGuestUser()
        }
        appDelegate.exitAndRestart()
    }

    /**
     * The getter forwards each access to userUseCase.userAuthEvent, so no flow is held by this
     * view model.
     */
    val userAuthEvents: SharedFlow<UserAuthEvent> get() = userUseCase.userAuthEvent

}
