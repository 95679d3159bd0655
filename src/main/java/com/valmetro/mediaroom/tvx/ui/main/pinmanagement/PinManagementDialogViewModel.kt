/*
 * Drives a PIN entry dialog by mapping the requested PIN action to an entry mode for the UI and
 * exposing a loading flag through a state flow. On submission it calls the matching parental or
 * purchase PIN operation of the use case. A single job guards against overlapping submissions, and
 * the loading flag is raised before the call and cleared once it returns. A response with result
 * code "OK" navigates back with a success message, and any other returned response navigates back
 * with an error message.
 */
package com.valmetro.mediaroom.tvx.ui.main.pinmanagement

import androidx.lifecycle.viewModelScope
import com.valmetro.mediaroom.tvx.BaseViewModel
import com.valmetro.mediaroom.tvx.core.designsystem.component.organisms.PinEntryModes
import com.valmetro.mediaroom.tvx.profile.data.usecase.PinManagementUseCase
import com.valmetro.mediaroom.tvx.sdk.data.entity.Response
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class PinManagementDialogViewModel(
    private val pinManagementUseCase: PinManagementUseCase,
    private val strings: StringsDelegate,
    val pinManagementAction: PinManagementActions,
    val isParentalControls: Boolean,
    val parentalRating: ParentalRating,
) : BaseViewModel(), StringsDelegate by strings {

    /**
     * Holds the most recent submission so that handlePinUseCase can ignore new taps while it is
     * still active.
     */
    private var pinManagementActionJob: Job? = null

    private var _uiState: MutableStateFlow<PinEntryDialogUIState> = MutableStateFlow(createInitialState())
    val uiState: StateFlow<PinEntryDialogUIState> = _uiState.asStateFlow()

    /**
     * SET_PIN asks for the PIN twice, RESET_PIN uses the reset mode, and the other three actions
     * take a single entry.
     */
    val pinEntryMode: PinEntryModes = when (pinManagementAction) {
        PinManagementActions.SET_PIN -> PinEntryModes.WithConfirmation
        PinManagementActions.RESET_PIN -> PinEntryModes.Reset
        PinManagementActions.DISABLE_PIN,
        PinManagementActions.ENTER_PIN,
        PinManagementActions.SET_RATING
        -> PinEntryModes.Single
    }

    /**
     * Default state, in which loading is the only field this class ever changes.
     */
    private fun createInitialState() = PinEntryDialogUIState()

    /**
     * update applies the copy atomically, so the other fields of the current state are kept.
     */
    private fun emitLoadingState(isLoading: Boolean) {
        _uiState.update {
            it.copy(loading = isLoading)
        }
    }

    /**
     * Leaves without calling the use case, and the caller receives the canceled result.
     */
    fun cancelPinEntry() = navigateBackWithResult(NavigationResult.NavigationPinRequestCanceled)

    fun handlePinRecovery() {
        // The second element of the returned pair is the one opened as a URL.
        val recoverPinUrl = PinHelper.getRecoverPinTextWithUrl(isParentalControls, strings).second

        navigate(NavigationEvent.ToUrl(recoverPinUrl))
    }

    fun handlePinUseCase(pinsAreMatching: Boolean, enteredPin: String, currentPin: String) {
        // Returns early, leaving loading untouched, while an earlier submission is still running.
        if (pinManagementActionJob?.isActive == true) return
        emitLoadingState(isLoading = true)
        pinManagementActionJob =
            viewModelScope.launch {
                // A null value means no call was made. This happens for a mismatched confirmation
                // under SET_PIN or RESET_PIN, for SET_RATING outside parental controls, and for
                // ENTER_PIN in every case.
                val request: Result<Response>? = when (pinManagementAction) {
                    PinManagementActions.SET_PIN ->
                        if (!pinsAreMatching)
                            null
                        else if (isParentalControls)
                            pinManagementUseCase.enableParentalPin(enteredPin)
                        else
                            pinManagementUseCase.enablePurchasePin(enteredPin)

                    PinManagementActions.DISABLE_PIN ->
                        if (isParentalControls)
                            pinManagementUseCase.disableParentalPin(enteredPin)
                        else
                            pinManagementUseCase.disablePurchasePin(enteredPin)

                    PinManagementActions.RESET_PIN ->
                        if (!pinsAreMatching) {
                            null
                        } else if (isParentalControls)
                            // currentPin is passed first and enteredPin second.
                            pinManagementUseCase.resetParentalPin(currentPin, enteredPin)
                        else
                            pinManagementUseCase.resetPurchasePin(currentPin, enteredPin)

                    PinManagementActions.SET_RATING ->
                        if (isParentalControls)
                            // The rating comes from the constructor's parentalRating, while the
                            // entry supplies only the PIN.
                            pinManagementUseCase.setParentalRating(enteredPin, parentalRating.rating)
                        else
                            null

                    PinManagementActions.ENTER_PIN -> null
                }
                // Cleared before the result is examined, so loading also resets when request is
                // null or holds a failure.
                emitLoadingState(isLoading = false)
                // A null request or a failed Result skips this block, so no navigation happens and
                // the dialog remains with loading off.
                request?.getOrNull()?.apply {
                    if (resultCode == "OK") {
                        navigateBackWithResult(
                            NavigationResult.NavigationPinChangeRequestResult(
                                PinHelper.getSuccessPinMessage(
                                    pinManagementAction,
                                    isParentalControls,
                                    this@PinManagementDialogViewModel,
                                )
                            )
                        )
                    } else {
                        // Any code other than "OK" sends errorDescription and message through the
                        // helper, wrapped in the same result type used for success.
                        navigateBackWithResult(
                            NavigationResult.NavigationPinChangeRequestResult(
                                PinHelper.getWrongPinMessage(
                                    this.errorDescription,
                                    this.message,
                                    this@PinManagementDialogViewModel
                                )
                            )
                        )
                    }
                }
            }
    }
}
