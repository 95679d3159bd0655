/*
 * Selects the PIN flow PinEntryDialog passes to PinEntryPanel; Single by default.
 */
package com.valmetro.mediaroom.tvx.core.designsystem.component.organisms

enum class PinEntryModes {
    Single,
    WithConfirmation,
    Reset,

}
