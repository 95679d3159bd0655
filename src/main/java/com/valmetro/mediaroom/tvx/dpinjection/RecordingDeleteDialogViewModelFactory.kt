/*
 * Creates a RecordingDeleteDialogViewModel from the global string provider, a required
 * SingleRecording parameter and one dependency from the Koin scope.
 */
package com.valmetro.mediaroom.tvx.dpinjection

import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import com.valmetro.mediaroom.tvx.ui.main.recordings.RecordingDeleteDialogViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RecordingDeleteDialogViewModelFactory : (Scope, ParametersHolder) -> RecordingDeleteDialogViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RecordingDeleteDialogViewModel {
        // Unlike the conflict dialog's optional lookup, the recording here is fetched with get, so
        // it must be among the parameters.
        return RecordingDeleteDialogViewModel(
            sdk.forStrings,
            parameters.get<SingleRecording>(),
            scope.get(),
        )
    }
}
