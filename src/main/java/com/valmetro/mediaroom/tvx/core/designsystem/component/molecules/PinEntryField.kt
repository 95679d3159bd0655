/*
 * Shows a PIN prompt with a title, an optional information card, a row of mask icons and an
 * invisible number-keyboard TextField that collects the typed characters. The typed text lives in
 * one remembered `pin` state: the hidden field writes it, and each mask slot reads its length to
 * choose a filled or outlined icon. When the length reaches numberOfChars, onPinEntered receives
 * the PIN and the state resets to empty. A launched effect focuses the hidden field after a short
 * delay, and gaining focus asks the software keyboard to show.
 */
package com.valmetro.mediaroom.tvx.core.designsystem.component.molecules

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valvovio.R
import com.valmetro.mediaroom.tvx.core.designsystem.theme.MediumGrey
import com.valmetro.mediaroom.tvx.core.designsystem.theme.White
import kotlinx.coroutines.delay

/**
 * PinEntryField is a composable function that allows the user to input a PIN code.
 *
 * @param numberOfChars The number of characters in the PIN code.
 * @param title The title of the PinEntryField.
 * @param message The message to be displayed in a card below the title.
 * @param showMessage A flag that determines whether the message should be shown or not.
 * @param onPinEntered A lambda function that is called when the user enters a PIN code. It
 * receives the entered PIN code as a string.
 */
@Composable
fun PinEntryField(
    numberOfChars: Int = 4,
    title: String = "",
    message: String = "",
    showMessage: Boolean = false,
    modifier: Modifier = Modifier,
    onPinEntered: (String) -> Unit = {}
) {
    val titleFontSize = 20.sp
    val messagePaddingInDp = 37.dp
    val iconSizeInDp = 25.dp
    val rowPaddingInDp = 16.dp
    val pinMaskCharPaddingInDp = 8.dp
    val messageFontSize = 16.sp

    // Kept across recompositions, so the focus request below finds the field it is attached to.
    val requester = remember { FocusRequester() }
    // The controller may be null, and the safe call in the focus handler then does nothing, so no
    // keyboard is raised.
    val keyboardController = LocalSoftwareKeyboardController.current
    // This holds the only input state. It never exceeds numberOfChars characters and is cleared
    // after each complete PIN.
    var pin by remember { mutableStateOf("") }

    // The "imageId" key links this inline slot to the entry in inlineContentMap, and both must
    // change together or the icon is dropped. For the message "Wrong PIN" the text becomes the
    // icon slot, then a space, then "Wrong PIN".
    val annotatedMessage = buildAnnotatedString {
        appendInlineContent("imageId")
        append(" ")
        append(message)
    }

    // The placeholder uses messageFontSize in sp for both width and height, so the icon scales
    // with the message text and is centred vertically on its line.
    val inlineContentMap = mapOf(
        "imageId" to InlineTextContent(
            Placeholder(
                width = messageFontSize,
                height = messageFontSize,
                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
            )
        ) {
            Icon(
                tint = White,
                painter = painterResource(R.drawable.ic_information),
                contentDescription = "Information",
            )
        }
    )

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

        // The caller's modifier is used here and is also passed to every mask icon and to the
        // hidden field. Any size or padding it carries therefore affects all three.
        Text(
            modifier = modifier
                .fillMaxWidth()
                .padding(rowPaddingInDp),
            text = title,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption.plus(
                TextStyle(
                    color = White,
                    fontSize = titleFontSize
                )
            )
        )

        // The annotated message is built on every composition, but it is displayed only when this
        // flag is true.
        if (showMessage) {
            Card(
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 0.dp),
                shape = RoundedCornerShape(rowPaddingInDp),
                backgroundColor = MediumGrey
            ) {
                Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                    Text(
                        modifier = Modifier.padding(
                            horizontal = messagePaddingInDp,
                            vertical = rowPaddingInDp
                        ),
                        text = annotatedMessage,
                        textAlign = TextAlign.Center,
                        inlineContent = inlineContentMap,
                        style = MaterialTheme.typography.caption.plus(
                            TextStyle(
                                color = White,
                                fontSize = messageFontSize
                            )
                        )
                    )
                }
            }
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally)
                .padding(rowPaddingInDp),
            contentAlignment = Alignment.Center
        ) {
            // One slot is created per expected character. With numberOfChars 4 and pin "12", slots
            // 0 and 1 are filled and slots 2 and 3 are outlined.
            LazyRow {
                items(numberOfChars) { index ->
                    pinMaskChar(
                        index,
                        pin,
                        modifier,
                        iconSizeInDp,
                        pinMaskCharPaddingInDp
                    )
                }
            }
        }

        // Hidden TextField to handle input without showing cursor
        TextField(
            value = pin,
            onValueChange = {
                if (it.length <= numberOfChars) {
                    // This runs only when the new text fits. Longer text, such as six pasted
                    // characters for a four-character PIN, is discarded whole and pin keeps its
                    // old value.
                    pin = it
                    // On the last character the callback receives the full PIN first. Then pin is
                    // cleared, so every slot turns outlined again and the next entry starts fresh.
                    if (it.length == numberOfChars) {
                        onPinEntered(it)
                        pin = ""
                    }
                }
            },
            modifier = modifier
                .alpha(0f) // Set alpha to 0 to hide it
                .height(1.dp) // Set height to 1dp to make it almost invisible
                .focusRequester(requester)
                .onFocusChanged { focusState ->
                    if (focusState.isFocused) {
                        // Any focus gain raises the keyboard, including the request made by the
                        // launched effect below. Losing focus does not hide the keyboard.
                        keyboardController?.show()
                    }
                },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true
        )
    }
    // The effect runs once when first composed, because its Unit key never changes. It waits 100
    // ms and then moves focus to the hidden field, so typing starts without a tap.
    LaunchedEffect(Unit) {
        delay(100)
        requester
            .requestFocus()
    }
}

/**
 * One mask slot of the PIN: filled once the PIN has a character at this index, outlined before.
 */
@Composable
fun pinMaskChar(
    index: Int,
    pin: String,
    modifier: Modifier,
    iconSize: Dp,
    padding: Dp
) {
    // The slot is filled when index < pin.length. With pin "123", indices 0 to 2 are filled and
    // index 3 is outlined. The icon is decorative, so it has no content description, and the
    // caller's modifier comes before the padding and size.
    Icon(
        tint = White,
        painter = painterResource(
            if (index < pin.length) R.drawable.ic_pin_char_filled else R.drawable.ic_pin_char_stroke
        ),
        contentDescription = null,
        modifier = modifier
            .padding(padding)
            .size(iconSize)
    )
}
