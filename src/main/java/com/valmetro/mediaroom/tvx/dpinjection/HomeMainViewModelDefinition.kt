/*
 * Builds a HomeMainViewModel for Koin. The object is a function of scope and parameters, and each
 * call resolves its five dependencies from the given scope by explicit type. It takes no call-time
 * parameters, so the holder passed in goes unread.
 */
package com.valmetro.mediaroom.tvx.dpinjection

import com.valmetro.mediaroom.tvx.profile.data.repository.UserProfileRepository
import com.valmetro.mediaroom.tvx.sdk.domain.AppStateProvider
import com.valmetro.mediaroom.tvx.sdk.helper.FeatureEnabler
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import com.valmetro.mediaroom.tvx.ui.main.home.HomeMainViewModel
import com.valmetro.mediaroom.tvx.ui.main.home.domain.HomeRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HomeMainViewModelDefinition : (Scope, ParametersHolder) -> HomeMainViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = with(scope) {
        HomeMainViewModel(
            get<HomeRepository>(),
            get<UserProfileRepository>(),
            get<FeatureEnabler>(),
            get<StringsDelegate>(),
            get<AppStateProvider>()
        )
    }
}
