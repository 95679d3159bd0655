/*
 * Keeps the parental-controls screen state in a Compose state object that only this view model
 * writes and the UI reads. Construction seeds the level and the account type. Selecting a level
 * remembers the old one, so cancelling the PIN prompt can restore it and hide the dialog.
 */
package com.valmetro.mediaroom.tvx.profile.ui.edit

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.valmetro.mediaroom.tvx.profile.data.model.Account
import com.valmetro.mediaroom.tvx.profile.data.model.AccountType
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate

class ProfileParentalControlsViewModel(
    private val strings: StringsDelegate,
    pcLevel: String?,
    account: Account?
): ViewModel(), StringsDelegate by strings {

    private var _uiState: MutableState<ProfileParentalControlsUIState> = mutableStateOf(ProfileParentalControlsUIState())
    val uiState: State<ProfileParentalControlsUIState> = _uiState

    init {
        pcLevel?.let {
            // A non-numeric string makes toInt throw NumberFormatException here; on success the
            // previous level stays at the default 0.
            setCurrentPcLevel(it.toInt())
        }

        account?.let {
            setAccountType(it.type)
        }
    }

    private fun emitShowPinDialogState(showPinDialog: Boolean) {
        _uiState.value = _uiState.value.copy(showPinDialog = showPinDialog)
    }

    private fun revertToPreviousSelectedPcLevel() {
        _uiState.value = _uiState.value.copy(pcLevel = uiState.value.previousPcLevel)
    }

    private fun setAccountType(type: AccountType) {
        _uiState.value = _uiState.value.copy(accountType = type)
    }

    fun setCurrentPcLevel(pcLevel: Int) {
        // The old level is read before the copy is stored. For example, selecting 3 from 1 gives
        // pcLevel 3 and previous 1, and a second call drops the older value.
        _uiState.value = _uiState.value.copy(pcLevel = pcLevel, previousPcLevel = uiState.value.pcLevel)
    }

    fun cancelParentalPinEntry() {
        revertToPreviousSelectedPcLevel()
        emitShowPinDialogState(false)
    }

    fun promptParentalPinEntry() {
        emitShowPinDialogState(true)
    }
}
