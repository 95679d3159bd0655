/*
 * Holds one entry's English and French strings, empty when absent.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity.configjson

import kotlinx.serialization.Serializable

@Serializable
class AppSettingsItem {
    val en: String = ""
    val fr: String = ""
}
