/*
 * Builds string maps of Adobe analytics keys from the current user's session and profile and from
 * a content Container. Each builder is an extension on HashMap that writes into the receiver in
 * place and returns that same map, so calls can be chained. Every builder ends by passing all
 * values in the map through formatForAdobe, including entries added by earlier calls. Lowercasing
 * and replacing spaces give the same result when applied twice, so chaining builders in any order
 * leaves the values the same. selectShowType feeds both the media type key and the products
 * string.
 */
package com.valmetro.mediaroom.tvx.core.analytics

import android.text.TextUtils
import com.adobe.marketing.mobile.Media
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.sdk
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Entries from map overwrite receiver entries with the same key.
 */
fun HashMap<String, String>.addAnalyticsKeysAndFormatMap(map: Map<String, String>): HashMap<String, String> {
    map.forEach { (key, value) ->
        this[key] = value.formatForAdobe()
    }
    // Also normalizes entries that were already in the receiver.
    this.forEach { (key, value) ->
        this[key] = value.formatForAdobe()
    }
    return this
}

fun HashMap<String, String>.addGenericUserAnalytics(): HashMap<String, String> {
    // Reads the current value of the user state at call time, so later user changes are not
    // reflected in a map that was already built.
    val user = sdk.forUser.user.value
    if (user.isLoggedIn()) {
        this["aa.siteName"] =
            if (user.isOptikAccount()) {
                "valvovio"
            } else {
                "piktv"
            }
    } else {
        this["aa.siteName"] = "unknown"
    }
    val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
    // Strips the cookie-style wrapper, e.g. "sessionId=abc123;" becomes "abc123".
    this["aa.avsid"] = user.tokens.sessionId.removePrefix("sessionId=").removeSuffix(";")
    if (SimpleDateFormat("HHmm|Z", Locale.CANADA).format(Date()).toString().length >= 3) {
        val dateAsString = SimpleDateFormat("HHmm|Z", Locale.CANADA).format(Date())
        // The pattern yields text such as "1430|-0500", and dropping the last two characters
        // leaves "1430|-05".
        this["aa.timezoneOffset"] = dateAsString.dropLast(2)
    }
    user.profile.profileData.option82
        .firstOrNull()?.let { this["aa.option82"] = it.formatForAdobe() }
    this["aa.uuid"] = user.profile.profileData.uuidExternal
    this["aa.language"] = user.settings.language.isoValue
    this["aa.deviceLanguage"] = Locale.getDefault().language //ISO 639 language code (en, fr)
    this["aa.geoRange"] = "geo-" + user.profileDataRegionName

    this["aa.sdkversion"] = "aep_mobile_sdk"
    this["aa.tech.sdkVersion"] = Media.extensionVersion()
    this["aa.middlewarePlatform"] = "opus"
    this["aa.login.status"] = if (user.isLoggedIn()) "logged-in" else "logged-out"
    this["aa.homeStatus"] = if (user.isOutOfHome()) "out-of-home" else "in-home"
    // Gives an empty string when the user has no technical packages.
    this["aa.packs"] = user.technicalPackages.joinToString(",") { it.packageId }
    this["aa.customerRegion"] = user.profile.profileData.geoProvinceCode
    this["a.media.dayPart"] = sdf.format(Date()).formatForAdobe()
    this["aa.sdkversion"] = Media.extensionVersion();
    // Uses the master account name when present, otherwise the profile's own account name.
    this["aa.user.pid"] = user.masterAccountUsername
        ?: user.profile.profileData.accountUsername
    this["aa.profile"] = user.profile.profileData.userId.toString()
    // A logged-in master profile gives "main" even if it is also marked as a kids profile.
    this["aa.profileType"] = if (user.isLoggedIn()) {
        if (user.profile.profileData.isMasterAccount()) {
            "main"
        } else {
            if (user.profile.profileData.kidsProfile) {
                "kid"
            } else {
                "standard"
            }
        }
    } else {
        "unknown"
    }

    // Defaults to "customer" when no USERACCOUNTTYPE attribute exists.
    this["aa.customerType"] = user.profile.profileData.customAttributes.find {
        it.attributeName == "USERACCOUNTTYPE"
    }?.attributeValue ?: "customer"

    // Runs after every key is written, so the whole map is lowercased and underscored, not only
    // the values formatted earlier.
    this.forEach { (key, value) ->
        this[key] = value.formatForAdobe()
    }
    return this
}


fun HashMap<String, String>.addMediaAnalytics(
    content: Container,
    isDetailsPage: Boolean = false,
    includeFriendlyName: Boolean = true,
    isTrailer: Boolean = false
): HashMap<String, String> {

    this["aa.seasonuaId"] = content.metadata.extendedMetadata.dlum.series.uaId
    this["aa.seriesumId"] = content.metadata.extendedMetadata.dlum.series.umId
    this["aa.dlumContentId"] = content.metadata.contentId
    this["aa.video.language"] = content.metadata.extendedMetadata.dlum.originalAudioLanguage
    this["aa.tmsId"] = content.metadata.extendedMetadata.dlum.gracenote.tmsId
    this["aa.tamsid"] = content.metadata.externalId
    this["aa.uaId"] = content.metadata.extendedMetadata.dlum.uaId
    this["a.media.type"] = selectShowType(content, isTrailer)
    this["a.media.streamType"] = "video"
    this["a.contentType"] = if(content.isLive()){
        "linear"
    }else{
        "vod"
    }
    // On details pages the purchase model is not written, so any aa.contentType already in the map
    // stays.
    if (!isDetailsPage) {
        // Live content gives "live". Otherwise it gives "tvod" if the first entitlement asset has
        // a positive rentalEndDate or rights "buy", and "svod" in every other case, including when
        // there are no assets.
        this["aa.contentType"] = if (content.isLive()) {
            "live"
        } else if (content.findEntitlement().assets.firstOrNull() != null &&
            (content.findEntitlement().assets.first().rentalEndDate > 0L ||
                content.entitlement.assets.first().rights == "buy")
        ) {
            "tvod"
        } else {
            "svod"
        }
    }

    if (includeFriendlyName) {
        // Uses the episode title if it is non-empty after formatting, otherwise the main title.
        this["a.media.friendlyName"] = when {
            TextUtils.isEmpty(content.findEpisodeTitle()
                .formatForAdobe())
                .not() -> content.findEpisodeTitle().formatForAdobe()

            else -> content.findTitle().formatForAdobe()
        }
    }
    this["aa.video.description"] = content.metadata.longDescription
    this["aa.programId"] = content.metadata.extendedMetadata.epg.mediaroom.programId
    // Produces e.g. ";um1;;;;eVar6=My Show|eVar7=movies", which the final pass turns into
    // ";um1;;;;evar6=my_show|evar7=movies".
    this["&&products"] = ";${content.metadata.extendedMetadata.dlum.umId.formatForAdobe()};;;;eVar6=${content.metadata.title}|eVar7=${selectShowType(content, isTrailer)}"
    this["aa.channelId"] = content.metadata.extendedMetadata.epg.mediaroom.channelId
    this["a.media.show"] = content.metadata.title
    this["a.media.asset"] = content.metadata.extendedMetadata.dlum.umId

    this.forEach { (key, value) ->
        this[key] = value.formatForAdobe()
    }
    return this
}

fun selectShowType(content: Container, isTrailer: Boolean): String {
    return if (isTrailer) {
        "trailer"
    } else {
        // Matches "MOVIE" ignoring case, and any other group type, including an empty one, counts
        // as "tv_shows".
        if(content.findUaGroupType().equals("MOVIE", true)) "movies" else "tv_shows"
    }
}

/**
 * Example: "Late Night" becomes "late_night". Lowercasing uses a fixed Canadian locale, so the
 * result does not depend on the device locale.
 */
fun String.formatForAdobe(): String {
    val locale = Locale.CANADA
    return this.lowercase(locale)
        .replace(" ", "_")

}
