/*
 * Renders a single-line outlined field for an email address whose text is owned by the caller.
 * Both typing and the clear button report through onEmailChanged, and the field shows only the
 * email passed back in. Focus is tracked locally so that a trailing clear button can appear, and
 * the keyboard offers a Next action.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings.login.component

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction
import com.valmetro.mediaroom.tvx.core.designsystem.theme.LightGrayB0 as lightGrayB0
import com.valmetro.mediaroom.tvx.core.designsystem.theme.LightGrayCA as lightGrayCA
import com.valmetro.mediaroom.tvx.core.designsystem.theme.ValmetroGreen as valmetroGreen

/**
 * Email input text field.
 */
@Composable
fun EmailTextField(
  modifier: Modifier,
  email: String,
  label: String,
  onEmailChanged: (String) -> Unit,
  enabled: Boolean = true
) {
  // Set by onFocusChanged on the field's modifier; it starts false, so no clear button shows on
  // the first composition.
  var isFocused by remember { mutableStateOf(false) }
  // The clear button is shown only while the field is focused and not empty
  val showCancelIcon by remember(email, isFocused) {
    // Keyed on email and isFocused, so the value is recomputed whenever either changes: typing "a"
    // while focused gives true, and losing focus then gives false.
    mutableStateOf(email.isNotEmpty() && isFocused)
  }
  // onValueChange forwards straight to the caller, so the shown text changes only when the caller
  // recomposes with a new email.
  OutlinedTextField(
    value = email,
    onValueChange = onEmailChanged,
    modifier = modifier
      .onFocusChanged { isFocused = it.isFocused }
      .testTag("emailTextField"),
    enabled = enabled,
    label = {
      Text(text = label)
    },
    trailingIcon = {
      if (showCancelIcon) {
        // Clearing sends an empty string through the same callback as typing, so the caller sees
        // an ordinary edit; the next recomposition hides this button because email is empty.
        IconButton(onClick = { onEmailChanged("") }) {
          Icon(
            imageVector = Icons.Default.Cancel,
            contentDescription = null
          )
        }
      }
    },
    keyboardOptions = KeyboardOptions(
      imeAction = ImeAction.Next
    ),
    maxLines = 1,
    colors = TextFieldDefaults.outlinedTextFieldColors(
      textColor = MaterialTheme.colors.onBackground,
      trailingIconColor = lightGrayCA,
      focusedBorderColor = valmetroGreen,
      unfocusedBorderColor = lightGrayB0,
      focusedLabelColor = valmetroGreen,
      unfocusedLabelColor = lightGrayB0
    )
  )
}
