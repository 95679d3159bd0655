/*
 * Renders the login form body inside the scaffold's content slot, reading the current LoginUiState
 * and binding each form callback to a small handler object. The email and password handlers
 * forward straight to the fragment's view model, while the login, link and guest handlers go
 * through the fragment itself.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.PaddingValues

import com.valmetro.mediaroom.tvx.ui.main.settings.login.LoginScreenContent
import com.valmetro.mediaroom.tvx.ui.main.settings.login.LoginUiState

internal class BodyContent(
    private val f: LoginFragment,
    private val loginUiState : State<LoginUiState>
) : @Composable (PaddingValues) -> Unit {

    @Composable
    override operator fun invoke(paddingValues: PaddingValues) {
        // A new set of handler objects is built on every recomposition. The guest button reuses
        // the fragment's back action, the same one the top bar calls. The scaffold padding is
        // applied after fillMaxSize so the form stays inside the area left by the top bar.
        LoginScreenContent(
            uiState = loginUiState.value,
            onLoginClick = LoginClickHandler(f),
            onEmailChanged = EmailUpdater(f.loginViewModel),
            onPasswordChanged = PasswordUpdater(f.loginViewModel),
            onForgotEmailClick = ForgotUsernameClickHandler(f),
            onForgotPasswordClick = ForgotPasswordClickHandler(f),
            onRegisterAccountClick = RegisterAccountClickHandler(f),
            onGuestClick = ContentBackHandler(f),
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues = paddingValues)
        )
    }
}
