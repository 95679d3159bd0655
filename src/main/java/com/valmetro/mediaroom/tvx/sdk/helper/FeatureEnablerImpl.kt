/*
 * Computes every feature flag on each read from the current ConfigJson and User, choosing
 * stream_feature_toggles or feature_toggles by account type. A toggle counts as on when it is
 * found with is_enabled set. When login validation is asked for, the user must also be logged in
 * and match the toggle's user_visibility. Some flags go through checkFeatureFlagByAppState, which
 * in the Panic app state forces the flag off when the emergency_customer_experience toggle sets
 * the given property to true. Recording flags also require the user's CPVR or LPVR package.
 */
package com.valmetro.mediaroom.tvx.sdk.helper

import com.valmetro.mediaroom.tvx.sdk.data.entity.configjson.ConfigJson
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.domain.AppStateProvider
import com.valmetro.mediaroom.tvx.sdk.domain.model.AppState

import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull

/**
 * No flag values are cached: each getter rereads configJson.value, user.value and the app state,
 * so callers see the holders' current contents.
 */
class FeatureEnablerImpl(
    private val configJson: MutableSingle<ConfigJson>,
    private val user: MutableSingle<User>,
    private val appStateProvider: AppStateProvider
) : FeatureEnabler {

    /**
     * Outside Panic this returns defaultFeatureFlagCheck(). In Panic it returns false when the
     * property is overridden, and otherwise returns the default. The lambda runs only when no
     * override applies.
     */
    private fun checkFeatureFlagByAppState(
        panicPropertyKey: String,
        defaultFeatureFlagCheck: () -> Boolean
    ): Boolean {
        val appState = appStateProvider.appState.value
        return if (appState is AppState.Panic) {
            if (isFlagOverriddenInPanic(panicPropertyKey)) {
                false
            } else {
                defaultFeatureFlagCheck()
            }
        } else {
            defaultFeatureFlagCheck()
        }
    }

    /**
     * Validation is on by default, so the user must be logged in and the toggle must be visible to
     * them. Passing false checks only is_enabled.
     */
    private fun isFeatureToggleEnabled(featureToggleId: String, withLoggedUserValidation: Boolean = true) =
        isFeatureToggleEnabled(configJson.value, user.value, featureToggleId, withLoggedUserValidation)

    /**
     * This returns true only when the emergency experience is on and that toggle's property is a
     * primitive whose content is true. A missing key, null properties or any other value gives
     * false.
     */
    private fun isFlagOverriddenInPanic(propertyKey: String): Boolean {
        if (emergencyCustomerExperienceEnabled) {
            val eceToggle = getToggles(user.value, configJson.value)
                .firstOrNull { it.id == "emergency_customer_experience" }
            if ((eceToggle?.properties?.get(propertyKey) as JsonPrimitive?)?.booleanOrNull == true) {
                return true
            }
        }
        return false
    }

    override val buyTVODEnabled: Boolean
        get() = isFeatureToggleEnabled("buy_tvod")

    /**
     * There is no login or visibility check here, unlike buyTVODEnabled.
     */
    override val payPerViewEnabled: Boolean
        get() = isFeatureToggleEnabled("pay_per_view", false)

    override val parentalPinEnabled: Boolean
        get() = checkFeatureFlagByAppState("parental_pin_flag_overridden") {
            isFeatureToggleEnabled("parental_pin")
        }

    override val chromecastEnabled: Boolean
        get() = isFeatureToggleEnabled("chromecast", false)

    override val favouriteChannelsEnabled: Boolean
        get() = isFeatureToggleEnabled("favourite_channels", false)

    /**
     * With the emergency experience on, a missing notifications_in_panic property counts as true.
     * With it off, the result is false. The app state plays no part.
     */
    override val emergencyNotificationsEnabled: Boolean
        get() = if (emergencyCustomerExperienceEnabled) {
            (getToggles(user.value, configJson.value)
                .firstOrNull { it.id == "emergency_customer_experience" }
                ?.properties?.get("notifications_in_panic") as JsonPrimitive?)?.booleanOrNull ?: true
        } else {
            false
        }

    /**
     * This reads only is_enabled, so a logged-out user can still get true.
     */
    override val emergencyCustomerExperienceEnabled: Boolean
        get() = isFeatureToggleEnabled("emergency_customer_experience", false)

    override val restartPlaybackFeatureEnabled: Boolean
        get() = isFeatureToggleEnabled("restart_tv", false)

    override val userProfilesEnabled: Boolean
        get() = checkFeatureFlagByAppState("user_profiles_flag_overridden") {
            isFeatureToggleEnabled("user_profiles")
        }

    override val userProfilesStartScreen: Boolean
        get() {
            // This reads the same user_profiles toggle. A panic override therefore makes it false
            // too; if the property is absent the result is false.
            return if (userProfilesEnabled) {
                val toggle = getToggles(user.value, configJson.value)
                    .firstOrNull { it.id == "user_profiles" }
                (toggle?.properties?.get("user_profiles_start_screen") as JsonPrimitive?)?.booleanOrNull ?: false
            } else {
                false
            }
        }

    override val userFavouritesEnabled: Boolean
        get() = checkFeatureFlagByAppState("favourites_flag_overridden") {
            // The toggle id is spelled "user_favorites" and is read without login validation.
            isFeatureToggleEnabled("user_favorites", false)
        }

    override val ghost4kChannelsEnabled: Boolean
        get() = isFeatureToggleEnabled("treat_4k_channels_as_ghost", false)

    override val cpvr4kPlaybackEnabled: Boolean
        get() = isFeatureToggleEnabled("cpvr_4k_playback")

    /**
     * Checks hasCPVRPackage first and then the feature toggle
     */
    override val cloudPvrEnabled: Boolean
        get() = user.value.hasCPVRPackage && checkFeatureFlagByAppState("cpvr_flag_overridden") {
            // Because && short-circuits, the toggle and the app state are checked only when
            // hasCPVRPackage is true.
            isFeatureToggleEnabled("cloud_pvr_recordings")
        }

    /**
     * This shares the "cpvr_flag_overridden" key with cloudPvrEnabled, so one panic override turns
     * off both kinds of recording.
     */
    override val mediaRoomPvrEnabled: Boolean
        get() = user.value.hasLPVRPackage && checkFeatureFlagByAppState("cpvr_flag_overridden") {
            isFeatureToggleEnabled("mediaroom_recordings")
        }

    /**
     * Checks the user's packages first and then the matching feature toggle
     */
    override val recordingsEnabled: Boolean
        get() = when {
            // A CPVR package takes precedence. A user with both packages gets cloudPvrEnabled even
            // when it is false and the MediaRoom flag would be true.
            user.value.hasCPVRPackage -> cloudPvrEnabled
            user.value.hasLPVRPackage -> mediaRoomPvrEnabled
            else -> false
        }

    override val recoMoreLikeThisEnabled: Boolean
        get() = isFeatureToggleEnabled("reco_more_like_this")

    override val pauseLiveTvEnabled: Boolean
        get() = isFeatureToggleEnabled("pause_live_tv", false)

    /**
     * In Panic with the emergency experience on, the look_back toggle is ignored and
     * lookback_in_panic_enabled decides, with false when it is absent.
     */
    override val lookBackEnabled: Boolean
        get() = if (emergencyCustomerExperienceEnabled && appStateProvider.appState.value is AppState.Panic) {
            (getToggles(user.value, configJson.value)
                .firstOrNull { it.id == "emergency_customer_experience" }
                ?.properties?.get("lookback_in_panic_enabled") as JsonPrimitive?)?.booleanOrNull ?: false
        } else {
            isFeatureToggleEnabled("look_back", false)
        }

    override val purchasePinEnabled: Boolean
        get() = checkFeatureFlagByAppState("purchase_pin_flag_overridden") {
            isFeatureToggleEnabled("purchase_pin")
        }

    companion object {
        /**
         * This yields the first matching toggle's user_visibility, or null when no toggle matches
         * or its visibility is null.
         */
        private fun getFeatureVisibilityForUser(user: User, configJson: ConfigJson, featureToggleId: String): String? {
            return getToggles(user, configJson).find { it.id == featureToggleId }?.user_visibility
        }

        private fun isFeatureEnabled(user: User, configJson: ConfigJson, featureToggleId: String): Boolean {
            val featureToggle = getToggles(user, configJson)
                .find { it.id == featureToggleId }

            // An id missing from the chosen toggle list counts as disabled.
            return featureToggle != null && featureToggle.is_enabled
        }

        /**
         * Since && binds tighter than ||, "avs" is visible to Optik AVS and Pik accounts, while
         * "pik" is visible only to Pik accounts. A null visibility or "all" passes for everyone.
         * Example: a Pik account with "avs" gives true; an Optik AVS account with "pik" gives
         * false.
         */
        private fun isFeatureVisible(configJson: ConfigJson, user: User, featureToggleId: String): Boolean {
            return getFeatureVisibilityForUser(user, configJson, featureToggleId) == null
                    || getFeatureVisibilityForUser(user, configJson, featureToggleId) == "all"
                    || user.isOptikAvsAccount()
                    && getFeatureVisibilityForUser(user, configJson, featureToggleId) == "avs"
                    || user.isPikAccount()
                    && (getFeatureVisibilityForUser(user, configJson, featureToggleId) == "pik"
                    || getFeatureVisibilityForUser(user, configJson, featureToggleId) == "avs")
        }

        /**
         * A Stream Plus account reads stream_feature_toggles and all other accounts read
         * feature_toggles. Every lookup goes through this choice, including the
         * emergency-experience properties.
         */
        fun getToggles(user: User, configJson: ConfigJson) =
            if (user.isStreamPlusAccount()) {
                configJson.stream_feature_toggles
            } else {
                configJson.feature_toggles
            }

        fun isFeatureToggleEnabled(
            configJson: ConfigJson,
            user: User,
            featureToggleId: String,
            withLoggedUserValidation: Boolean
        ): Boolean {
            // The login check comes first, so a logged-out user gets false without any toggle
            // scan. Visibility is tested only after the toggle is found to be enabled.
            return if (withLoggedUserValidation) {
                user.isLoggedIn()
                        && isFeatureEnabled(user, configJson, featureToggleId)
                        && isFeatureVisible(configJson, user, featureToggleId)
            } else {
                isFeatureEnabled(user, configJson, featureToggleId)
            }
        }
    }
}
