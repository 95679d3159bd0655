/*
 * Drives the login screen: its state lives in a MutableStateFlow exposed read-only, and one-off
 * outcomes go out as LoginVmEvent through a conflated channel. On creation it restores the brand
 * on the worker dispatcher and stores it in the state. Field edits update email, password and
 * whether the login button is enabled. performLogin then reads those fields, logs in on the worker
 * dispatcher, reports analytics and emits success or error.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

import androidx.annotation.WorkerThread
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valmetro.mediaroom.tvx.core.core
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.BrandUseCase
import com.valmetro.mediaroom.tvx.sdk.helper.MutableSingle
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import com.valmetro.mediaroom.tvx.ui.main.settings.login.AppBrand
import com.valmetro.mediaroom.tvx.ui.main.settings.login.LoginUiState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginViewModel(
    val strings: StringsDelegate,
    private val user: MutableSingle<User>,
    private val workerDispatcher: CoroutineDispatcher,
    private val brandUseCase: BrandUseCase,
    private val isFirstLogin: Boolean
) : ViewModel(), StringsDelegate by strings {

    /**
     * The guest button is shown only when the screen was opened for a first login.
     */
    private val _uiState = MutableStateFlow(LoginUiState(showGuestButton = isFirstLogin))

    val uiState = _uiState.asStateFlow()

    /**
     * CONFLATED keeps only the newest undelivered event, so trySend never suspends, and an unread
     * event is replaced by a later one.
     */
    private val _vmEvents = Channel<LoginVmEvent>(Channel.CONFLATED)

    /**
     * receiveAsFlow hands each event to a single collector, so it is consumed once rather than
     * replayed.
     */
    val vmEvents = _vmEvents.receiveAsFlow()

    private fun emitVmEvent(event: LoginVmEvent) {
        _vmEvents.trySend(element = event)
    }

    private var loginJob: Job? = null

    private val analyticsManager = core.analyticsManager

    internal val forUser = sdk.forUser

    internal val deviceInfo = sdk.appBuildConfig.deviceInfo

    private val configJson = sdk.cache.configJson

    init {
        viewModelScope.launch {
            val brand = withContext(workerDispatcher) { retrieveBrand() }
            _uiState.update { it.copy(brand = brand) }
        }
    }

    private fun isCredentialsValid(email: String, password: String) =
        email.isNotEmpty() && password.isNotEmpty()

    // Falls back to VALMETRO when the stored brand matches no known AppBrand
    @WorkerThread
    private fun retrieveBrand(): AppBrand {
        val activeBrand = brandUseCase.restore()
        // Matching is on the exact enum name, so the comparison is case-sensitive.
        return AppBrand.values().firstOrNull { it.name == activeBrand.value } ?: AppBrand.VALMETRO
    }

    val appSettings
        get() = configJson.value.app_settings

    fun performLogin() {
        // A second call while a login is still running is ignored, which prevents parallel
        // requests.
        if (loginJob?.isActive == true) return

        loginJob = viewModelScope.launch {

            analyticsManager.newRelic.onLoginStart()
            analyticsManager.adobe.actions.onLoginStarted()

            _uiState.update { it.copy(loading = true) }

            // Email and password are read from the state when this block runs, so they are the
            // latest typed values.
            val result = withContext(workerDispatcher) {
                forUser.login(
                    uiState.value.email,
                    uiState.value.password,
                    deviceInfo
                )
            }

            // Success needs both the server's OK code and a logged-in user; either alone counts as
            // an error.
            val loggedIn = result.response.resultCode == "OK" && user.value.isLoggedIn()

            if (loggedIn) {
                analyticsManager.newRelic.onLoginComplete()
                analyticsManager.adobe.actions.onLoginCompleted()

                emitVmEvent(LoginVmEvent.LoginSuccess)
            } else {
                analyticsManager.adobe.actions.onLoginError(result.response.errorDescription)
                // New Relic receives the description and message joined as "description: message".
                analyticsManager.newRelic.onLoginError(result.response.errorDescription + ": " + result.response.message)

                emitVmEvent(LoginVmEvent.LoginError(errorDescription = result.response.errorDescription))
            }

            // Loading is cleared after both the success and the error branch.
            _uiState.update { it.copy(loading = false) }
        }
    }

    fun trackLoginScreenForAnalytics() {
        analyticsManager.adobe.states.onSettingsLoginScreen()
    }

    fun updateEmail(email: String) {
        _uiState.update {
            // Takes the stored password; for example, email "a" with an empty password leaves the
            // button disabled.
            it.copy(email = email, enableLoginButton = isCredentialsValid(email, uiState.value.password))
        }
    }

    fun updatePassword(password: String) {
        _uiState.update {
            it.copy(password = password, enableLoginButton = isCredentialsValid(uiState.value.email, password))
        }
    }
}
