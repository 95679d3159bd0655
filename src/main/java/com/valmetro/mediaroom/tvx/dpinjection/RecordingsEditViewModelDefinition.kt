/*
 * Builds a RecordingsEditViewModel for Koin. It takes the SingleRecording to edit from the
 * definition parameters and the other dependencies from the scope, except the strings, which come
 * from the global sdk object.
 */
package com.valmetro.mediaroom.tvx.dpinjection

import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.channels.ChannelsRepository
import com.valmetro.mediaroom.tvx.sdk.helper.FeatureEnabler
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.repository.RecordingsRepository
import com.valmetro.mediaroom.tvx.shared.recordings.domain.usecase.UpdateRecordingUseCase
import com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.RecordingsEditViewModel
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

internal object RecordingsEditViewModelDefinition :
    (Scope, ParametersHolder) -> RecordingsEditViewModel {
        override fun invoke(scope: Scope, parametersHolder: ParametersHolder): RecordingsEditViewModel {
            // The recording is found by its type, not its position, so its place among the
            // parameters does not matter. If no SingleRecording was passed, creation stops with a
            // DefinitionParameterException that names the full class name.
            return RecordingsEditViewModel(
                strings = sdk.forStrings,
                channelsRepository = scope.get<ChannelsRepository>(),
                // The recording must be passed in as a definition parameter
                recording = parametersHolder.getOrNull<SingleRecording>(SingleRecording::class)
                    ?: throw DefinitionParameterException(
                        "No value found for type '" + SingleRecording::class.getFullName() + "'"
                    ),
                repository = scope.get<RecordingsRepository>(),
                featureEnabler = scope.get<FeatureEnabler>(),
                updateRecordingUseCase = scope.get<UpdateRecordingUseCase>()
            )
        }
    }
