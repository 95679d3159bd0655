/*
 * Connects cast playback and the user's cached settings to the expanded player screen. When
 * created, it subscribes to the cast use case's event stream and turns its toast and parental-PIN
 * events into CastPlayerVmEvent values on a shared flow that the screen collects. A PIN entered in
 * the dialog is checked through the parental PIN use case. The result either unblocks casting,
 * prompts again with the remaining attempts, or shows an error and stops the media. Caption and
 * descriptive-video toggles are written to the SDK cache, each through its own restartable job.
 */
package com.valmetro.mediaroom.tvx.core.playback.cast.expanded

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.valmetro.mediaroom.tvx.core.domain.ParentalPinResult
import com.valmetro.mediaroom.tvx.core.domain.ParentalPinUseCase
import com.valmetro.mediaroom.tvx.core.playback.cast.domain.CastAction
import com.valmetro.mediaroom.tvx.core.playback.cast.domain.CastEvents
import com.valmetro.mediaroom.tvx.core.playback.cast.domain.CastUseCase
import com.valmetro.mediaroom.tvx.sdk.SdkCache
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import timber.log.Timber

class ExpandedPlayerViewModel(
    private val sdkCache: SdkCache,
    private val castUseCase: CastUseCase,
    private val parentalPinUseCase: ParentalPinUseCase,
    private val strings: StringsDelegate
) : ViewModel(), StringsDelegate by strings {
    private var parentalPinJob: Job? = null

    /**
     * With no replay and no buffer, an event emitted while nothing is collecting is dropped, so
     * the screen must be collecting to see toasts or PIN prompts.
     */
    private val _vmCastEvents: MutableSharedFlow<CastPlayerVmEvent> = MutableSharedFlow()
    val vmCastEvents: SharedFlow<CastPlayerVmEvent> = _vmCastEvents.asSharedFlow()

    private fun emitCastEvent(event: CastPlayerVmEvent) {
        // The emit is launched rather than suspended so that non-suspending callers can send
        // events; the suspension waits until every current collector has taken the event.
        viewModelScope.launch {
            _vmCastEvents.emit(event)
        }
    }

    init {
        castUseCase.castEvents
            .onEach { events ->
                when (events) {
                    is CastEvents.ShowToastMessage -> emitCastEvent(CastPlayerVmEvent.ShowToastMessage(events.message))
                    // The dialog opens with remainingAttempts at its default of 0; a real count
                    // only arrives after an incorrect PIN.
                    CastEvents.ParentalPinRequired -> emitCastEvent(CastPlayerVmEvent.ShowParentalPinDialog())
                    else -> Unit
                }
            }
            .catch { e ->
                Timber.e("CastEvents flow error: ${e.message}")
            }
            .launchIn(viewModelScope)
    }

    fun endCastSession() {
        castUseCase.processAction(CastAction.EndCurrentSession(stopCasting = true))
    }

    /**
     * Returns the cached value as it is now, without fetching a fresh user.
     */
    fun getUser(): User? = sdkCache.user.value

    fun onParentalPinReceived(pin: String) {
        // A second PIN sent while one is still being checked is ignored rather than queued.
        if (parentalPinJob?.isActive == true) {
            return
        }
        parentalPinJob = viewModelScope.launch {
            val result = parentalPinUseCase.sendParentalPin(pin)
            when (result) {
                ParentalPinResult.PinSuccess -> {
                    castUseCase.processAction(CastAction.ParentalControlUnblock)
                }
                // This result ends the attempt: the toast is shown and the media is stopped, with
                // no new prompt.
                ParentalPinResult.PinError -> {
                    val msg = strings.getString("pin_invalid")
                    emitCastEvent(CastPlayerVmEvent.ShowToastMessage(msg))
                    castUseCase.processAction(CastAction.StopMediaContent)
                }
                is ParentalPinResult.PinIncorrect -> emitCastEvent(CastPlayerVmEvent.ShowParentalPinDialog(result.remainingAttempts))
            }
        }
    }

    private var updateCcJob: Job? = null
    fun updateClosedCaptionPreference(activated: Boolean) {
        // Cancels an earlier write that is still running, so quick toggles do not leave an older
        // value racing the newest one.
        if (updateCcJob?.isActive == true) {
            updateCcJob?.cancel()
        }
        updateCcJob = viewModelScope.launch {
            sdkCache.updateUser(isClosedCaptionsEnabled = activated)
        }
    }

    private var updateDvJob: Job? = null
    fun updateDescriptiveVideoPreference(activated: Boolean) {
        // Uses the same cancel-then-relaunch pattern as the captions preference, here for the
        // audio description flag.
        if (updateDvJob?.isActive == true) {
            updateDvJob?.cancel()
        }
        updateDvJob = viewModelScope.launch {
            sdkCache.updateUser(isAudioDescriptionEnabled = activated)
        }
    }
}
