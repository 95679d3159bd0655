/*
 * Lets a debug settings screen pick a backend environment, an optional pre-production base URL and
 * an AGL version, then store them and restart the app. initState loads the stored choices from
 * appDelegate and publishes them through uiState. If no AGL version is stored, initState takes it
 * from the SDK config instead. The selection handlers only edit the in-memory state, and nothing
 * is written until applyDebugSettings runs. That call stores the environment and a DebugConfig as
 * JSON in shared preferences, logs out a signed-in user, clears the recordings cache and restarts
 * the app.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings.app_config

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valmetro.mediaroom.tvx.AppDelegate
import com.valmetro.mediaroom.tvx.sdk.SdkCache
import com.valmetro.mediaroom.tvx.sdk.debug.AglDebugVersion
import com.valmetro.mediaroom.tvx.sdk.debug.DebugConfig
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.UserUseCases
import com.valmetro.mediaroom.tvx.shared.recordings.domain.repository.RecordingsRepository
import com.valmetro.mediaroom.tvx.ui.main.settings.app_config.model.AppDebugEnvironment
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import timber.log.Timber

class AppDebugConfigViewModel(
    private val appDelegate: AppDelegate,
    private val userUseCase: UserUseCases,
    private val sdkCache: SdkCache,
    private val recordingsRepository: RecordingsRepository,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    private val sharedPreferences: SharedPreferences = appDelegate.getSharedPreferences()
    private val json = Json

    private val _uiState = MutableStateFlow(AppDebugConfigUiState())
    val uiState: StateFlow<AppDebugConfigUiState> = _uiState.asStateFlow()

    /**
     * Holds the running apply so that applyDebugSettings can ignore a second request while it is
     * still active.
     */
    private var applyDebugSettingsJob: Job? = null

    init {
        initState()
    }

    fun onEnvironmentSelected(environment: AppDebugEnvironment) {
        _uiState.update { it.copy(selectedEnvironment = environment) }
    }

    fun onAglSelected(agl: AglDebugVersion) {
        _uiState.update { it.copy(selectedAglVersion = agl) }
    }

    fun onUsePreProdBaseUrlCheckedChange(checked: Boolean) {
        // The checkbox only has meaning for PRE_PROD; for any other environment the call is
        // ignored and the URL keeps its current value.
        if (_uiState.value.selectedEnvironment != AppDebugEnvironment.PRE_PROD) return

        _uiState.update { it.copy(preProdDebugBaseUrl = if (checked) PRE_PROD_BASE_URL else null) }
    }

    fun applyDebugSettings() {
        // Returns early while a previous apply coroutine is still active, so the settings are not
        // written and the app is not restarted twice.
        if (applyDebugSettingsJob != null && applyDebugSettingsJob!!.isActive) return

        // loading is never reset, because a successful apply ends in a restart.
        _uiState.update { it.copy(loading = true) }

        applyDebugSettingsJob = viewModelScope.launch {
            // Persist the debug environment
            switchEnvironment()

            // Persist the debug config
            updateDebugConfig()

            // Log out and clear the recordings cache
            if (userUseCase.user.value.isLoggedIn()) {
                // Logout and cache clearing run on ioDispatcher and only for a logged-in user; the
                // restart below waits until both have finished.
                withContext(ioDispatcher) {
                    userUseCase.logout()
                    recordingsRepository.clearCache()
                }
            }

            // Restart app
            appDelegate.exitAndRestart()
        }
    }

    private fun initState() {
        viewModelScope.launch {
            var debugEnvironment = appDelegate.getDebugEnvironment()

            if (debugEnvironment == null) {
                Timber.d("Debug environment is not set")

                debugEnvironment = getEnvironmentByAppId()
            }

            val debugConfig = appDelegate.getDebugConfig()

            // A stored base URL is shown only when the environment is PRE_PROD, otherwise the
            // field starts empty.
            val prodDebugBaseUrl = if (debugEnvironment == AppDebugEnvironment.PRE_PROD) {
                debugConfig?.baseUrl
            } else {
                null
            }

            // A stored AGL choice wins; otherwise it is derived from the SDK's agl_version, and
            // the !! throws if the SDK config holds no value yet.
            val aglVersion = debugConfig?.agl
                ?: AglDebugVersion.from(sdkCache.configJson.value!!.api.avs.agl_version)

            _uiState.update {
                // Builds a fresh state rather than copying, so any selections made before this
                // coroutine runs are replaced.
                AppDebugConfigUiState(
                    environments = AppDebugEnvironment.values().toList(),
                    selectedEnvironment = debugEnvironment,
                    preProdDebugBaseUrl = prodDebugBaseUrl,
                    aglVersions = AglDebugVersion.values().toList(),
                    selectedAglVersion = aglVersion
                )
            }
        }
    }

    private fun switchEnvironment() {
        val selectedEnvironment = uiState.value.selectedEnvironment ?: return

        with(sharedPreferences.edit()) {
            putString(
                "SP_KEY_ENVIRONMENT",
                json.encodeToString(selectedEnvironment)
            )
            // commit writes synchronously, unlike apply, so the value is stored before
            // exitAndRestart ends the process.
            commit()
        }
    }

    private fun updateDebugConfig() {
        // Mirrors initState: the base URL is saved only for PRE_PROD and is cleared for every
        // other environment.
        val baseUrl = if (uiState.value.selectedEnvironment == AppDebugEnvironment.PRE_PROD) {
            _uiState.value.preProdDebugBaseUrl
        } else {
            null
        }

        val debugConfig = DebugConfig(
            baseUrl = baseUrl,
            agl = uiState.value.selectedAglVersion
        )

        with(sharedPreferences.edit()) {
            putString("SP_KEY_CONFIG", json.encodeToString(debugConfig))
            commit()
        }
    }

    /**
     * PROD app cannot have the app config option
     */
    private fun getEnvironmentByAppId(): AppDebugEnvironment {
        // Reached from initState when no environment is stored, so loading the screen ends in this
        // exception instead of showing defaults.
        throw IllegalStateException("AppDebugConfig must be disabled for PROD builds")
    }

    companion object {
        private const val PRE_PROD_BASE_URL = "https://service.preprod.example"
    }
}
