/*
 * Builds a RecordingDetailsViewModel for one SingleRecording, which the caller passes as the first
 * parameter. It combines that recording with the sdk strings, the cached user and two scope
 * lookups.
 */
package com.valmetro.mediaroom.tvx.dpinjection

import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.RecordingDetailsViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RecordingDetailsViewModelDefinition : (Scope, ParametersHolder) -> RecordingDetailsViewModel {
    override fun invoke(scope: Scope, holder: ParametersHolder) = with(scope) {
        RecordingDetailsViewModel(sdk.forStrings, sdk.cache.user.value, get(), get(), holder.component1<SingleRecording>())
    }
}
