/*
 * Holds device information and build-time settings as one immutable value. Some constructor
 * arguments become public vals. The rest are kept in private vals, which within this class are
 * read by equals, hashCode and toString, and, for flavor, by isOptikApp. All three of those
 * methods walk the same 29 fields in constructor order. As a result, two instances built from
 * equal arguments are equal, hash the same and print the same.
 */
package com.valmetro.mediaroom.tvx.sdk

import com.valmetro.mediaroom.tvx.sdk.data.entity.DeviceInfo

class AppBuildConfig(
    val deviceInfo: DeviceInfo,
    applicationId: String,
    flavor: String,
    val buildType: String,
    val configUrl: String,
    val environment: String,
    appDeepLinkScheme: String,
    appDeepLinkHostHome: String,
    appDeepLinkHostOnDemand: String,
    appDeepLinkHostEpg: String,
    appDeepLinkHostSearch: String,
    appDeepLinkHostSettings: String,
    appDeepLinkHostAll: String,
    appDeepLinkHostDetails: String,
    appDeepLinkHostPlay: String,
    buildTime: String,
    val isDebug: Boolean,
    isLoggingEnabled: Boolean,
    versionCode: Int,
    val versionName: String,
    val hasLeanback: Boolean,
    isTablet: Boolean,
    newRelicAppName: String,
    val newRelicAppToken: String,
    val adobeAppId: String,
    adobeJsonFileNameDev: String,
    adobeJsonFileNameProd: String,
    val convivaAppId: String,
    val convivaGatewayUrl: String
) {
    /**
     * Plain constructor parameters are not kept after construction, so these private copies store
     * them for equality, hashing and printing without exposing them publicly.
     */
    private val applicationId = applicationId
    private val flavor = flavor
    private val appDeepLinkScheme = appDeepLinkScheme
    private val appDeepLinkHostHome = appDeepLinkHostHome
    private val appDeepLinkHostOnDemand = appDeepLinkHostOnDemand
    private val appDeepLinkHostEpg = appDeepLinkHostEpg
    private val appDeepLinkHostSearch = appDeepLinkHostSearch
    private val appDeepLinkHostSettings = appDeepLinkHostSettings
    private val appDeepLinkHostAll = appDeepLinkHostAll
    private val appDeepLinkHostDetails = appDeepLinkHostDetails
    private val appDeepLinkHostPlay = appDeepLinkHostPlay
    private val buildTime = buildTime
    private val isLoggingEnabled = isLoggingEnabled
    private val versionCode = versionCode
    private val isTablet = isTablet
    private val newRelicAppName = newRelicAppName
    private val adobeJsonFileNameDev = adobeJsonFileNameDev
    private val adobeJsonFileNameProd = adobeJsonFileNameProd

    /**
     * True when flavor contains "optik" or "VALMETRO" in any letter case. For example, "valmetroProd"
     * gives true and "generic" gives false. The list is rebuilt on every read.
     */
    val isOptikApp: Boolean
        get() {
            val optikAppFlavors = listOf("optik", "VALMETRO")
            return optikAppFlavors.any { flavor.contains(it, ignoreCase = true) }
        }

    override fun equals(other: Any?): Boolean {
        // The reference check returns early for the same instance. The is check smart-casts other
        // so its private fields can be read. The && chain stops at the first field that differs,
        // and deviceInfo relies on DeviceInfo's own equals.
        return this === other || other is AppBuildConfig && deviceInfo == other.deviceInfo && applicationId == other.applicationId && flavor == other.flavor && buildType == other.buildType && configUrl == other.configUrl && environment == other.environment && appDeepLinkScheme == other.appDeepLinkScheme && appDeepLinkHostHome == other.appDeepLinkHostHome && appDeepLinkHostOnDemand == other.appDeepLinkHostOnDemand && appDeepLinkHostEpg == other.appDeepLinkHostEpg && appDeepLinkHostSearch == other.appDeepLinkHostSearch && appDeepLinkHostSettings == other.appDeepLinkHostSettings && appDeepLinkHostAll == other.appDeepLinkHostAll && appDeepLinkHostDetails == other.appDeepLinkHostDetails && appDeepLinkHostPlay == other.appDeepLinkHostPlay && buildTime == other.buildTime && isDebug == other.isDebug && isLoggingEnabled == other.isLoggingEnabled && versionCode == other.versionCode && versionName == other.versionName && hasLeanback == other.hasLeanback && isTablet == other.isTablet && newRelicAppName == other.newRelicAppName && newRelicAppToken == other.newRelicAppToken && adobeAppId == other.adobeAppId && adobeJsonFileNameDev == other.adobeJsonFileNameDev && adobeJsonFileNameProd == other.adobeJsonFileNameProd && convivaAppId == other.convivaAppId && convivaGatewayUrl == other.convivaGatewayUrl
    }

    override fun hashCode(): Int {
        // Starts from deviceInfo's hash, then for each later field multiplies by 31 and adds that
        // field's hash, with Int arithmetic wrapping on overflow. For example, if deviceInfo
        // hashed to 1 and applicationId to 2, result would be 33 after the next line. Any field
        // hashed here must also be compared in equals, or equal instances could hash differently.
        var result = deviceInfo.hashCode()
        result = 31 * result + applicationId.hashCode()
        result = 31 * result + flavor.hashCode()
        result = 31 * result + buildType.hashCode()
        result = 31 * result + configUrl.hashCode()
        result = 31 * result + environment.hashCode()
        result = 31 * result + appDeepLinkScheme.hashCode()
        result = 31 * result + appDeepLinkHostHome.hashCode()
        result = 31 * result + appDeepLinkHostOnDemand.hashCode()
        result = 31 * result + appDeepLinkHostEpg.hashCode()
        result = 31 * result + appDeepLinkHostSearch.hashCode()
        result = 31 * result + appDeepLinkHostSettings.hashCode()
        result = 31 * result + appDeepLinkHostAll.hashCode()
        result = 31 * result + appDeepLinkHostDetails.hashCode()
        result = 31 * result + appDeepLinkHostPlay.hashCode()
        result = 31 * result + buildTime.hashCode()
        // Booleans contribute 1 for true and 0 for false. With a running result r, isDebug true
        // gives 31 * r + 1, and false gives 31 * r.
        result = 31 * result + (if (isDebug) 1 else 0)
        result = 31 * result + (if (isLoggingEnabled) 1 else 0)
        // versionCode is already an Int, so its value is added directly in place of a hash.
        result = 31 * result + versionCode
        result = 31 * result + versionName.hashCode()
        result = 31 * result + (if (hasLeanback) 1 else 0)
        result = 31 * result + (if (isTablet) 1 else 0)
        result = 31 * result + newRelicAppName.hashCode()
        result = 31 * result + newRelicAppToken.hashCode()
        result = 31 * result + adobeAppId.hashCode()
        result = 31 * result + adobeJsonFileNameDev.hashCode()
        result = 31 * result + adobeJsonFileNameProd.hashCode()
        result = 31 * result + convivaAppId.hashCode()
        result = 31 * result + convivaGatewayUrl.hashCode()
        return result
    }

    override fun toString(): String {
        // Every field is printed, private ones included, so a logged instance shows all values,
        // among them the tokens and app ids passed to the constructor.
        return "AppBuildConfig(" +
                "deviceInfo=$deviceInfo, " +
                "applicationId=$applicationId, " +
                "flavor=$flavor, " +
                "buildType=$buildType, " +
                "configUrl=$configUrl, " +
                "environment=$environment, " +
                "appDeepLinkScheme=$appDeepLinkScheme, " +
                "appDeepLinkHostHome=$appDeepLinkHostHome, " +
                "appDeepLinkHostOnDemand=$appDeepLinkHostOnDemand, " +
                "appDeepLinkHostEpg=$appDeepLinkHostEpg, " +
                "appDeepLinkHostSearch=$appDeepLinkHostSearch, " +
                "appDeepLinkHostSettings=$appDeepLinkHostSettings, " +
                "appDeepLinkHostAll=$appDeepLinkHostAll, " +
                "appDeepLinkHostDetails=$appDeepLinkHostDetails, " +
                "appDeepLinkHostPlay=$appDeepLinkHostPlay, " +
                "buildTime=$buildTime, " +
                "isDebug=$isDebug, " +
                "isLoggingEnabled=$isLoggingEnabled, " +
                "versionCode=$versionCode, " +
                "versionName=$versionName, " +
                "hasLeanback=$hasLeanback, " +
                "isTablet=$isTablet, " +
                "newRelicAppName=$newRelicAppName, " +
                "newRelicAppToken=$newRelicAppToken, " +
                "adobeAppId=$adobeAppId, " +
                "adobeJsonFileNameDev=$adobeJsonFileNameDev, " +
                "adobeJsonFileNameProd=$adobeJsonFileNameProd, " +
                "convivaAppId=$convivaAppId, " +
                "convivaGatewayUrl=$convivaGatewayUrl)"
    }
}
