/*
 * Immutable snapshot of the login form: brand, entered credentials, button states and loading
 * flag.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings.login

data class LoginUiState(
    val brand: AppBrand = AppBrand.VALMETRO,
    val email: String = "",
    val password: String = "",
    val enableLoginButton: Boolean = false,
    val showGuestButton: Boolean = false,
    val loading: Boolean = false
)
