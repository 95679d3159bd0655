/*
 * Lays out the login screen as a full-size scaffold holding the top app bar and the form body. The
 * view model's uiState is collected as lifecycle-aware state and handed to the body.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.lifecycle.compose.collectAsStateWithLifecycle

internal class ScaffoldContent(
    private val f: LoginFragment,
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        // By default collection runs only while the lifecycle is at least started. The State
        // object itself is passed on rather than its value, so the body reads the current value
        // when it composes.
        val loginUiState = f.loginViewModel.uiState.collectAsStateWithLifecycle()
        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.background)
                .statusBarsPadding()
                .semantics(
                    properties = TestTagsAsResourceId
                ),
            topBar = { TopAppBarContent(f)() },
            content = { BodyContent(f, loginUiState)(it) }
        )
    }
}
