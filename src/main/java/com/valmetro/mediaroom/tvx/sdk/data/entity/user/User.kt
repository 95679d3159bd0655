/*
 * Holds the signed-in user's session state: tokens, profile, devices, payment data, purchases and
 * playback settings, plus flags derived from the profile's package list and account properties.
 * Callers fill it through update, which replaces only the values passed as non-null. toGuest
 * resets every stored field except the cache back to defaults. Login is decided only by the
 * tokens, so isOptikAccount and isPikAccount return false once the tokens are invalid, whatever
 * the profile says.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity.user

import com.valmetro.mediaroom.tvx.sdk.SdkCache
import com.valmetro.mediaroom.tvx.sdk.data.entity.CommercialPackage
import com.valmetro.mediaroom.tvx.sdk.data.entity.Device
import com.valmetro.mediaroom.tvx.sdk.data.entity.Language
import com.valmetro.mediaroom.tvx.sdk.data.entity.ParentalRating
import com.valmetro.mediaroom.tvx.sdk.data.entity.PaymentProfile
import com.valmetro.mediaroom.tvx.sdk.sdk
import kotlinx.serialization.Serializable

@Serializable
class User {
    /**
     * Delegated with lazy, so sdk is read the first time the default region is needed, not when
     * the user is built.
     */
    private val sdkCache: SdkCache by lazy { sdk.cache }
    val tokens: UserTokens = UserTokens()
    var profile: Profile = Profile()
        private set
    private var devices: List<Device> = emptyList()
    private var paymentProfile: PaymentProfile = PaymentProfile()
    private var purchases: List<CommercialPackage> = emptyList()
    var settings: UserSettings = UserSettings()
        private set
    private var userPropertyType: String? = null
    var masterAccountUsername: String? = null
        private set
    private var favoriteFolderId: Long = 0

    /**
     * A profile region above 1 wins, and 0 or 1 falls back to the configured default; for example,
     * profile region 5 gives 5, and profile region 1 gives the default.
     */
    val regionId get() = if (profileDataRegionId > 1) profileDataRegionId else defaultRegionId
    /**
     * Without the CPVR package this is 0. With it, text that does not parse as an Int also gives
     * 0, while "30" gives 30.
     */
    val cpvrKeepDays get() = if (hasCPVRPackage) profile.recordingProfileData.keepDays.toIntOrNull() ?: 0 else 0
    val defaultRegionId get() = sdkCache.configJson.value.api.avs.default_region_id
    /**
     * Package names are compared ignoring case, so "cpvr_tp" also counts.
     */
    val hasCPVRPackage get() = technicalPackages.any { it.packageName.equals("CPVR_TP", true) }
    val hasLPVRPackage get() = technicalPackages.any { it.packageName.equals("LPVRMediaroom_TP", true) }
    val hasPPVPackage get() = technicalPackages.any { it.packageName.equals("PPV_ENABLER", true) }
    /**
     * Cases are checked in order: a master account is always Unrated. With the PIN off, a non-kids
     * profile is also Unrated. Otherwise the profile's VOD level is used, and an unparsable level
     * falls back to Unrated. A kids profile therefore keeps its level even with the PIN disabled.
     */
    val parentalPinLevel: Int
        get() = when {
            profile.profileData.isMasterAccount() -> ParentalRating.Unrated.rating
            !isParentalPinEnabled() && !profile.profileData.kidsProfile -> ParentalRating.Unrated.rating
            else -> profile.profileData.userPcLevelVod.toIntOrNull() ?: ParentalRating.Unrated.rating
        }
    val profileDataRegionId get() = profile.profileData.regionId
    val profileDataRegionName get() = profile.profileData.regionName
    /**
     * Keeps packages whose type is one of three values, compared ignoring case.
     */
    val subscribedTechnicalPackages get() = technicalPackages.filter { it.packageType.equals("LIVE_SUB", true) || it.packageType.equals("VOD_LIVE_SUB", true) || it.packageType.equals("PPV_ENABLER", true) }
    val technicalPackages get() = profile.profileData.packageList

    fun isGuest() = !isLoggedIn()
    fun isLoggedIn() = tokens.isValid()
    fun isOptikAccount() = if (isLoggedIn()) profile.profileData.firstProperty.equals("OPTIK", true) else false
    /**
     * Unlike the other account checks, this compares case-sensitively.
     */
    fun isOptikAvsAccount(): Boolean = isLoggedIn() && userPropertyType == "optikavs"
    fun isOutOfHome() = profile.sessionProfileData.isOutOfHome
    fun isParentalPinEnabled() = profile.profileData.parentalControlPinEnabled.equals("y", true)
    fun isPikAccount() = if (isLoggedIn()) profile.profileData.firstProperty.equals("PIK", true) else false
    fun isPurchasePinEnabled() = profile.profileData.purchasePinEnabled.equals("y", true)
    /**
     * Does not require a login, unlike the Optik and Pik checks.
     */
    fun isStreamPlusAccount() = ("SPLUS".equals(profile.profileData.firstProperty, true))
    fun toGuest() {
        tokens.clear()
        profile = Profile()
        devices = emptyList()
        paymentProfile = PaymentProfile()
        purchases = emptyList()
        settings = UserSettings()
        userPropertyType = null
        masterAccountUsername = null
        favoriteFolderId = 0L
    }

    fun update(
        profile: Profile? = null,
        devices: List<Device>? = null,
        paymentProfile: PaymentProfile? = null,
        purchases: List<CommercialPackage>? = null,
        language: Language? = null,
        isClosedCaptionsEnabled: Boolean? = null,
        isAudioDescriptionEnabled: Boolean? = null,
        responseHeaders: Map<String, List<String>>? = null,
        userPropertyType: String? = null,
        userMasterAccountName: String? = null,
    ) {
        // When every argument is null, nothing changes, and settings are not rebuilt either.
        if (profile != null || devices != null || paymentProfile != null || purchases != null || language != null || isClosedCaptionsEnabled != null || isAudioDescriptionEnabled != null || responseHeaders != null || userPropertyType != null || userMasterAccountName != null) {
            responseHeaders?.let(tokens::update)
            profile?.let { this.profile = it }
            devices?.let { this.devices = it }
            paymentProfile?.let { this.paymentProfile = it }
            purchases?.let { this.purchases = it }
            if (userPropertyType != null) this.userPropertyType = userPropertyType
            if (userMasterAccountName != null) this.masterAccountUsername = userMasterAccountName
            // Settings are rebuilt from the old values, and each null argument keeps its previous
            // setting; passing only a language leaves both caption flags as they were.
            val userSettings = this.settings
            this.settings = UserSettings(
                language = language ?: userSettings.language,
                isAudioDescriptionEnabled = isAudioDescriptionEnabled ?: userSettings.isAudioDescriptionEnabled,
                isClosedCaptionsEnabled = isClosedCaptionsEnabled ?: userSettings.isClosedCaptionsEnabled,
            )
        }
    }
}
