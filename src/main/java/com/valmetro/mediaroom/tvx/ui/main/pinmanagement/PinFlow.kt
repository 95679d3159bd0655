/*
 * Five PIN-related flows, from setting a PIN to entering one.
 */
package com.valmetro.mediaroom.tvx.ui.main.pinmanagement

enum class PinFlow {
    SET_PIN,
    DISABLE_PIN,
    SET_RATING,
    RESET_PIN,
    ENTER_PIN
}
