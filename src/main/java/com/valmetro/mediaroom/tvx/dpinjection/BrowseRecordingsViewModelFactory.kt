/*
 * Creates a BrowseRecordingsViewModel from one caller-supplied RecordingsPosition plus scope and
 * SDK cache dependencies.
 */
package com.valmetro.mediaroom.tvx.dpinjection

import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.BrowseRecordingsViewModel
import com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.RecordingsPosition

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BrowseRecordingsViewModelFactory : (Scope, ParametersHolder) -> BrowseRecordingsViewModel {
    override fun invoke(scope: Scope, holder: ParametersHolder): BrowseRecordingsViewModel {
        val position: RecordingsPosition = holder.elementAt(0, RecordingsPosition::class)

        // The unnamed get() calls take their types from the constructor, and sdk.cache.user.value
        // is read once, so the view model receives the value current at creation.
        return BrowseRecordingsViewModel(
            scope.get(),
            scope.get(),
            sdk.cache.user.value,
            type = position,
            featureEnabler = scope.get(),
        )
    }
}
