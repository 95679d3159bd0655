/*
 * Decoded configuration document; every property has a default, so a JSON missing a section still
 * decodes.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity.configjson

import kotlinx.serialization.Serializable

@Serializable
class ConfigJson {
    val app_properties: AppProperties = AppProperties()
    val api: Api = Api()
    val app_settings: AppSettings = AppSettings()
    val feature_toggles: List<FeatureToggle> = emptyList()
    val stream_feature_toggles: List<FeatureToggle> = emptyList()
    val kids_channels_list: List<ChannelEntry> = emptyList()

    /**
     * Looks only at the scheme, so other sections may hold data while this is true.
     */
    val isEmpty get(): Boolean = app_properties.scheme.isEmpty()
}
