/*
 * Converts user actions into Adobe Analytics calls made through MobileCore.trackAction. Each
 * public method returns at once unless the shared Adobe service reports isRunning. Otherwise it
 * builds a context-data map, sets event flags to "1" and adds details, most of them passed through
 * formatForAdobe. The map usually comes fresh from adobe.newContextDataForActions, though some
 * methods copy or reuse the caller's media map. The Adobe object supplies the finding section
 * behind the eVar5 product value, and onSearch writes the search term into it. The only state kept
 * here is lastRatingDisableStarted, so the filter-disable start call must come before its
 * completion call.
 */
package com.valmetro.mediaroom.tvx.core.analytics.service.adobe

import com.adobe.marketing.mobile.MobileCore
import com.valmetro.mediaroom.tvx.core.analytics.addMediaAnalytics
import com.valmetro.mediaroom.tvx.core.analytics.formatForAdobe
import com.valmetro.mediaroom.tvx.core.analytics.service.Adobe
import com.valmetro.mediaroom.tvx.core.analytics.service.adobe.enums.FindingSection
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.ParentalRating
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User

import java.text.DateFormat
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

import timber.log.Timber

class Actions(private val adobe: Adobe) {
    private var mediaIdsMap = mapOf<String, String>()
    /**
     * The rating most recently passed to parentalPinFilterDisableStartMobile, and the only source
     * the completion event has for it. It is 0 until a start call is made while tracking runs, so
     * a completion sent before any start reports ParentalRating.of(0).
     */
    private var lastRatingDisableStarted = 0

    // Helper functions
    private fun getFindingSectionValue(): String {
        // A Custom heartbeat finding section wins and supplies its customValue. Every other value
        // falls back to findingSection.value, which is a different property from the one tested.
        return when (adobe.heartbeatTrackingFindingSection) {
            FindingSection.Custom -> adobe.heartbeatTrackingFindingSection.customValue
            else -> adobe.findingSection.value
        }
    }

    // Ratings from the given one up to the end of the reversed rating list
    private fun getImpactedRatingsMobile(rating: Int): List<String> {
        // Reverses the enum's declaration order, so an entry's index counts from the last declared
        // entry. For example, with entries declared as E1, E2, E3, E4, the reversed array is E4,
        // E3, E2, E1. A rating mapping to E2 has index 2, so the loop collects the titles of E2
        // and E1.
        val parentalRatings = ParentalRating.values().reversedArray()
        val index = parentalRatings.indexOf(ParentalRating.of(rating))
        val result = ArrayList<String>()

        // If ParentalRating.of gives an entry not found in the array, indexOf returns -1 and the
        // empty list is returned.
        return if (index != -1) {
            for (i in index until parentalRatings.size) {
                // Several entries may share a grouping title, so this list can hold duplicates;
                // the caller removes them with distinct().
                result.add(parentalRatings[i].groupingTitle.formatForAdobe())
            }
            result
        } else {
            result
        }
    }

    // Recording
    fun addRecording(mediaObject: HashMap<String, String>, content: Container) {
        if (!adobe.isRunning) {
            return
        }

        // Copies the caller's map so the event flag and media fields added here do not leak back
        // into it.
        val data = HashMap(mediaObject)
        data["aa.record.start.event"] = "1"
        data.addMediaAnalytics(content)
        MobileCore.trackAction("recording_start", data)
    }

    fun bookmarkAction(cdata: HashMap<String, String>) {
        if (!adobe.isRunning) {
            return
        }

        // Sends the caller's map unchanged, with none of the base data from
        // newContextDataForActions.
        MobileCore.trackAction("bookmark", cdata)
    }

    fun exitLinkClicked(linkType: String, linkUrl: String) {
        if (!adobe.isRunning) {
            return
        }

        val data = adobe.newContextDataForActions()
        data["aa.exit.link.event"] = "1"
        data["aa.exit.link.name"] = linkUrl
        // The action name is built from the link type; for example, linkType "help" gives
        // "help_exit_link".
        MobileCore.trackAction("${linkType}_exit_link", data)
    }

    fun favoriteAddedOrRemoved(contentId: String, programName: String, actionToFavourite: Boolean) {
        if (!adobe.isRunning) {
            return
        }

        val adobeTitleId = contentId.formatForAdobe()
        val adobeProgramTitle = programName.formatForAdobe()

        val data = adobe.newContextDataForActions()
        data["aa.video.favourite.event"] = "1"
        data["a.media.friendlyName"] = adobeProgramTitle.formatForAdobe()
        data["&&events"] = "prodview"
        // Uses the product-string layout category;product;quantity;price;events;merchandising.
        // Only the product id and merchandising eVars are filled, so id "abc" with finding section
        // "home" and title "show" gives ";abc;;;;evar5=home|eVar17=show".
        data["&&products"] =
            ";$adobeTitleId;;;;evar5=${getFindingSectionValue()}|eVar17=$adobeProgramTitle"

        MobileCore.trackAction(if (actionToFavourite) "favourite" else "unfavourite", data)
    }

    fun fireBingeEvent(mediaObject: HashMap<String, String>) {
        if (!adobe.isRunning) {
            return
        }

        // Unlike the other media actions, this writes the flag into the caller's own map, so it
        // stays there after the call.
        mediaObject["aa.video.upNext"] = "1"

        MobileCore.trackAction("up_next", mediaObject)
    }

    fun guideDateChanged(day: String, time: String) {
        if (!adobe.isRunning) {
            return
        }

        val data = adobe.newContextDataForActions()
        data["aa.search.event"] = "1"
        data["aa.search.type"] = "on_now_date_time"
        // Day and time are joined raw with a colon and are not formatted; for example, "monday"
        // and "8pm" give "monday:8pm".
        data["aa.search.filter.detail"] = "$day:$time"

        MobileCore.trackAction("search:guide_refinement", data)
    }

    fun onLiveLaneItemClicked(programId: String, programName: String) {
        if (!adobe.isRunning) {
            return
        }

        val data = adobe.newContextDataForActions()
        data["aa.video.onNow.event"] = "1"
        data["aa.media.friendlyName"] = programName.formatForAdobe()
        data["aa.findingMethod.navigation"] = "on_now"
        data["&&events"] = "prodview"
        // The program id goes into the product string unformatted, with no quantity, price or
        // eVars.
        data["&&products"] = ";$programId;;;;"

        MobileCore.trackAction("on_now", data)
    }

    fun onLoginCompleted() {
        if (!adobe.isRunning) {
            return
        }

        val data = adobe.newContextDataForActions()
        data["aa.user.login.complete.event"] = "1"

        MobileCore.trackAction("login_complete", data)
    }

    fun onLoginError(errorMessage: String) {
        if (!adobe.isRunning) {
            return
        }

        val adobeError = errorMessage.formatForAdobe()

        val data = adobe.newContextDataForActions()
        // putAll runs after the base data is created, so these four keys replace any base entries
        // with the same names.
        data.putAll(
            mapOf(
                "aa.error.message" to adobeError,
                "aa.error.detail" to "login_failed",
                "aa.error.type" to "user_error",
                "aa.error.event" to "1"
            )
        )

        MobileCore.trackAction("user_error", data)
    }

    fun onLoginStarted() {
        if (!adobe.isRunning) {
            return
        }

        val data = adobe.newContextDataForActions()
        data["aa.user.login.start.event"] = "1"

        MobileCore.trackAction("login_start", data)
    }

    fun onPlaybackError(errorMessage: String, errorCode: String) {
        if (!adobe.isRunning) {
            return
        }

        val adobeError = errorMessage.formatForAdobe()

        val data = adobe.newContextDataForActions()
        data.putAll(
            mapOf(
                "aa.error.message" to adobeError,
                "aa.error.code" to errorCode,
                "aa.error.type" to "server_error",
                "aa.error.event" to "1"
            )
        )

        MobileCore.trackAction("server_error", data)
    }

    fun onSearch(query: String, numOfResults: Int) {
        if (!adobe.isRunning) {
            return
        }

        val key: String
        val event: String

        // Only a positive count counts as success; zero or a negative count is reported as a null
        // search.
        if (numOfResults > 0) {
            key = "aa.search.success.event"
            event = "search_success"
        } else {
            key = "aa.search.null.event"
            event = "search_null"
        }

        // Stores the raw, unformatted query on the shared finding section before any data is
        // built, while the data below carries the formatted term.
        adobe.findingSection.searchTerm = query

        val data = adobe.newContextDataForActions()
        data["aa.search.event"] = "1"
        data[key] = "1"
        data["aa.search.term"] = query.formatForAdobe()
        // The count is sent as a decimal string, for example "0" on a null search.
        data["aa.search.results.count"] = "$numOfResults"
        data["aa.search.type"] = "original_search"

        MobileCore.trackAction(event, data)
    }

    fun parentalPinError(stateBeforeError: Boolean) {
        if (!adobe.isRunning) {
            return
        }

        val data = adobe.newContextDataForActions()

        // The flag is the PIN state before the failed attempt: true means the PIN was on, so the
        // failed attempt was a disable.
        val adobeToolName =
            if (stateBeforeError) "parental_pin_disable" else "parental_pin_enable"

        val adobeToolErrorName =
            if (stateBeforeError) "parental_pin_disable_error" else "parental_pin_enable_error"

        data["aa.error.event"] = "1"
        data["aa.error.type"] = "user_error"
        data["aa.error.detail"] = adobeToolErrorName
        data["aa.error.message"] = "pin_mismatch"
        // The error code key is always sent, but with an empty value, because a PIN mismatch has
        // no code.
        data["aa.error.code"] = ""
        data["aa.toolUsageName"] = adobeToolName

        MobileCore.trackAction(adobeToolErrorName, data)
    }

    fun parentalPinFilterDisableCompleteMobile() {
        if (!adobe.isRunning) {
            return
        }

        // The action name embeds the grouping title of the stored start rating, not of the rating
        // currently in effect.
        val adobeToolValue =
            "parental_${ParentalRating.of(lastRatingDisableStarted).groupingTitle.formatForAdobe()}_content_filter_disable_complete";
        val data = adobe.newContextDataForActions()
        data["aa.toolComplete.event"] = "1"
        data["aa.toggle.event"] = "1"
        data["aa.toolUsageName"] = "parental_filter_disable";

        // Removes duplicate titles before joining; for example, titles "g", "g", "pg" become
        // "g,pg". An unmatched rating gives an empty string.
        val ratings = getImpactedRatingsMobile(lastRatingDisableStarted).distinct().joinToString(",")
        data["aa.toolSelections"] = ratings

        MobileCore.trackAction(adobeToolValue, data)
    }

    fun parentalPinFilterDisableStartMobile(rating: Int) {
        if (!adobe.isRunning) {
            return
        }

        val adobeToolValue =
            "parental_${ParentalRating.of(rating).groupingTitle.formatForAdobe()}_content_filter_disable_start"

        // Stored only after the isRunning check passes, so a start made while tracking is off
        // leaves the earlier rating in place for the completion event.
        lastRatingDisableStarted = rating

        val data = adobe.newContextDataForActions()
        data["aa.toolStart.event"] = "1"
        data["aa.toolUsageName"] = "parental_filter_disable"

        MobileCore.trackAction(adobeToolValue, data)
    }

    fun parentalPinRecover() {
        if (!adobe.isRunning) {
            return
        }

        val data = adobe.newContextDataForActions()
        // Recovering the PIN is reported as an exit link rather than a tool event.
        data["aa.exit.link.event"] = "1"
        data["aa.exit.link.name"] = "recover_parental_pin"

        MobileCore.trackAction("exit_recover_parental_pin", data)
    }

    fun parentalPinResetError() {
        if (!adobe.isRunning) {
            return
        }

        val data = adobe.newContextDataForActions()
        data["aa.error.event"] = "1"
        data["aa.error.type"] = "user_error"
        data["aa.error.detail"] = "invalid_pin"
        data["aa.error.message"] = "pin_mismatch"
        data["aa.error.code"] = ""
        data["aa.toolUsageName"] = "parental_pin_reset"

        MobileCore.trackAction("parental_pin_reset_error", data)
    }

    fun parentalPinResetToolStart() {
        if (!adobe.isRunning) {
            return
        }

        val data = adobe.newContextDataForActions()
        data["aa.toolStart.event"] = "1"
        data["aa.toolUsageName"] = "parental_pin_reset"

        MobileCore.trackAction("parental_pin_reset_start", data)
    }

    fun parentalPinSetupToolStart(currentState: Boolean) {
        if (!adobe.isRunning) {
            return
        }

        // true means the PIN is on now, so the tool being started is the disable flow.
        val adobeToolName =
            if (currentState) "parental_pin_disable" else "parental_pin_enable"

        val adobeToolValue =
            if (currentState) "parental_pin_disable_start" else "parental_pin_enable_start"

        val data = adobe.newContextDataForActions()
        data["aa.toolStart.event"] = "1"
        data["aa.toolUsageName"] = adobeToolName

        MobileCore.trackAction(adobeToolValue, data)
    }

    fun purchasePinError(stateBeforeError: Boolean) {
        if (!adobe.isRunning) {
            return
        }

        val data = adobe.newContextDataForActions()

        // Mirrors parentalPinError for the purchase PIN: true means the PIN was on before the
        // failed attempt.
        val adobeToolName =
            if (stateBeforeError) "purchase_pin_disable" else "purchase_pin_enable"

        val adobeToolErrorName =
            if (stateBeforeError) "purchase_pin_disable_error" else "purchase_pin_enable_error"

        data["aa.error.event"] = "1"
        data["aa.error.type"] = "user_error"
        data["aa.error.detail"] = adobeToolErrorName
        data["aa.error.message"] = "pin_mismatch"
        data["aa.error.code"] = ""
        data["aa.toolUsageName"] = adobeToolName

        MobileCore.trackAction(adobeToolErrorName, data)
    }

    fun purchasePinRecover() {
        if (!adobe.isRunning) {
            return
        }

        val data = adobe.newContextDataForActions()
        data["aa.exit.link.event"] = "1"
        data["aa.exit.link.name"] = "recover_purchase_pin"

        MobileCore.trackAction("exit_recover_purchase_pin", data)
    }

    fun purchasePinResetError() {
        if (!adobe.isRunning) {
            return
        }

        val data = adobe.newContextDataForActions()
        data["aa.error.event"] = "1"
        data["aa.error.type"] = "user_error"
        data["aa.error.detail"] = "invalid_pin"
        data["aa.error.message"] = "pin_mismatch"
        data["aa.error.code"] = ""
        data["aa.toolUsageName"] = "purchase_pin_reset"

        MobileCore.trackAction("purchase_pin_reset_error", data)
    }

    fun purchasePinResetToolStart() {
        if (!adobe.isRunning) {
            return
        }

        val data = adobe.newContextDataForActions()
        data["aa.toolStart.event"] = "1"
        data["aa.toolUsageName"] = "purchase_pin_reset"

        MobileCore.trackAction("purchase_pin_reset_start", data)
    }

    fun purchasePinSetupToolStart(currentState: Boolean) {
        if (!adobe.isRunning) {
            return
        }

        // true means the purchase PIN is on now, so the disable flow is being started.
        val adobeToolName =
            if (currentState) "purchase_pin_disable" else "purchase_pin_enable";
        val adobeToolValue =
            if (currentState) "purchase_pin_disable_start" else "purchase_pin_enable_start"

        val data = adobe.newContextDataForActions()
        data["aa.toolStart.event"] = "1"
        data["aa.toolUsageName"] = adobeToolName

        MobileCore.trackAction(adobeToolValue, data)
    }

    fun rentPurchaseCartAddition(programId: String, programName: String, isRental: Boolean) {
        if (!adobe.isRunning) {
            return
        }

        val adobeTitleId = programId.formatForAdobe()
        val adobeProgramTitle = programName.formatForAdobe()

        val adobeCheckoutPurchaseType = "evar5=${getFindingSectionValue()}"
        val adobeCheckoutProgramTitle = "eVar17=$adobeProgramTitle"

        val data = adobe.newContextDataForActions()
        // Sends two commerce events in one call: the cart addition and the checkout start.
        data["&&events"] = "scAdd,scCheckout"
        data["&&products"] =
            ";$adobeTitleId;;;;$adobeCheckoutPurchaseType|$adobeCheckoutProgramTitle"

        MobileCore.trackAction("cart_addition", data)
    }

    fun rentPurchaseSuccess(
        programId: String,
        programName: String,
        offerId: String,
        price: String,
        isRental: Boolean
    ) {
        if (!adobe.isRunning) {
            return
        }

        val adobeTitleId = programId.formatForAdobe()
        // Keeps the raw price string as a fallback if formatting fails.
        var rentPurchasePrice = price

        try {
            // Formats to two decimals; for example, "4.5" becomes "4.50". A non-numeric price
            // makes toFloat throw, the exception is logged, and the raw string is sent.
            val df = DecimalFormat("0.00")
            rentPurchasePrice = df.format(price.toFloat())
        } catch (e: Exception) {
            Timber.e(e.message)
        }

        val adobeCheckoutProductTitle = programName.formatForAdobe()
        val adobeCheckoutPurchaseType = "eVar5=${getFindingSectionValue()}"
        val adobeCheckoutStoreTitle = "eVar6=${adobeCheckoutProductTitle}"
        // The genre eVar is fixed to movies whatever the content is.
        val adobeCheckoutGenreTitle = "eVar7=movies"
        val adobeCheckoutProgramTitle = "eVar17=$adobeCheckoutProductTitle"

        val data = adobe.newContextDataForActions()

        if (isRental) {
            data["aa.ecommerce.rental.event"] = "1"
        } else {
            data["aa.ecommerce.purchase.event"] = "1"
        }

        // Fills quantity 1 and the price, giving for example
        // ";abc;1;4.50;;eVar5=home|eVar6=show|eVar7=movies|eVar17=show".
        data["&&products"] =
            ";$adobeTitleId;1;$rentPurchasePrice;;$adobeCheckoutPurchaseType|$adobeCheckoutStoreTitle|$adobeCheckoutGenreTitle|$adobeCheckoutProgramTitle"

        // D is day of year and mm is minutes, not month; the pattern has no month field.
        val df: DateFormat = SimpleDateFormat("yyyyDHHmmss")

        // Needs the current user value to be a User; the cast throws otherwise. Strips the
        // header-style wrapping, so "sessionId=abcd1234;" becomes "abcd1234".
        val sessionId = (sdk.forUser.user.value as User).tokens.sessionId
            .removePrefix("sessionId=")
            .removeSuffix(";")

        // Purchase id: timestamp + first 4 chars of the program id + first 4 chars of the session id
        data["aa.purchaseId"] = df.format(Date()) + programId.take(4) + sessionId.take(4)
        // This is the only place a purchase event is set, and it comes alongside the rental or
        // purchase flag set above.
        data["&&events"] = "purchase"
        data["aa.page.contentId"] = adobeTitleId
        data["aa.media.friendlyName"] = adobeCheckoutProductTitle

        MobileCore.trackAction("purchase", data)
    }

    fun seasonSelected(seriesName: String, seasonNumber: String) {
        if (!adobe.isRunning) {
            return
        }

        val adobeSeriesTitle = seriesName.formatForAdobe()
        val adobeSeasonNumber = seasonNumber.formatForAdobe()

        val data = adobe.newContextDataForActions()
        data["aa.search.event"] = "1"
        // Series and season are formatted and joined with a colon, for example "series:2".
        data["aa.search.filter.detail"] = "$adobeSeriesTitle:$adobeSeasonNumber"
        data["aa.search.type"] = "filter_by"

        MobileCore.trackAction("search:tv_show_refinement", data)
    }

    fun seekComplete(
        isRewind: Boolean,
        mediaObject: HashMap<String, String>,
        content: Container,
        isTrailer: Boolean
    ) {
        if (!adobe.isRunning) {
            return
        }

        // Copies the media map so the caller's map is not changed. The trailer flag is passed on
        // to addMediaAnalytics below.
        val data = HashMap(mediaObject)
        val action = if (isRewind) "rewind" else "fastforward"
        val key = if (isRewind) "aa.video.rewind.event" else "aa.video.fastforward.event"
        data[key] = "1"
        data.addMediaAnalytics(content, isTrailer)
        MobileCore.trackAction(action, data)
    }

    fun settingsChanged(settingName: String, isEnabled: Boolean) {
        if (!adobe.isRunning) {
            return
        }

        val adobeSettingName = settingName.formatForAdobe()
        val status = if (isEnabled) "_on" else "_off"
        // Builds one string used both as the action name and as the toggle name. For example, the
        // formatted name "autoplay" with isEnabled true gives "autoplay_toggle_on".
        val key = "${adobeSettingName}_toggle$status"

        val data = adobe.newContextDataForActions()
        data["aa.toggle.event"] = "1"
        data["aa.toggle.name"] = key

        MobileCore.trackAction(key, data)
    }

    fun viewAllFilterChanged(
        isMySubscribedChannelsSelected: Boolean,
        category: String,
        language: String
    ) {
        if (!adobe.isRunning) {
            return
        }

        val adobeSubscribedChannels =
            if (isMySubscribedChannelsSelected) "my_channels" else "all_channels"

        val adobeCategories = category.formatForAdobe()
        // The matching ignores case, and English is checked first, so a value containing both
        // languages yields "en". Anything that matches neither maps to "all".
        val adobeLanguage = when {
            language.contains("english", true) -> "en"
            language.contains("french", true) -> "fr"
            else -> "all"
        }

        val data = adobe.newContextDataForActions()
        data["aa.search.event"] = "1"
        data["aa.search.type"] = "filter_by"
        // Joins three parts with colons, for example "my_channels:" then the formatted category
        // then ":fr".
        data["aa.search.filter.detail"] =
            "$adobeSubscribedChannels:$adobeCategories:$adobeLanguage"

        MobileCore.trackAction("search:on_demand_refinement", data)
    }


}
