/*
 * Chooses the text shown on PIN screens from string resources. It covers purchase-PIN and
 * wrong-PIN errors, recovery text paired with a URL derived from that text, and success messages.
 * The two public success overloads take either a PinFlow or a PinManagementActions value and share
 * one private lookup. That lookup compares the value against the matching constants of both enums.
 */
package com.valmetro.mediaroom.tvx.ui.main.pinmanagement

import com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings
import com.valmetro.mediaroom.tvx.sdk.helper.extensions.equalsOrContains
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate

object PinHelper {
    fun getPurchasePinErrorMessage(
        title: String,
        purchasePinRemainingAttempts: Int,
        defaultMessage: String,
        strings: Strings
    ): String =
        when {
            // A title matching this code takes priority over any remaining-attempt count.
            title.equalsOrContains("400-8116", true) -> {
                strings.incorrect_pin_5_message.get()
            }
            // Zero or more remaining attempts are formatted into the attempt message, so 2 fills
            // in 2 and 0 fills in 0. A negative count such as -1 falls through to defaultMessage.
            purchasePinRemainingAttempts > -1 -> {
                String.format(strings.pin_incorrect_attempt.get(), purchasePinRemainingAttempts)
            }
            else -> defaultMessage
        }

    fun getRecoverPinTextWithUrl(
        isParental: Boolean,
        stringsDelegate: StringsDelegate
    ): Pair<String, String> {
        // The recovery resource is chosen by PIN type. The same string is then both the displayed
        // text and the source of the URL.
        val recoverPinString =
            if (isParental) {
                stringsDelegate.getString("parental_pin_reset")
            } else {
                stringsDelegate.getString("purchase_pin_reset")
            }
        return recoverPinString to recoverPinString.getRecoverUrl()
    }

    fun getSuccessPinMessage(
        pinFlow: PinFlow,
        isParentalPin: Boolean,
        stringsDelegate: StringsDelegate
    ) = getSuccessPinMessageImpl(pinFlow, isParentalPin, stringsDelegate)

    fun getWrongPinMessage(sourceToParse: String, defaultError: String, stringsDelegate: StringsDelegate) =
        if (sourceToParse.equalsOrContains("500-3124")) {
            stringsDelegate.getString("pin_invalid")
        } else defaultError

    fun getSuccessPinMessage(pinManagementAction: PinManagementActions, isParentalPin: Boolean, stringsDelegate: StringsDelegate) =
        getSuccessPinMessageImpl(pinManagementAction, isParentalPin, stringsDelegate)

    // region private functions
    @Suppress("NestedBlockDepth")
    private fun getSuccessPinMessageImpl(
        action: Any?,
        isParentalPin: Boolean,
        stringsDelegate: StringsDelegate
    ) = when {
        // Matches SET_PIN from either enum, so both overloads get the same text. A value outside
        // the three handled pairs, including SET_RATING, ENTER_PIN or null, yields an empty
        // string.
        action == PinFlow.SET_PIN || action == PinManagementActions.SET_PIN -> {
            if (isParentalPin) stringsDelegate.getString("parental_set_pin")
            else stringsDelegate.getString("purchase_set_pin")
        }
        action == PinFlow.RESET_PIN || action == PinManagementActions.RESET_PIN -> {
            if (isParentalPin) stringsDelegate.getString("parental_pin_updated")
            else stringsDelegate.getString("purchase_PIN_updated")
        }
        action == PinFlow.DISABLE_PIN || action == PinManagementActions.DISABLE_PIN -> {
            if (isParentalPin) stringsDelegate.getString("parental_control_applied")
            else stringsDelegate.getString("purchase_control_applied")
        }
        else -> ""
    }

    /**
     * Prefixes an https scheme to the text after the first newline. For "a\nb" the result is the
     * scheme followed by "b". With no newline, substringAfter returns the whole string.
     */
    private fun String.getRecoverUrl() = "https://${substringAfter("\n")}"
    // endregion
}
