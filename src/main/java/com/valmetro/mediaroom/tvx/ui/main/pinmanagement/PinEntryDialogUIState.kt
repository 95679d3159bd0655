/*
 * UI state for the PIN entry dialog; loading defaults to false.
 */
package com.valmetro.mediaroom.tvx.ui.main.pinmanagement

data class PinEntryDialogUIState(
    val loading: Boolean = false
)
