/*
 * Turns UI events into analytics calls on the shared core.analyticsManager: the adobe actions and
 * states, and for errors and season picks also newRelic. The companion functions keep no state of
 * their own. Several of them first assign adobe.findingSection and then send a page or state
 * event. Row labels, titles and the current menu name are turned into slugs: lowercased with
 * Locale.ROOT, with each space replaced by an underscore. Which event fires is chosen from the
 * PinFlow, the pin kind, the recordings position or the row title.
 */
package com.valmetro.mediaroom.tvx

import com.valmetro.mediaroom.tvx.core.analytics.service.adobe.States
import com.valmetro.mediaroom.tvx.core.analytics.service.adobe.enums.FindingSection
import com.valmetro.mediaroom.tvx.core.analytics.service.adobe.enums.PageSection
import com.valmetro.mediaroom.tvx.core.analytics.service.adobe.enums.PageType
import com.valmetro.mediaroom.tvx.core.core
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.ui.main.pinmanagement.ParentalRating
import com.valmetro.mediaroom.tvx.ui.main.pinmanagement.PinFlow
import com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.RecordingsPosition
import java.util.Locale

class AnalyticsUtils {

    companion object{

        /**
         * The flow picks the event and the pin kind picks parental or purchase. SET_PIN sends a
         * pin error with false and DISABLE_PIN sends it with true. RESET_PIN uses the separate
         * reset-error events. Any other flow sends nothing.
         */
        fun fireAnalyticsOnErrorPinMatch(pinFlow: PinFlow, isParentalPin: Boolean) {
            if(PinFlow.SET_PIN == pinFlow){
                if(isParentalPin){
                    core.analyticsManager.adobe.actions.parentalPinError(false)
                }else{
                    core.analyticsManager.adobe.actions.purchasePinError(false)
                }
            }
            if(PinFlow.DISABLE_PIN == pinFlow){
                if(isParentalPin){
                    core.analyticsManager.adobe.actions.parentalPinError(true)
                }else{
                    core.analyticsManager.adobe.actions.purchasePinError(true)
                }
            }
            if(PinFlow.RESET_PIN == pinFlow){
                if(isParentalPin){
                    core.analyticsManager.adobe.actions.parentalPinResetError()
                }else{
                    core.analyticsManager.adobe.actions.purchasePinResetError()
                }
            }
        }

        /**
         * A false flag counts as the purchase pin.
         */
        fun fireAnalyticsOnParentalPinRecoverExit(isParentalPin: Boolean) {
            if (isParentalPin) {
                core.analyticsManager.adobe.actions.parentalPinRecover()
            } else {
                core.analyticsManager.adobe.actions.purchasePinRecover()
            }
        }

        fun fireRecordingState(recordingPosition: RecordingsPosition) {
            // Only the recorded and scheduled tabs have a screen state, so any other position
            // sends nothing.
            when(recordingPosition) {
                RecordingsPosition.RECORDED -> {
                    core.analyticsManager.adobe.states.onRecordings()
                }
                RecordingsPosition.SCHEDULED -> {
                    core.analyticsManager.adobe.states.onRecordingsScheduled()
                }
                else -> {}
            }
        }

        fun fireViewAllTitleClicked(title: String) {
            // The match is exact and case-sensitive, so "TV Shows" or an unlisted title sends
            // nothing.
            when(title) {
                "tv shows" -> {
                    recordViewAllAnalyticsWithout(title)
                }
                "movies" -> {
                    recordViewAllAnalyticsWithout(title)
                }
                "more like this" -> {
                    recordMoreLikeThis(title)
                }
            }
        }

        fun footerPressed(item: States.FooterItems){
            core.analyticsManager.adobe.states.onBottomFooterItemClicked(item)
        }

        /**
         * This menu name becomes the tab segment of the view-all page sections.
         */
        fun getMenuItemName(): String{
            return core.analyticsManager.adobe.states.currentMobileMenu
        }

        fun homeTabChanged(tabText: String, billboardItems: List<Container>?){
            core.analyticsManager.adobe.states.onMenuOpened(tabText, billboardItems)
        }

        /**
         * SET_PIN and DISABLE_PIN start the setup tool for the matching pin kind, with true only
         * for DISABLE_PIN. RESET_PIN starts the reset tool. Each of these flows fires exactly one
         * event. The parentalRating argument is used only for the SET_RATING case below.
         */
        fun navigateToPinDialogAnalytics(
            pinFlow: PinFlow,
            parentalPin: Boolean,
            parentalRating: ParentalRating
        ) {
            if (parentalPin && (pinFlow == PinFlow.SET_PIN || pinFlow == PinFlow.DISABLE_PIN)) {
                core.analyticsManager.adobe.actions.parentalPinSetupToolStart(pinFlow == PinFlow.DISABLE_PIN)
            } else if (!parentalPin && (pinFlow == PinFlow.SET_PIN || pinFlow == PinFlow.DISABLE_PIN)) {
                core.analyticsManager.adobe.actions.purchasePinSetupToolStart(pinFlow == PinFlow.DISABLE_PIN)
            }

            if (parentalPin && pinFlow == PinFlow.RESET_PIN) {
                core.analyticsManager.adobe.actions.parentalPinResetToolStart()
            } else if (!parentalPin && pinFlow == PinFlow.RESET_PIN) {
                core.analyticsManager.adobe.actions.purchasePinResetToolStart()
            }

            // SET_RATING is reported only for the parental pin; a purchase pin with this flow
            // fires nothing.
            if (parentalPin && pinFlow == PinFlow.SET_RATING) {
                core.analyticsManager.adobe.actions.parentalPinFilterDisableStartMobile(
                    parentalRating.rating
                )
            }
        }

        fun navigateToRatingDefinitionAnalytics() {
            core.analyticsManager.adobe.states.onRatingsDefinitionScreen()
        }

        /**
         * Goes to New Relic, not Adobe.
         */
        fun newRelicGeneralError(errorMessage: String) {
            core.analyticsManager.newRelic.onGeneralError(
                errorMessage
            )
        }

        fun parentalOrPurchasePinState(isParentalPin: Boolean) {
            if(isParentalPin) {
                core.analyticsManager.adobe.states.onSettingsParentalPin()
            } else {
                core.analyticsManager.adobe.states.onSettingsPurchasePin()
            }
        }

        fun parentalPinFilterDisableCompleteMobile() {
            core.analyticsManager.adobe.actions.parentalPinFilterDisableCompleteMobile()
        }

        /**
         * Sends the content-details state for a program. An episode is reported with its programId
         * and episode-title slug, and anything else with its contentId and title slug. rowName
         * defaults to an empty row label.
         */
        fun recordDetailsViewAnalytics(program: Container, findingSection: FindingSection, rowName: String = ""){
            // A program counts as an episode when it either says so or has a non-zero episode
            // number.
            val isEpisode = program.isEpisode() || program.findEpisodeNumber() != 0
            // A series that is not an episode is still reported as "tv_show"; only non-series,
            // non-episode content counts as "movie".
            val isMovie = !program.isSeries() && !isEpisode
            val id = if(isEpisode) program.metadata.programId else program.metadata.contentId
            // An episode titled "The Pilot" becomes "the_pilot". Only spaces are replaced, so
            // other punctuation stays in the slug.
            val slug = if(isEpisode) {
                program.metadata.episodeTitle.lowercase(Locale.ROOT).replace(" ", "_")
            } else {
                program.metadata.title.lowercase(Locale.ROOT).replace(" ", "_")
            }

            // The finding section and the media id maps are updated before the details state is
            // sent.
            core.analyticsManager.adobe.findingSection = findingSection
            core.analyticsManager.adobe.updateMediaIdsMaps(program)
            core.analyticsManager.adobe.states.onContentDetailsPage(
                getMenuItemName(), //tab selected
                rowName, //row label
                id, //media id
                slug, //title slug
                if(isMovie) "movie" else "tv_show", //content type
                false,
                false,
                program.findTitle(), //media title
                findingSection.value == "guide",
                isEpisode, //Is your product an episode
                program
            )

        }

        fun recordMoreLikeThis(parentRowName: String) {
            parentRowName.let {
                if (!it.isEmpty()) {
                    it.lowercase(Locale.ROOT).replace(" ", "_")
                }
            }
            // The page is tracked with the fixed More_Like_This section, the Empty page type,
            // blank strings and an empty collection.
            core.analyticsManager.adobe.states.trackPage(
                com.valmetro.mediaroom.tvx.core.analytics.service.adobe.enums.PageSection.More_Like_This,
                com.valmetro.mediaroom.tvx.core.analytics.service.adobe.enums.PageType.Empty,
                "",
                "",
                arrayListOf(),
                "",
                ""
            )
        }

        /**
         * The id and name go to the live-lane click action unchanged.
         */
        fun recordOnNow(programId: String, programName: String) {
            core.analyticsManager.adobe.actions.onLiveLaneItemClicked(programId, programName)
        }
        /**
         * Tracks a category page whose section is the current tab's slug and whose collection is
         * the parent and row slugs. The row slug also becomes the custom finding section.
         */
        fun recordViewAllAnalytics(parentRowName: String = "", feedRow: Container){
            // A blank row label stays blank, so its finding section value is blank too.
            val rowName = feedRow.metadata.label.let {
                if (!it.isEmpty()) {
                    it.lowercase(Locale.ROOT).replace(" ", "_")
                } else {
                    ""
                }
            }
            val sectionalName = parentRowName.let {
                if (!it.isEmpty()) {
                    it.lowercase(Locale.ROOT).replace(" ", "_")
                } else {
                    ""
                }
            }
            //bottomTabName
            val tabName: String = getMenuItemName().lowercase(Locale.ROOT).replace(" ", "_")
            // With parentRowName "Kids Zone" and label "New Shows" this gives ["kids_zone",
            // "new_shows"]. With no parent name the empty slug is dropped, which leaves
            // ["new_shows"].
            val collectionArray: ArrayList<String> = arrayListOf<String>(
                sectionalName,
                rowName
            ).let {
                ArrayList(it.filter { slug -> slug.length > 0 })
            }
            // apply sets customValue on PageSection.Dynamic and returns that same reference, so
            // the value written here is what trackPage receives.
            val pageSection: PageSection = PageSection.Dynamic.apply {
                customValue = tabName
            }
            val findingSection: FindingSection = FindingSection.Custom.apply {
                customValue = rowName
            }
            // The finding section is assigned before the page is tracked.
            core.analyticsManager.adobe.findingSection = findingSection
            core.analyticsManager.adobe.states.trackPage(
                pageSection,
                com.valmetro.mediaroom.tvx.core.analytics.service.adobe.enums.PageType.Category,
                "",
                "",
                collectionArray,
                "",
                ""
            )
        }

        /**
         * Single-level form of the view-all event: the collection holds only the parent slug,
         * which also serves as the finding section. An empty name therefore gives an empty
         * collection.
         */
        fun recordViewAllAnalyticsWithout(parentRowName: String){
            val sectionalName = parentRowName.let {
                if (!it.isEmpty()) {
                    it.lowercase(Locale.ROOT).replace(" ", "_")
                } else {
                    ""
                }
            }
            //bottomTabName
            val tabName: String = getMenuItemName().lowercase(Locale.ROOT).replace(" ", "_")
            // Filtering on length removes the only entry when the name is empty.
            val collectionArray: ArrayList<String> = arrayListOf<String>(sectionalName).let {
                ArrayList(it.filter { slug -> slug.length > 0 })
            }
            val pageSection: PageSection = PageSection.Dynamic.apply {
                customValue = tabName
            }
            val findingSection: FindingSection = FindingSection.Custom.apply {
                customValue = sectionalName
            }
            core.analyticsManager.adobe.findingSection = findingSection
            core.analyticsManager.adobe.states.trackPage(
                pageSection,
                com.valmetro.mediaroom.tvx.core.analytics.service.adobe.enums.PageType.Category,
                "",
                "",
                collectionArray,
                "",
                ""
            )
        }

        /**
         * The season choice goes to both services. Only New Relic receives the seriesId; Adobe
         * receives just the series and season names.
         */
        fun seasonSelected(seriesId: String, seriesName: String, seasonName: String) {
            core.analyticsManager.newRelic.onSeasonSelect(
                seriesId,
                seriesName,
                seasonName
            )
            core.analyticsManager.adobe.actions.seasonSelected(
                seriesName,
                seasonName
            )
        }
    }
}
