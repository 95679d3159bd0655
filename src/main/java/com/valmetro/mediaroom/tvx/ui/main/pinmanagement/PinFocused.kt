/*
 * Identifies which of the three PIN fields holds focus.
 */
package com.valmetro.mediaroom.tvx.ui.main.pinmanagement

enum class PinFocused {
    PIN1, PIN2, PIN3
}
