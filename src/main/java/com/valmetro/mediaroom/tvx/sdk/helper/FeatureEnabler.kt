/*
 * Declares the read-only boolean switches that callers check before offering each feature, with
 * none taking parameters, so every answer comes from the implementation's own state. Some flags
 * build on others: for example, the start-screen setting depends on the profiles flag.
 */
package com.valmetro.mediaroom.tvx.sdk.helper

interface FeatureEnabler {
    val cloudPvrEnabled: Boolean
    val mediaRoomPvrEnabled: Boolean
    val cpvr4kPlaybackEnabled: Boolean
    val lookBackEnabled: Boolean
    val pauseLiveTvEnabled: Boolean
    val recoMoreLikeThisEnabled: Boolean
    val userFavouritesEnabled: Boolean
    val recordingsEnabled: Boolean
    val ghost4kChannelsEnabled: Boolean
    val userProfilesEnabled: Boolean
    val userProfilesStartScreen: Boolean
    val restartPlaybackFeatureEnabled: Boolean
    val emergencyCustomerExperienceEnabled: Boolean
    val emergencyNotificationsEnabled: Boolean
    val favouriteChannelsEnabled: Boolean
    val chromecastEnabled: Boolean
    val purchasePinEnabled: Boolean
    val buyTVODEnabled: Boolean
    val payPerViewEnabled: Boolean
    val parentalPinEnabled: Boolean
}
