package com.valmetro.mediaroom.tvx.ui.main.settings

/**
 * Holds the image, logo and texts of one onboarding page.
 */
data class OnboardingItem(
    val image: Int = 0,
    val logo: Int = 0,
    val title: String = "",
    val welcomeTitle: String = "",
    val description: String = "",
)
