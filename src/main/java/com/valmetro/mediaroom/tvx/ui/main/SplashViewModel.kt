/*
 * Decides at startup whether the splash screen should lead to profile selection, and publishes the
 * answer through a read-only state flow that the activity collects. The decision is made once, at
 * construction. With the profiles start-screen feature off, the state completes at once. With it
 * on, accounts are fetched in viewModelScope, and the state completes when the fetch returns,
 * whether it succeeds or fails.
 */
package com.valmetro.mediaroom.tvx.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valmetro.mediaroom.tvx.core.analytics.AnalyticsManager
import com.valmetro.mediaroom.tvx.profile.data.model.Account
import com.valmetro.mediaroom.tvx.profile.data.repository.UserProfileRepository
import com.valmetro.mediaroom.tvx.sdk.domain.AppStateProvider
import com.valmetro.mediaroom.tvx.sdk.helper.FeatureEnabler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SplashViewModel(
    featureEnabler: FeatureEnabler,
    private val repository: UserProfileRepository,
    private var appStateProvider: AppStateProvider,
    private val analyticsManager: AnalyticsManager
) : ViewModel() {
    private val _state =
        MutableStateFlow(
            SplashProfilesState()
        )
    val state: StateFlow<SplashProfilesState> = _state.asStateFlow()

    init {
        analyticsManager.setAppStateProvider(appStateProvider)
        if (featureEnabler.userProfilesStartScreen) {
            viewModelScope.launch {
                val result = repository.fetchAccounts()
                result.onSuccess { accountList ->
                    _state.update {
                        it.copy(
                            completed = true,
                            shouldSelectProfiles = checkProfiles(accountList)
                        )
                    }
                }
                // A failed fetch still marks the state completed, so the collector, which acts
                // only on completed states, moves on to the main flow and skips profile selection.
                result.onFailure {
                    _state.update {
                        it.copy(
                            completed = true,
                            shouldSelectProfiles = false
                        )
                    }
                }
            }
        } else {
            _state.update {
                it.copy(
                    completed = true,
                    shouldSelectProfiles = false
                )
            }
        }
    }

    /**
     * Profile selection is offered only when there is more than one account: a null list or a list
     * of 0 or 1 accounts gives false, and a list of 2 accounts gives true.
     */
    private fun checkProfiles(accountList: List<Account>?) = accountList != null && accountList.size > 1

}
