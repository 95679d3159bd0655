/*
 * Holds the cleanup that logout needs for recorded content.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

import androidx.lifecycle.ViewModel

import com.valmetro.mediaroom.tvx.sdk.helper.FeatureEnabler
import com.valmetro.mediaroom.tvx.shared.recordings.domain.repository.RecordingsRepository

class LogoutViewModel(
    private val featureEnabler: FeatureEnabler,
    private val recordingsRepository: RecordingsRepository
) : ViewModel() {

    fun clearRecordings(){
        // When the recordings feature is off, the repository cache is never touched, so the call
        // does nothing.
        if(featureEnabler.recordingsEnabled){
            recordingsRepository.clearCache()
        }
    }
}
