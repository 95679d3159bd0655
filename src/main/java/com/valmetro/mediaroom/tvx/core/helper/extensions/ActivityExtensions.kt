/*
 * Extensions for FragmentActivity that show toasts and react to panic mode changes from an
 * AppStateProvider.
 */
package com.valmetro.mediaroom.tvx.core.helper.extensions

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valmetro.mediaroom.tvx.sdk.domain.AppStateProvider
import com.valmetro.mediaroom.tvx.sdk.domain.model.AppState
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import kotlinx.coroutines.launch

fun FragmentActivity.showToast(message: String, length: Int = Toast.LENGTH_SHORT) = Toast.makeText(this, message, length).show()

/**
 * The previous state lives in a local var that the collector updates. It starts from defaultState
 * or the provider's current value, so a first emission of Panic toasts only if that starting state
 * was not Panic. A restore toast appears only when AfterPanic follows Panic directly.
 */
fun FragmentActivity.notifyOnPanicAppStateChange(
    provider: AppStateProvider,
    strings: StringsDelegate,
    defaultState: AppState? = null,
) {
    var appState = defaultState ?: provider.appState.value
    val appStateFlow = provider.appState
    lifecycleScope.launch {
        // Collection starts whenever the lifecycle reaches CREATED and is cancelled below it.
        // appState is declared outside this block, so it survives each restart.
        repeatOnLifecycle(Lifecycle.State.CREATED) {
            appStateFlow.collect { newState ->
                if (newState == AppState.Panic) {
                    if (appState != AppState.Panic) {
                        showToast(strings.getString("panic_mode_enabled"))
                    }
                } else if (newState == AppState.AfterPanic && appState == AppState.Panic) {
                    showToast(strings.getString("panic_mode_restored"))
                }
                appState = newState
            }
        }
    }
}
