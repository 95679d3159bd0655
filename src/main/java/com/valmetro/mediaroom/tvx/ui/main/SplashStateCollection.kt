/*
 * Collects splash state only while the owner's lifecycle is at least minActiveState, and restarts
 * collection with a new collector each time that state is reached again.
 */
package com.valmetro.mediaroom.tvx.ui.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun LifecycleOwner.collectSplashState(
    minActiveState: Lifecycle.State,
    flow: Flow<SplashProfilesState>,
    activity: SplashActivity,
    isLoginFlow: Boolean
) {
    repeatOnLifecycle(minActiveState) {
        flow.collect(SplashProfilesCollector(activity,isLoginFlow))
    }
}
