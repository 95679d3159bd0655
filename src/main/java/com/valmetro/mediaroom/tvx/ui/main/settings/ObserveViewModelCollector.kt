/*
 * Reacts to login view model events as they are collected from a flow: success restarts the
 * application, an error shows a dialog with its description, and any other event is ignored.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveViewModelCollector<T>(
    private val scope: CoroutineScope,
    private val f: LoginFragment
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        when (val event = value as LoginVmEvent) {
            LoginVmEvent.LoginSuccess -> f.restartApplication()
            is LoginVmEvent.LoginError -> f.displayLoginErrorDialog(event.errorDescription)
            else -> {}
        }
    }

}
