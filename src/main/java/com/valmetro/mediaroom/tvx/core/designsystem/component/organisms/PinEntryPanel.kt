/*
 * A Compose PIN entry panel that runs a one-, two- or three-step PIN flow through a single
 * PinEntryField and reports the result through onPinEntryComplete. Remembered state holds the
 * current title, the step index, the list of PINs entered so far, and the error flag and text.
 * Each PIN the field submits goes to handlePinEntry, which stores it and moves to the next step
 * through setNewPinEntry or setConfirmationPinEntry, or compares the stored PINs on the last step.
 * On a mismatch it shows the error and goes back to the confirmation step, while cancel resets
 * everything and then calls onCancel.
 */
package com.valmetro.mediaroom.tvx.core.designsystem.component.organisms

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valvovio.R
import com.valmetro.mediaroom.tvx.core.designsystem.component.molecules.PinEntryField
import com.valmetro.mediaroom.tvx.core.designsystem.theme.DarkGrey27
import com.valmetro.mediaroom.tvx.core.designsystem.theme.LightGrayB0
import com.valmetro.mediaroom.tvx.core.designsystem.theme.MediumGrey
import com.valmetro.mediaroom.tvx.core.designsystem.theme.TopAppBarActionTextSize
import com.valmetro.mediaroom.tvx.core.designsystem.theme.White

@Composable
fun PinEntryPanel(
    pinEntryTitle: String = "",
    newPinEntryTitle: String = "",
    confirmationPinEntryTitle: String = "",
    cancelActionText: String = "",
    pinMismatchErrorText: String = "",
    pinRecoveryText: String = "",
    pinEntryMode: PinEntryModes = PinEntryModes.Single,
    modifier: Modifier = Modifier,
    onPinEntryComplete: (pinsAreValid: Boolean, pin: String, existingPin: String) -> Unit = { _, _, _ -> },
    onPinRecoveryClicked: (() -> Unit) = {},
    onCancel: () -> Unit = {},
) {
    val backgroundColor = DarkGrey27
    val borderColor = MediumGrey
    val screenTitleSize = TopAppBarActionTextSize
    val pinRecoverySize = 16.sp
    val pinRecoveryPaddingVertical = 11.dp

    // The title starts empty and is filled in below on the same composition, so PinEntryField
    // never shows the empty value.
    val title = remember { mutableStateOf("") }
    // The step index doubles as the slot in enteredPins where the next PIN lands: in Reset mode
    // slot 0 is the existing PIN, 1 the new PIN and 2 the confirmation.
    val currentPinEntryIndex = remember { mutableStateOf(0) }
    val enteredPins = remember { mutableStateListOf<String>() }
    val showError = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf("") }

    // Set the initial title of the pin screen
    if (currentPinEntryIndex.value == 0)
        // This runs on every recomposition while at step 0, so title changes from the caller show
        // up on the first step. Later steps keep the title set by the step helpers, because this
        // line then does nothing.
        title.value = if (pinEntryMode == PinEntryModes.WithConfirmation) newPinEntryTitle else pinEntryTitle

    fun resetPinEntry() {
        currentPinEntryIndex.value = 0
        showError.value = false
        errorMessage.value = ""
        enteredPins.clear()
        if (pinEntryMode == PinEntryModes.WithConfirmation) title.value = newPinEntryTitle
        else title.value = pinEntryTitle
    }

    // Only Reset mode calls this, so the index becomes 1 and the new-PIN title is shown.
    fun setNewPinEntry() {
        currentPinEntryIndex.value = if (pinEntryMode == PinEntryModes.Reset) 1 else 0
        title.value = newPinEntryTitle
        // Removing any PIN already stored at the target slot makes the next add land at that slot
        // again, so slot numbers stay in line with step indexes.
        if (enteredPins.size > currentPinEntryIndex.value) {
            enteredPins.removeAt(currentPinEntryIndex.value)
        }
    }

    fun setConfirmationPinEntry() {
        // Single mode maps to 0 but never reaches this helper.
        currentPinEntryIndex.value = when (pinEntryMode) {
            PinEntryModes.WithConfirmation -> 1
            PinEntryModes.Reset -> 2
            else -> 0
        }
        title.value = confirmationPinEntryTitle
        // On a Reset mismatch enteredPins is [old, new, confirm] and the index is 2. Size 3 > 2
        // removes the confirmation, leaving [old, new], so the retry is stored at slot 2. In
        // WithConfirmation, [a, b] becomes [a].
        if (enteredPins.size > currentPinEntryIndex.value) {
            enteredPins.removeAt(currentPinEntryIndex.value)
        }
    }

    fun cancelPinEntry() {
        // State is cleared before the callback, so if the panel stays composed it shows the first
        // step again.
        resetPinEntry()
        onCancel()
    }

    fun showPinEntryError(message: String) {
        errorMessage.value = message
        showError.value = true
    }

    // PinEntryField calls this once per completed PIN, passed as a function reference.
    fun handlePinEntry(pin: String) {
        when (pinEntryMode) {
            PinEntryModes.Single -> {
                // Single mode reports every PIN as valid and keeps no state, so the panel stays on
                // step 0 for further entries.
                onPinEntryComplete(true, pin, "")
            }
            PinEntryModes.WithConfirmation -> {
                // First pin entered
                if (currentPinEntryIndex.value == 0) {
                    enteredPins.add(pin)
                    setConfirmationPinEntry()
                } else {
                    // Confirmation pin entered
                    enteredPins.add(pin)
                    val pinsMatch = enteredPins[0] == enteredPins[1]
                    // The caller is told on both a match and a mismatch. It gets the confirmation
                    // PIN and an empty existing PIN.
                    onPinEntryComplete(pinsMatch, pin, "")

                    // On a match nothing is reset here, so the step index and stored PINs remain
                    // as they are.
                    if(!pinsMatch) {
                        showPinEntryError(pinMismatchErrorText)
                        // Reset and set Confirm Pin
                        setConfirmationPinEntry()
                    }
                }
            }
            PinEntryModes.Reset -> {
                // Existing pin entered
                if (currentPinEntryIndex.value == 0) {
                    enteredPins.add(pin)
                    setNewPinEntry()
                } else if(currentPinEntryIndex.value == 1) {
                    enteredPins.add(pin)
                    setConfirmationPinEntry()
                } else {
                    // Final: check that new and confirmation pins match
                    enteredPins.add(pin)
                    // Only the new PIN and its confirmation are compared. The existing PIN at slot
                    // 0 is not checked by the panel.
                    val pinsMatch = enteredPins[1] == enteredPins[2]
                    // The existing PIN is handed to the caller as the third argument so it can be
                    // checked there.
                    onPinEntryComplete(pinsMatch, pin, enteredPins[0])

                    if(!pinsMatch) {
                        // After a mismatch the error stays visible on later attempts, because only
                        // resetPinEntry clears showError, and that runs only on cancel.
                        showPinEntryError(pinMismatchErrorText)
                        // Reset and set Confirm Pin
                        setConfirmationPinEntry()
                    }
                }
            }
        }
    }

    Surface(modifier = modifier, color = backgroundColor) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.padding(all = 0.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // A zero-width border in the background colour and a background-coloured fill make
                // the cancel button look like plain text.
                OutlinedButton(
                    modifier = Modifier.padding(all = 0.dp),
                    onClick = { cancelPinEntry() },
                    border = BorderStroke(0.dp, backgroundColor),
                    colors =
                    ButtonDefaults.buttonColors(
                        backgroundColor = backgroundColor,
                    ),
                ) {
                    Text(
                        text = cancelActionText,
                        modifier = Modifier.padding(all = 0.dp),
                        textAlign = TextAlign.Center,
                        style =
                        MaterialTheme.typography.body2.plus(
                            TextStyle(
                                color = White,
                                fontSize = screenTitleSize,
                                fontWeight = FontWeight.Normal,
                            ),
                        ),
                    )
                }
            }

            Divider(
                color = borderColor,
            )

            // The field receives its title, error text and error flag from the remembered state,
            // so each step change recomposes it with the new values.
            PinEntryField(
                title = title.value, message = errorMessage.value, showMessage = showError.value,
                onPinEntered = ::handlePinEntry,
            )

            // The recovery link appears only for single-PIN entry, and only when recovery text is
            // given.
            if (pinEntryMode == PinEntryModes.Single && pinRecoveryText.isNotEmpty()) {
                // The Box is centred in the Column and takes the click, so both the text and the
                // chevron trigger onPinRecoveryClicked.
                Box(contentAlignment = Alignment.TopStart, modifier = Modifier
                    .align(alignment = Alignment.CenterHorizontally)
                    .clickable { onPinRecoveryClicked() }) {
                    Row(
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = pinRecoveryText,
                            modifier = Modifier.padding(vertical = pinRecoveryPaddingVertical),
                            textAlign = TextAlign.Center,
                            style =
                            MaterialTheme.typography.body2.plus(
                                TextStyle(
                                    color = LightGrayB0,
                                    fontSize = pinRecoverySize,
                                    fontWeight = FontWeight.Normal,
                                )
                            )
                        )
                        Icon(painterResource(R.drawable.ic_chevron),
                            contentDescription = "Select",
                            modifier = Modifier.padding(start = 4.dp),
                            tint = LightGrayB0
                        )
                    }
                }
            }
        }
    }
}
