package com.valmetro.mediaroom.tvx.ui.main.settings.app_config.model

import kotlinx.serialization.Serializable

/**
 * The back-end environments a debug build can switch between; stored by constant name.
 */
@Serializable
enum class AppDebugEnvironment(val environment: String) {
    PROD("Production"),
    PRE_PROD("Pre-production")
}
