/*
 * Exposes the dialog texts as a read-only state flow and fills them from the strings delegate when
 * the view model is created.
 */
package com.valmetro.mediaroom.tvx.profile.ui.intro

import androidx.lifecycle.ViewModel

import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class DefaultProfileViewModel(
    private val strings: StringsDelegate,
) : ViewModel() {

    private val _data = MutableStateFlow(DefaultProfileUiState())
    val data = _data.asStateFlow()

    /**
     * Only this block writes the private flow, so each text is looked up once per instance and is
     * not refreshed afterward.
     */
    init {
        _data.update {
            it.copy(
                defaultProfileDescription = strings.getString("profiles_created"),
                defaultProfileTitle = strings.getString("profiles_personalized_feed"),
                dismissTitle = strings.getString("dismiss"),
                editProfilesTitle = strings.getString("profiles_edit")
            )
        }
    }
}
