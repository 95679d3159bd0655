package com.valmetro.mediaroom.tvx.ui.main.settings.app_config.model

import kotlinx.serialization.Serializable

/**
 * The back-end environments a debug build can switch between, each with the application id its
 * build carries; stored by constant name.
 */
@Serializable
enum class AppDebugEnvironment(val environment: String, val applicationId: String) {
    PROD("Production", "com.valvovio"),
    PRE_PROD("Pre-production", "com.valvovio.preprod")
}
