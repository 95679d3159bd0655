/*
 * Builds the language settings list and applies the language the user picks. On construction it
 * posts an adapter holding one title row and two check-selection rows, all using SDK strings.
 * Picking a language sets the app language at once, then updates the cached user in a coroutine
 * tied to this ViewModel.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.valmetro.mediaroom.tvx.App
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.data.entity.Language

import kotlinx.coroutines.launch

class LanguageSettingsViewModel : ViewModel() {

    private val strings = sdk.forStrings

    /**
     * Lazy, so each string is read from the SDK once, on first access, and then reused.
     */
    val title: String by lazy {
        strings.language.get()
    }
    val applyButtonText: String by lazy {
        strings.apply.get()
    }

    val adapter = MutableLiveData<SettingsRVAdapter>()

    init {
        adapter.postValue(SettingsRVAdapter(getSettingsList()))
    }

    private fun getSettingsList(): List<SettingListEntry> {
        return mutableListOf<SettingListEntry>().apply {
            add(SettingListEntry(SettingListEntry.Type.TITLE, strings.language.get()))
            add(SettingListEntry(SettingListEntry.Type.CHECK_SELECTION, strings.canada_english.get()))
            add(SettingListEntry(SettingListEntry.Type.CHECK_SELECTION, strings.canada_french.get()))
        }
    }

    /**
     * Update user when language selected
     */
    fun updateUserLanguage(explicitLanguageSelected: String) {
        App.get().setAppLanguage(explicitLanguageSelected)
        viewModelScope.launch {
            // Any value containing "fr" maps to French, so "fr-CA" gives French. Everything else,
            // including an empty string, gives English.
            sdk.cache.updateUser(language =
                if(explicitLanguageSelected.contains("fr")) Language.French
                else Language.English
            )
        }
    }

}
