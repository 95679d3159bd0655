/*
 * Creates a RecordingCancelDialogViewModel from two scope dependencies and a caller-passed
 * recording.
 */
package com.valmetro.mediaroom.tvx.dpinjection

import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import com.valmetro.mediaroom.tvx.ui.main.recordings.dialog.cancel.RecordingCancelDialogViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RecordingCancelDialogViewModelFactory : (Scope, ParametersHolder) -> RecordingCancelDialogViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RecordingCancelDialogViewModel {
        // The recording is found by type among the parameters, not by position, so it must be
        // passed.
        return RecordingCancelDialogViewModel(
            scope.get(),
            scope.get(),
            parameters.get<SingleRecording>(),
        )
    }
}
