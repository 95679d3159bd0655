/*
 * Turns splash profile state into navigation: it ignores states not yet completed; once one is
 * completed, it opens profile selection or the main flow, then stops analytics.
 */
package com.valmetro.mediaroom.tvx.ui.main

import kotlinx.coroutines.flow.FlowCollector

class SplashProfilesCollector(private val activity: SplashActivity, private val isLoginFlow : Boolean) :
    FlowCollector<SplashProfilesState> {
    override suspend fun emit(value: SplashProfilesState) {
        if(value.completed) {
            if (value.shouldSelectProfiles) activity.gotoWhosWatching() else activity.startMainActivityFlow(isLoginFlow)
            activity.stopAnalytics()
        }
    }
}
