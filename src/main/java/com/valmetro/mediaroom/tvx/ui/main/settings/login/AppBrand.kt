package com.valmetro.mediaroom.tvx.ui.main.settings.login

/**
 * Brand the login screen is shown for; LoginUiState defaults to VALMETRO.
 */
enum class AppBrand {
    VALMETRO, KOODO
}
