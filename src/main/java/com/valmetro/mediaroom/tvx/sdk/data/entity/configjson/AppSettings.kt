/*
 * Holds five localized text entries read from JSON config, each falling back to an empty item when
 * its key is absent.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity.configjson

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AppSettings {

    val legal: AppSettingsItem = AppSettingsItem()

    val support: AppSettingsItem = AppSettingsItem()

    /**
     * SerialName maps the snake_case JSON keys onto these camelCase properties.
     */
    @SerialName("forgot_username")
    val forgotUsername: AppSettingsItem = AppSettingsItem()

    @SerialName("forgot_password")
    val forgotPassword: AppSettingsItem = AppSettingsItem()

    @SerialName("register_account")
    val registerAccount: AppSettingsItem = AppSettingsItem()
}
