/*
 * Forwards each emitted Boolean to the splash activity's app-state handler, together with the
 * fixed login-flow flag.
 */
package com.valmetro.mediaroom.tvx.ui.main

import kotlinx.coroutines.flow.FlowCollector

class AppStateChangeCollector(private val activity: SplashActivity, private val isLoginFlow : Boolean) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.onAppStateChanged(value, isLoginFlow)
    }
}
