/*
 * Runs a PIN dialog that collects up to three four-digit entries in sequence, with the steps and
 * server calls chosen by the PinFlow and the parental-or-purchase flag. The view calls
 * onFirstPinEntered, onSecondPinEntered and onThirdPinEntered in that order as each field fills,
 * and the entries are kept in pin1, pin2 and pin3 between steps. displayPin and dialogTitle move
 * the view from one field to the next. Server actions run on the IO dispatcher through
 * launchActionAndNavigateBack, which turns the Response into a message and navigates back with it.
 * ENTER_PIN makes no call and hands the PIN to the caller.
 */
package com.valmetro.mediaroom.tvx.ui.main.pinmanagement

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valmetro.mediaroom.tvx.AnalyticsUtils
import com.valmetro.mediaroom.tvx.BaseViewModel
import com.valmetro.mediaroom.tvx.BaseViewModel.NavigationEvent
import com.valmetro.mediaroom.tvx.BaseViewModel.NavigationResult.NavigationParentalPinInputRequestResult
import com.valmetro.mediaroom.tvx.BaseViewModel.NavigationResult.NavigationPinChangeRequestResult
import com.valmetro.mediaroom.tvx.BaseViewModel.NavigationResult.NavigationPurchasePinInputRequestResult
import com.valmetro.mediaroom.tvx.sdk.data.entity.Response
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.UserUseCases
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import com.valmetro.mediaroom.tvx.ui.main.UiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * isParentalPin selects the parental or purchase use case and strings throughout; parentalRating
 * is read only in the SET_RATING flow.
 */
class PinDialogViewModel(
    private val isParentalPin: Boolean,
    private val parentalRating: ParentalRating,
    private val pinFlow: PinFlow,
    private val stringsDelegate: StringsDelegate
) :
    BaseViewModel() {

    val cancelText = stringsDelegate.getString("cancel")
    private val forUser: UserUseCases = sdk.forUser

    /**
     * Meaning depends on the flow: in RESET_PIN these are old PIN, new PIN and its confirmation;
     * in SET_PIN pin1 is the new PIN and pin2 its confirmation.
     */
    private var pin1 = ""
    private var pin2 = ""
    private var pin3 = ""
    val recoverPinUrl: ValmetroListViewItem.WebLink = getRecoverPin(isParentalPin, stringsDelegate)
    /**
     * Hidden only when setting a first PIN, since there is no existing PIN to recover.
     */
    val showRecoverPin: Boolean = pinFlow != PinFlow.SET_PIN

    /**
     * Holds the mismatch error text; posting an empty string clears it.
     */
    val pinMismatch = MutableLiveData("")
    /**
     * Only the first field starts visible; displayPin keeps exactly one of the three visible
     * afterwards.
     */
    val pin1Visibility = MutableLiveData(true)
    val pin2Visibility = MutableLiveData(false)
    val pin3Visibility = MutableLiveData(false)
    val descriptionText = MutableLiveData("")
    val pinFocused = MutableLiveData(PinFocused.PIN1)

    /**
     * SET_PIN starts with a "set" title and every other flow with an "enter" title; later steps
     * replace it through postValue.
     */
    val dialogTitle = MutableLiveData(
        if (pinFlow == PinFlow.SET_PIN) stringsDelegate.getString(
            if (isParentalPin) "pin_set_parental_pin" else "pin_set_purchase_pin"
        ) else stringsDelegate.getString(
            if (isParentalPin) "enter_parental_pin" else "pin_purchase_enter"
        )
    )

    /**
     * On equal input it emits Loading and starts the action. On a mismatch, e.g. "1234" against
     * "1243", it fires analytics, posts the mismatch text and makes no call, so the stored entries
     * stay until the user types again.
     */
    private fun comparePinAndLaunch(
        pinInput1: String,
        pinInput2: String,
        action: suspend () -> Response,
    ) = when (pinInput1.contentEquals(pinInput2)) {
        true -> {
            emitUiState(UiState.Loading)
            launchActionAndNavigateBack(action)
        }
        false -> {
            AnalyticsUtils.fireAnalyticsOnErrorPinMatch(pinFlow, isParentalPin)
            pinMismatch.postValue(stringsDelegate.getString("pin_mismatch"))
        }
    }

    /**
     * The flag picks between the parental and purchase disable calls; the current PIN is passed
     * for the server to check.
     */
    private suspend fun disablePin(
        useCase: UserUseCases,
        isParentalPin: Boolean,
        pin: String
    ): Response {

        val response = when (isParentalPin) {
            true -> {
                useCase.disableParentalControlPin(pin).response
            }
            false -> {
                useCase.disablePurchasePin(pin).response
            }
        }

        return response
    }

    /**
     * A value outside PIN1 to PIN3 leaves visibility unchanged but is still posted as the focused
     * field.
     */
    private fun displayPin(pin: PinFocused) {
        when (pin) {
            PinFocused.PIN1 -> {
                pin1Visibility.postValue(true)
                pin2Visibility.postValue(false)
                pin3Visibility.postValue(false)
            }
            PinFocused.PIN2 -> {
                pin1Visibility.postValue(false)
                pin2Visibility.postValue(true)
                pin3Visibility.postValue(false)
            }
            PinFocused.PIN3 -> {
                pin1Visibility.postValue(false)
                pin2Visibility.postValue(false)
                pin3Visibility.postValue(true)
            }
            else -> {
                // Do Nothing
            }
        }
        pinFocused.postValue(pin)
    }

    private suspend fun enablePin(
        useCase: UserUseCases,
        isParentalPin: Boolean,
        pinInput2: String
    ): Response {

        val response = when (isParentalPin) {
            true -> {
                useCase.enableParentalControlPin(pinInput2).response
            }
            false -> {
                useCase.enablePurchasePin(pinInput2).response
            }
        }

        return response
    }

    /**
     * Only resultCode "OK" yields the success text for this flow; any other code builds the
     * wrong-PIN text from errorDescription and message and also fires the error analytics.
     */
    private fun getPinConfirmationMessage(
        response: Response,
        pinFlow: PinFlow,
        isParentalPin: Boolean
    ): String {

        val message = when (response.resultCode == "OK") {
            true -> PinHelper.getSuccessPinMessage(pinFlow, isParentalPin, stringsDelegate)
            false -> PinHelper.getWrongPinMessage(
                response.errorDescription, response.message,
                stringsDelegate
            )
        }

        if (response.resultCode != "OK") AnalyticsUtils.fireAnalyticsOnErrorPinMatch(pinFlow, isParentalPin)

        return message
    }

    /**
     * The text part of the helper's pair is discarded; the label comes from "forgot_pin" and a
     * click opens the URL and then records the exit analytics.
     */
    private fun getRecoverPin(isParentalPin: Boolean, stringsDelegate: StringsDelegate): ValmetroListViewItem.WebLink {
        val (_, url) = PinHelper.getRecoverPinTextWithUrl(isParentalPin, stringsDelegate)
        return ValmetroListViewItem.WebLink(stringsDelegate.getString("forgot_pin")) {
            navigate(NavigationEvent.ToUrl(url))
            AnalyticsUtils.fireAnalyticsOnParentalPinRecoverExit(isParentalPin)
        }
    }

    /**
     * The action and the message mapping both run on the IO dispatcher, and every outcome, success
     * or failure, is returned as a NavigationPinChangeRequestResult.
     */
    private fun launchActionAndNavigateBack(action: suspend () -> Response) {
        viewModelScope.launch(Dispatchers.IO) {

            val response = action.invoke()

            navigateBackWithResult(
                NavigationPinChangeRequestResult(
                    getPinConfirmationMessage(response, pinFlow, isParentalPin)
                )
            )
        }
    }

    fun onFirstPinEntered(pin: CharSequence) {
        // Input shorter or longer than four characters is ignored here, and unlike the later steps
        // the mismatch text is not cleared.
        if (pin.length == 4) {

            pin1 = pin.toString()
            when (pinFlow) {
                PinFlow.DISABLE_PIN -> { // Disable PIN: asks for the current PIN
                    launchActionAndNavigateBack {
                        // Loading is emitted inside the coroutine here, whereas
                        // comparePinAndLaunch emits it before launching.
                        emitUiState(UiState.Loading)
                        disablePin(
                            forUser,
                            isParentalPin,
                            pin1
                        )
                    }
                }
                PinFlow.RESET_PIN -> { // reset Pin: current Pin entered, ask for new Pin
                    displayPin(PinFocused.PIN2)
                    dialogTitle.postValue(
                        stringsDelegate.getString(
                            if (isParentalPin) "pin_set_parental_pin" else
                                "pin_set_purchase_pin"
                        )
                    )
                }
                PinFlow.SET_PIN -> { // enable Pin: new Pin entered, ask for confirmation
                    displayPin(PinFocused.PIN2)
                    dialogTitle.postValue(
                        stringsDelegate.getString(
                            if (isParentalPin) "pin_confirm_parental_pin" else
                                "pin_confirm_purchase_pin"
                        )
                    )
                }
                // No server check happens in this flow; the caller receives the raw PIN and is
                // responsible for validating it.
                PinFlow.ENTER_PIN -> { // returns the entered PIN to the caller
                    if (isParentalPin) {
                        navigateBackWithResult(NavigationParentalPinInputRequestResult(pin1))
                    } else {
                        navigateBackWithResult(NavigationPurchasePinInputRequestResult(pin1))
                    }
                }
                // Sends pin1 with the rating as a string. resultCode "KO" returns the wrong-PIN
                // text; any other code returns an empty message. Analytics fire only for "OK", so
                // a code such as "ERR" gives an empty message with no analytics.
                PinFlow.SET_RATING -> {
                    viewModelScope.launch(Dispatchers.IO) {

                        emitUiState(UiState.Loading)
                        val response = forUser.setParentalControlLevel(pin1, parentalRating.rating.toString())
                        navigateBackWithResult(NavigationPinChangeRequestResult(if (response.second.response.resultCode == "KO") PinHelper.getWrongPinMessage(response.second.response.errorDescription, response.second.response.message, stringsDelegate) else ""))
                        if (response.second.response.resultCode == "OK") {
                            AnalyticsUtils.parentalPinFilterDisableCompleteMobile()
                        }
                    }
                }

                else -> {
                    // Do Nothing
                }
            }
        }
    }

    fun onSecondPinEntered(pin: CharSequence) {
        // Any length other than four clears the mismatch text, so editing the field after a
        // mismatch hides the error.
        if (pin.length == 4) {

            pin2 = pin.toString()
            when (pinFlow) {
                // Confirmation step of SET_PIN: pin1 is the new PIN and pin2 must match it before
                // enablePin is called with pin2.
                PinFlow.SET_PIN ->
                    comparePinAndLaunch(pin1, pin2) {
                        enablePin(forUser, isParentalPin, pin2)
                    }

                // The new PIN is stored in pin2 and a third field is shown for its confirmation.
                PinFlow.RESET_PIN -> {
                    displayPin(PinFocused.PIN3)
                    dialogTitle.postValue(
                        stringsDelegate.getString(
                            if (isParentalPin) "pin_confirm_parental_pin" else
                                "pin_confirm_purchase_pin"
                        )
                    )
                }
                else -> {
                    // Do Nothing
                }
            }
        } else {
            pinMismatch.postValue("")
        }
    }

    /**
     * Only the RESET_PIN flow shows the third field, so this is where a PIN change is confirmed.
     */
    fun onThirdPinEntered(pin: CharSequence) {
        if (pin.length == 4) {

            pin3 = pin.toString()

            // The new PIN pin2 is compared with its confirmation pin3, and the update sends the
            // old pin1 together with pin3.
            comparePinAndLaunch(pin2, pin3) {
                when (isParentalPin) {
                    true -> {
                        forUser.updateParentalPin(pin1, pin3).response
                    }
                    false -> {
                        forUser.updatePurchasePin(pin1, pin3).response
                    }
                }
            }
        } else {
            pinMismatch.postValue("")
        }
    }
}
