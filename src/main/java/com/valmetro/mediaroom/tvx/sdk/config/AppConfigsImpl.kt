/*
 * Serves app configuration values, re-reading the current user and config JSON from their
 * MutableSingle holders on every property access, so nothing is cached and changes show on the
 * next read. Most values come from FeatureEnablerImpl.getToggles, which yields the toggles for
 * that user and config; a named property is then looked up in a named toggle, with a typed
 * default. The binge values are read directly from app_properties.
 */
package com.valmetro.mediaroom.tvx.sdk.config

import com.valmetro.mediaroom.tvx.sdk.data.entity.configjson.ConfigJson
import com.valmetro.mediaroom.tvx.sdk.data.entity.configjson.FeatureToggle
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.helper.FeatureEnablerImpl
import com.valmetro.mediaroom.tvx.sdk.helper.MutableSingle
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.intOrNull

/**
 * App properties implementation.
 */
class AppConfigsImpl(
    private val user: MutableSingle<User>,
    private val configJson: MutableSingle<ConfigJson>,
) : AppConfigs {

    /**
     * Gives 30 when no toggle has id "look_back" or its "lookback_period_h" value is not an
     * integer.
     */
    override val lookbackWindowInHours: Int
        get() = FeatureEnablerImpl.getToggles(user.value, configJson.value)
            .getPropertyValue("look_back", "lookback_period_h", 30)
    override val bingeProgressPercent: Int
        get() = configJson.value.app_properties.binge_watching_show_when_progress_percent
    override val bingeTimeOnScreenSec: Int
        get() = configJson.value.app_properties.binge_watching_time_on_screen_in_seconds
    override val maxProfilesNumber: Int
        get() = FeatureEnablerImpl.getToggles(user.value, configJson.value)
            .getPropertyValue("user_profiles", "max_profiles_number", 4)
    /**
     * A default of 0 is returned when the pause_live_tv toggle or its property is missing.
     */
    override val maxPauseLiveTvIdleTimeInSeconds: Int
        get() = FeatureEnablerImpl.getToggles(user.value, configJson.value)
            .getPropertyValue("pause_live_tv", "pause_live_idle_seconds", 0)
    /**
     * A value such as the string "yes" makes booleanOrNull null, so true is returned.
     */
    override val isOutOfHomeCastEnabled: Boolean
        get() = FeatureEnablerImpl.getToggles(user.value, configJson.value)
            .getPropertyValue("chromecast", "enabled_for_ooh_users", true)

    /**
     * Reads [propertyKey] of the toggle with [toggleId], falling back to [default]
     * when the toggle, the property or a value of the expected type is missing.
     */
    private inline fun <reified T : Any> Iterable<FeatureToggle>.getPropertyValue(
        toggleId: String,
        propertyKey: String,
        default: T,
    ): T {
        // If several toggles share the id, the first one wins.
        val toggle = firstOrNull { it.id == toggleId } ?: return default
        // The reified T picks the branch, so only Int, String and Boolean defaults can be used.
        val value: Any = when (T::class) {
            // A missing property casts to null, and the chain then falls back to default.
            Int::class -> (toggle.properties[propertyKey] as JsonPrimitive?)?.intOrNull ?: default
            String::class -> (toggle.properties[propertyKey] as JsonPrimitive?)?.toString() ?: default
            Boolean::class -> (toggle.properties[propertyKey] as JsonPrimitive?)?.booleanOrNull ?: default
            else -> throw IllegalArgumentException("Only works with Int, String and Boolean")
        }
        // The cast holds because each branch yields either a value of type T or default.
        return value as T
    }

}
