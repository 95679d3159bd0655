/*
 * Builds a RecordingSeriesDetailsViewModel for one GroupRecording passed as the first call-time
 * parameter.
 */
package com.valmetro.mediaroom.tvx.dpinjection

import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.GroupRecording
import com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.RecordingSeriesDetailsViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RecordingSeriesDetailsViewModelDefinition : (Scope, ParametersHolder) -> RecordingSeriesDetailsViewModel {
    override fun invoke(scope: Scope, holder: ParametersHolder) = with(scope) {
        // sdk.cache.user.value is read each time a view model is built, so each instance gets the
        // user cached at that moment.
        RecordingSeriesDetailsViewModel(get(), sdk.cache.user.value, get(), get(), holder.component1<GroupRecording>())
    }
}
