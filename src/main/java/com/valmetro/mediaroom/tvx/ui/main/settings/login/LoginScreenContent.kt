/*
 * Draws the login screen: a scrollable column holding a logo, email and password fields, a login
 * button, and links for a forgotten email or password and for registration, with a full-width
 * guest button pinned below it. All data arrives read-only in uiState, and every user action goes
 * back out through the callback parameters, so this code holds no login state of its own. Its only
 * local state is the remembered forgot-link text. That text is built once and carries tagged
 * ranges, which the click handler reads back to decide which callback to fire.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings.login

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility

import com.valvovio.R
import com.valmetro.mediaroom.tvx.compose.LocalStrings
import com.valmetro.mediaroom.tvx.core.designsystem.theme.ValmetroGreen as valmetroGreen
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import com.valmetro.mediaroom.tvx.ui.main.settings.login.component.EmailTextField
import com.valmetro.mediaroom.tvx.ui.main.settings.login.component.LoginButton
import com.valmetro.mediaroom.tvx.ui.main.settings.login.component.PasswordTextField
import com.valmetro.mediaroom.tvx.ui.main.settings.login.component.TextWithEndIcon

/**
 * Stateless composable: the field values, the loading flag and the guest-button visibility all
 * come from uiState, and edits go to the caller's onEmailChanged and onPasswordChanged.
 */
@Composable
fun LoginScreenContent(
    uiState: LoginUiState,
    onLoginClick: () -> Unit,
    onEmailChanged: (String) -> Unit,
    onPasswordChanged: (String) -> Unit,
    onForgotEmailClick: () -> Unit,
    onForgotPasswordClick: () -> Unit,
    onRegisterAccountClick: () -> Unit,
    onGuestClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Every visible label below is looked up by key from this strings delegate.
    val strings = LocalStrings.current
    // Padding comes before the width cap, so a field is at most 480dp wide inside 16dp side
    // margins. On a 400dp screen a field gets 368dp; on a 1000dp screen it is capped at 480dp.
    val textFieldModifier = Modifier
        .padding(horizontal = 16.dp)
        .sizeIn(maxWidth = 480.dp)
        .fillMaxWidth()
    val enterLogin = strings.getString("enter_login")
    // remember has no keys, so the annotated text is built only when this composable first enters
    // composition and is not rebuilt on recomposition. Nothing in this code reassigns the state.
    val forgotPasswordButtonText = remember { mutableStateOf(createForgotPasswordButtonText(strings = strings)) }
    ConstraintLayout(modifier = modifier) {
        val (content, guestButton) = createRefs()
        Column(
            modifier = Modifier
                .constrainAs(content) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // The column ends at the guest button's top, and fillToConstraints sets its
                    // height to exactly that gap, which gives verticalScroll a bounded height to
                    // scroll within.
                    bottom.linkTo(guestButton.top)
                    width = Dimension.matchParent
                    height = Dimension.fillToConstraints
                }
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Title Screen
            Spacer(modifier = Modifier.height(24.dp))
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_login_valmetro_logo),
                contentDescription = "",
                tint = MaterialTheme.colors.onBackground
            )
            Spacer(modifier = Modifier.height(32.dp))
            Text(
                text = enterLogin,
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.body1
            )
            Spacer(modifier = Modifier.height(24.dp))
            // Email Text Field
            EmailTextField(
                modifier = textFieldModifier,
                email = uiState.email,
                label = strings.getString("email"),
                onEmailChanged = onEmailChanged,
                enabled = !uiState.loading
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Password Text Field
            PasswordTextField(
                modifier = textFieldModifier,
                password = uiState.password,
                label = strings.getString("password"),
                onPasswordChanged = onPasswordChanged,
                onDoneClick = onLoginClick,
                enabled = !uiState.loading
            )
            Spacer(modifier = Modifier.height(32.dp))
            // Login Button
            LoginButton(
                text = strings.getString("login"),
                isLoading = uiState.loading,
                onClick = {
                    if (uiState.enableLoginButton) {
                        // When enableLoginButton is false the button is still drawn but taps do
                        // nothing. The password field's onDoneClick calls onLoginClick directly,
                        // without this check.
                        onLoginClick.invoke()
                    }
                },
                modifier = textFieldModifier
            )
            Spacer(modifier = Modifier.height(32.dp))
            // Forgot Password Text Button
            ClickableText(
                text = forgotPasswordButtonText.value,
                style = MaterialTheme.typography.body1.copy(color = MaterialTheme.colors.onSurface),
                onClick = { offset ->
                    forgotPasswordButtonText.value.run {
                        // With start and end both equal to offset, this returns the annotations
                        // whose range covers the tapped character. Only the first is used, and a
                        // tag other than the two below, or no annotation at all, does nothing.
                        getStringAnnotations(
                            offset,
                            offset
                        )
                            .firstOrNull()
                    }?.also { range ->
                        when (range.tag) {
                            "email_tag" -> onForgotEmailClick.invoke()
                            "password_tag" -> onForgotPasswordClick.invoke()
                        }
                    }
                },
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Register Text Button
            TextWithEndIcon(
                text = strings.getString("register_account").replace(".", ""),
                iconResId = R.drawable.ic_chevron,
                iconSize = 14.sp,
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.body1,
                modifier = Modifier.clickable { onRegisterAccountClick.invoke() },
                iconAlign = PlaceholderVerticalAlign.TextBottom,

                )
            Spacer(modifier = Modifier.height(32.dp))
        }
        // Guest Button
        Button(
            modifier = Modifier
                .testTag("guestButton")
                .constrainAs(guestButton) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.matchParent
                    height = Dimension.value(62.dp)
                    // With Gone, ConstraintLayout collapses the button to its constraint point at
                    // the parent bottom, so the column's bottom link then reaches the bottom edge
                    // and the column takes the full height.
                    visibility = if (uiState.showGuestButton) Visibility.Visible else Visibility.Gone
                },
            shape = RectangleShape,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = MaterialTheme.colors.secondaryVariant
            ),
            onClick = onGuestClick
        ) {
            // The guest label uses the same chevron-suffix component as the register link,
            // coloured for the secondary button background.
            TextWithEndIcon(
                text = strings.getString("view_in_guest_mode"),
                iconResId = R.drawable.ic_chevron,
                iconSize = 14.sp,
                color = MaterialTheme.colors.onSecondary,
                style = MaterialTheme.typography.button,
                iconAlign = PlaceholderVerticalAlign.TextBottom,
            )
        }

    }
}

/**
 * Builds the forgot-link text by finding the email and password words inside the combined
 * sentence, then colouring and tagging each word so the click handler can tell them apart by tag.
 */
private fun createForgotPasswordButtonText(strings: StringsDelegate): AnnotatedString {
    return AnnotatedString.Builder().apply {
        val forgotPasswordText = strings.getString("forgot_email_password")
        val passwordText = strings.getString("password")
        val emailText = strings.getString("email")
        append(forgotPasswordText)
        // The search ignores case and takes only the first match, and takeIf turns the not-found
        // result of -1 into null. For example, for "Forgot Email or Password?" with the word
        // "email", the index is 7, and the styled range is 7 until 12 (the end is exclusive).
        val emailIndex = forgotPasswordText.indexOf(emailText, ignoreCase = true).takeIf { it != -1 }
        // If the word isn't found, no style or tag is added and taps on that part of the text do
        // nothing.
        if (emailIndex != null) {
            addStyle(
                SpanStyle(color = valmetroGreen),
                emailIndex,
                emailIndex + emailText.length
            )
            // The range matches the style exactly, so only the green characters respond to taps.
            // The annotation item is the email word itself, but the click handler reads only the
            // tag.
            addStringAnnotation(
                "email_tag",
                emailText,
                emailIndex,
                emailIndex + emailText.length
            )
        }
        // This search runs separately from the email search, so the two words may be found in
        // either order; if either is missing, only the found one becomes clickable.
        val passwordIndex = forgotPasswordText.indexOf(passwordText, ignoreCase = true).takeIf { it != -1 }
        if (passwordIndex != null) {
            addStyle(
                SpanStyle(color = valmetroGreen),
                passwordIndex,
                passwordIndex + passwordText.length
            )
            // This annotation is tagged "password_tag", the value the click handler maps to
            // onForgotPasswordClick.
            addStringAnnotation(
                "password_tag",
                passwordText,
                passwordIndex,
                passwordIndex + passwordText.length
            )
        }
    }.toAnnotatedString()
}
