/*
 * Lists PIN management actions. Only SET_PIN, RESET_PIN and DISABLE_PIN map to success messages in
 * PinHelper.
 */
package com.valmetro.mediaroom.tvx.ui.main.pinmanagement

enum class PinManagementActions {
    SET_PIN, 
    DISABLE_PIN, 
    SET_RATING, 
    RESET_PIN, 
    ENTER_PIN
}
