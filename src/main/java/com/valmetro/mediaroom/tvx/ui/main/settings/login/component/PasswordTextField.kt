/*
 * A Compose outlined text field for entering a password, with a trailing button that switches the
 * text between masked and plain. The caller owns the password text and gets each edit through
 * onPasswordChanged. The field itself keeps only the visibility flag. Pressing the keyboard's Done
 * action calls onDoneClick. Label, border and text colors come from the theme and design-system
 * colors.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings.login.component

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.graphics.Color
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation

import com.valvovio.R
import com.valmetro.mediaroom.tvx.core.designsystem.theme.LightGrayB0 as lightGrayB0
import com.valmetro.mediaroom.tvx.core.designsystem.theme.ValmetroGreen as valmetroGreen

/**
 * The text is hoisted: password must be fed back from caller state that onPasswordChanged updates,
 * or typed characters will not appear. A test tag of "passwordTextField" is added to the given
 * modifier so UI tests can find the field.
 */
@Composable
fun PasswordTextField(
    modifier: Modifier,
    password: String,
    label: String,
    onPasswordChanged: (String) -> Unit,
    onDoneClick: () -> Unit,
    enabled: Boolean = true,
) {
    // Starts false, so the password is masked on first show; remember keeps the flag across
    // recompositions but not after the field leaves composition.
    var passwordVisible by remember { mutableStateOf(false) }

    // Both the visual transformation and the trailing icon read passwordVisible, so one tap flips
    // them together. For example, when the flag is false, the text is masked and the show icon is
    // displayed.
    OutlinedTextField(
        value = password,
        onValueChange = onPasswordChanged,
        modifier = modifier.testTag("passwordTextField"),
        enabled = enabled,
        label = { Text(label) },
        trailingIcon = {
            IconButton(onClick = { passwordVisible = !passwordVisible }) {
                // The icon names the action a tap will take: the hide icon while the text is
                // visible, the show icon while it is masked.
                Icon(
                    imageVector = ImageVector.vectorResource(
                        id = if (passwordVisible) R.drawable.ic_password_hide else R.drawable.ic_password_show
                    ),
                    contentDescription = ""
                )
            }
        },
        visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { onDoneClick() }),
        maxLines = 1,
        colors = TextFieldDefaults.outlinedTextFieldColors(
            textColor = MaterialTheme.colors.onBackground,
            focusedBorderColor = valmetroGreen,
            unfocusedBorderColor = lightGrayB0,
            errorBorderColor = Color.Transparent,
            leadingIconColor = Color.Transparent,
            disabledLeadingIconColor = Color.Transparent,
            errorLeadingIconColor = Color.Transparent,
            trailingIconColor = MaterialTheme.colors.onBackground,
            focusedLabelColor = valmetroGreen,
            unfocusedLabelColor = lightGrayB0
        )
    )
}
