/*
 * Creates a RecordingConflictDialogViewModel whose recording is optional, followed by three
 * dependencies resolved from the Koin scope.
 */
package com.valmetro.mediaroom.tvx.dpinjection

import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import com.valmetro.mediaroom.tvx.ui.main.recordings.dialog.conflict.RecordingConflictDialogViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RecordingConflictDialogViewModelFactory : (Scope, ParametersHolder) -> RecordingConflictDialogViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RecordingConflictDialogViewModel {
        // First parameter that is a recording, or null when none was passed
        val recording: SingleRecording? = parameters.values.firstNotNullOfOrNull { it as? SingleRecording }

        return RecordingConflictDialogViewModel(
            recording,
            scope.get(),
            scope.get(),
            scope.get())
    }
}
