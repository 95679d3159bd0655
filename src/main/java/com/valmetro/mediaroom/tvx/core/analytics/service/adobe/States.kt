/*
 * Turns app navigation events into Adobe Analytics page states. Each public handler checks
 * adobe.isRunning, records the current menu and a finding section on the shared Adobe object, and
 * then calls trackPage. trackPage builds a slash-separated page name and a context-data map and
 * sends both with MobileCore.trackState. State carries across calls: trackPage consumes the
 * finding section and moves it to findingSectionGoingBack, uses a link position set by the menu
 * and footer handlers once, and sends mediaIdsMap once. Handlers must therefore set this state
 * before trackPage runs.
 */
package com.valmetro.mediaroom.tvx.core.analytics.service.adobe

import com.adobe.marketing.mobile.MobileCore
import com.valmetro.mediaroom.tvx.core.analytics.addGenericUserAnalytics
import com.valmetro.mediaroom.tvx.core.analytics.formatForAdobe
import com.valmetro.mediaroom.tvx.core.analytics.service.Adobe
import com.valmetro.mediaroom.tvx.core.analytics.service.adobe.enums.FindingSection
import com.valmetro.mediaroom.tvx.core.analytics.service.adobe.enums.LinkPosition
import com.valmetro.mediaroom.tvx.core.analytics.service.adobe.enums.PageId
import com.valmetro.mediaroom.tvx.core.analytics.service.adobe.enums.PageSection
import com.valmetro.mediaroom.tvx.core.analytics.service.adobe.enums.PageType
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User

@Suppress("MemberVisibilityCanBePrivate")
class States(deepLinkScheme: String, adobe: Adobe) {
    private val deepLinkScheme = deepLinkScheme
    private val adobe = adobe
    /**
     * Set only by the menu-level handlers (home, on demand, live TV, guide, recordings, search),
     * so detail, settings and error pages leave the last menu in place. It starts empty.
     */
    var currentMobileMenu: String = ""
        private set
    /**
     * Holds the term of the last search-result click so later search or detail pages keep
     * reporting it. Tracking any other page section clears it.
     */
    private var lastSearch: String = ""
    /**
     * Set to BottomNav or MegaNav by the footer and menu handlers and read as trackPage's default
     * linkPosition. trackPage resets it to Empty after each send, so it labels one page only.
     */
    private var globalLinkPosition = LinkPosition.Empty

    /**
     * The first call to onBottomFooterItemClicked only flips this to false and tracks nothing;
     * later calls are handled.
     */
    private var launchCall = true

    /**
     * Ids added to the context data of the next tracked state, then cleared.
     */
    var mediaIdsMap = HashMap<String, String>()

    /**
     * Of these, only HOME leads to a tracked page in onBottomFooterItemClicked.
     */
    enum class FooterItems {
        HOME, GUIDE, SEARCH, RECORDINGS, MORE, UNKNOWN
    }

    /**
     * Private; reached only through onMenuOpened, which has already set MegaNav as the link
     * position.
     */
    private fun onDemand(billboards: List<Container>?) {
        if (adobe.isRunning) {
            currentMobileMenu = "on_demand"
            adobe.findingSection = FindingSection.OnDemand
            trackPage(PageSection.OnDemand, PageType.Index, subsections = arrayListOf("index"), products = billboards)
        }
    }

    private fun onLiveTv(billboards: List<Container>?) {
        if (adobe.isRunning) {
            currentMobileMenu = "live_tv"
            adobe.findingSection = FindingSection.LiveTv
            trackPage(PageSection.LiveTv, PageType.Index, subsections = arrayListOf("index"), products = billboards)
        }
    }

    /**
     * Joins the segments with the separator, then turns each "//" into "/" so a single empty
     * segment leaves no double slash. Example: ["app", "", "home", "index"] joins to
     * "app//home/index" and becomes "app/home/index".
     */
    private fun stringsToHierarchy(hierarchyStrings: List<String>, separator: String): String {
        var result = ""
        for (hierarchyString in hierarchyStrings) {
            var value = hierarchyString ?: "null"
            if (result.isEmpty()) {
                result = value
                continue
            }
            result += separator + value
        }
        return result.replace("//", "/")
    }

    /**
     * Only HOME is tracked. It uses onHome with no billboards, so no products are attached, and is
     * tagged BottomNav.
     */
    fun onBottomFooterItemClicked(footerItem: FooterItems) {
        if (adobe.isRunning) {
            if (launchCall) {
                launchCall = false
            } else {
                globalLinkPosition = LinkPosition.BottomNav
                when (footerItem) {
                    FooterItems.HOME -> {
                        onHome(null) // no carousels in the footer
                    }
                    else -> {
                        // Do nothing.
                    }
                }
            }
        }
    }

    /**
     * Works out the page section, page type, path and subsections for a content or person detail
     * screen. It then sends them through trackPage with prodView, which is true unless the screen
     * was opened from the guide.
     */
    fun onContentDetailsPage(menuItemName: String, rowName: String, assetId: String, assetTitle: String, showType: String = "", isRole: Boolean = false, isPerson: Boolean = false, showName: String = "", isAccessedFromGuide: Boolean = false, isEpisode: Boolean = false, program: Container) {
        if (adobe.isRunning) {
            var subsections = arrayListOf<String>()
            var menuItem = menuItemName.formatForAdobe()

            // The previous trackPage reset findingSection to Empty and saved it in
            // findingSectionGoingBack. Restoring it here lets a detail page credit the screen that
            // led to it, e.g. Search.
            if (adobe.findingSection == FindingSection.Empty && adobe.findingSectionGoingBack != FindingSection.Empty) {
                adobe.findingSection = adobe.findingSectionGoingBack
                adobe.findingSectionGoingBack = FindingSection.Empty
            }

            var pageSection = PageSection.Cast
            var pageType = PageType.Empty
            val prodView = (isAccessedFromGuide.not())
            var path: String

            when (adobe.findingSection) {
                FindingSection.Search,
                FindingSection.CastAndCrew,
                FindingSection.Guide -> {
                    // Determine if we were searching for actor credit or content
                    pageSection = if (adobe.findingSection == FindingSection.Search || adobe.findingSection == FindingSection.Guide) {
                        if (isPerson || isRole) {
                            // person
                            path = ""
                            PageSection.Cast
                        } else {
                            // content
                            pageType = PageType.Content
                            path = PageId.Details.customValue(assetTitle, assetId.toString(), adobe.findingSection, showType)
                            if (isAccessedFromGuide) {
                                PageSection.LiveTv
                            } else {
                                PageSection.OnDemand
                            }
                        }
                    } else {
                        // Cast and Crew
                        path = ""
                        PageSection.Cast
                    }
                }

                FindingSection.MoreLikeThis -> {
                    pageType = PageType.Content
                    pageSection = PageSection.OnDemand
                    path = PageId.Details.customValue(assetTitle, assetId.toString(), adobe.findingSection, showType)
                }

                else -> {
                    // Any other section, including Empty and Home, becomes Custom carrying the
                    // formatted menu name. trackPage reports Custom's customValue and, unlike
                    // other sections, does not reset it.
                    pageType = PageType.Content
                    adobe.findingSection = FindingSection.Custom
                    adobe.findingSection.customValue = menuItem
                    pageSection = if (isAccessedFromGuide) {
                        PageSection.LiveTv
                    } else {
                        PageSection.OnDemand
                    }
                    path = PageId.Details.customValue(assetTitle, assetId.toString(), adobe.findingSection, showType)
                }
            }

            // Content pages always end up as Detail, whatever LiveTv/OnDemand choice was made
            // above, so the final section is either Cast (person pages) or Detail.
            if (pageType == PageType.Content) {
                pageSection = PageSection.Detail
            }

            // Any showType containing "movie" counts as a movie; everything else, including an
            // empty showType, counts as tv_show.
            val mediaType = (if (showType.contains("movie")) "movie" else "tv_show")
            // Cast-and-crew and person pages skip the first level. Others start with "guide" when
            // opened from the guide, otherwise with the media type.
            if (adobe.findingSection != FindingSection.CastAndCrew &&
                (!(isPerson || isRole))
            ) {
                if (isAccessedFromGuide) {
                    subsections.add("guide")
                } else {
                    subsections.add(mediaType)
                }
            }
            // Episodes with a show name add the show and an "sNeM" tag. For season 2, episode 5
            // from the guide this gives ["guide", formatted show name, "s2e5"]. Everything else
            // adds the formatted asset title.
            if (isEpisode && showName.isNotEmpty()) {
                subsections.add(showName.formatForAdobe())
                val seasonAndEpisode = "s${program.findSeasonNumber()}e${program.findEpisodeNumber()}"
                subsections.add(seasonAndEpisode)
            } else {
                subsections.add(assetTitle.formatForAdobe())
            }

            trackPage(
                    pageSection,
                    pageType,
                    path,
                    assetId.toString(),
                    subsections,
                    searchTerm = "",
                    showName = showName,
                    prodView = prodView
            )
        }
    }

    fun onEpgGuide() {
        if (adobe.isRunning) {
            currentMobileMenu = "guide"
            adobe.findingSection = FindingSection.Guide
            trackPage(PageSection.LiveTv, PageType.Guide, subsections = arrayListOf("guide"))
        }
    }

    fun onHome(billboards: List<Container>?) {
        if (adobe.isRunning) {
            currentMobileMenu = "home"
            adobe.findingSection = FindingSection.Home
            trackPage(PageSection.Home, PageType.Index, subsections = arrayListOf("index"), products = billboards)
        }
    }

    /**
     * Matching is case-insensitive and checks "live" before "demand"; any name containing neither
     * is tracked as home. The link position is set before the running check in the delegates.
     */
    fun onMenuOpened(menuName: String, billboards: List<Container>?) {
        globalLinkPosition = LinkPosition.MegaNav
        if (menuName.contains("live", ignoreCase = true)) {
            onLiveTv(billboards)
        } else if (menuName.contains("demand", ignoreCase = true)) {
            onDemand(billboards)
        } else {
            // This is the home menu
            onHome(billboards)
        }
    }

    fun onProfileSelection() {
        if (adobe.isRunning) {
            adobe.findingSection = FindingSection.ProfileSelection
            trackPage(PageSection.ProfileSelection, PageType.Index, subsections = arrayListOf("index"))
        }
    }

    fun onRatingsDefinitionScreen() {
        if (adobe.isRunning) {
            adobe.findingSection = FindingSection.Settings
            // Positional arguments: pageId and contentId are empty, followed by the subsections
            // and an empty search term.
            trackPage(PageSection.Settings, PageType.Admin, "", "", arrayListOf("parental_pin", "ratings_definition"), "")
        }
    }

    fun onRecordings() {
        if (adobe.isRunning) {
            currentMobileMenu = "recordings"
            adobe.findingSection = FindingSection.Recordings
            trackPage(PageSection.Recordings, PageType.Admin, subsections = arrayListOf("recorded"))
        }
    }

    fun onRecordingsScheduled() {
        if (adobe.isRunning) {
            currentMobileMenu = "recordings"
            adobe.findingSection = FindingSection.Recordings
            trackPage(PageSection.Recordings, PageType.Admin, subsections = arrayListOf("scheduled"))
        }
    }

    fun onSearch() {
        if (adobe.isRunning) {
            currentMobileMenu = "search"
            adobe.findingSection = FindingSection.Search
            trackPage(PageSection.Search, PageType.Search, subsections = arrayListOf("index"))
        }
    }

    fun onSettingsAppVersionInfoMobile() {
        if (adobe.isRunning) {
            adobe.findingSection = FindingSection.Settings
            trackPage(PageSection.Settings, PageType.Admin, "", "", arrayListOf("app_version_info"), "")
        }
    }

    fun onSettingsLoginScreen() {
        if (adobe.isRunning) {
            adobe.findingSection = FindingSection.Settings
            trackPage(PageSection.Settings, PageType.Admin, "", "", arrayListOf("login"), "")
        }
    }

    fun onSettingsLogoutScreen() {
        if (adobe.isRunning) {
            adobe.findingSection = FindingSection.Settings
            trackPage(PageSection.Settings, PageType.Admin, "", "", arrayListOf("logout"), "")
        }
    }

    fun onSettingsMainOpened() {
        if (adobe.isRunning) {
            adobe.findingSection = FindingSection.Settings
            trackPage(PageSection.Settings, PageType.Admin, subsections = arrayListOf("index"))
        }
    }

    fun onSettingsMyAccountsScreen() {
        if (adobe.isRunning) {
            adobe.findingSection = FindingSection.Settings
            trackPage(PageSection.Settings, PageType.Admin, "", "", arrayListOf("account_info"), "")
        }
    }

    fun onSettingsParentalPin() {
        if (adobe.isRunning) {
            adobe.findingSection = FindingSection.Settings
            trackPage(PageSection.Settings, PageType.Admin, "", "", arrayListOf("parental_pin"), "")
        }
    }

    fun onSettingsPurchasePin() {
        if (adobe.isRunning) {
            adobe.findingSection = FindingSection.Settings
            trackPage(PageSection.Settings, PageType.Admin, "", "", arrayListOf("purchase_pin"), "")
        }
    }

    /**
     * Reported under the Error section with the action ("rent" or "purchase") and the formatted
     * title as subsections.
     */
    fun rentPurchaseError(assetTitle: String, isRental: Boolean) {
        if (adobe.isRunning) {
            val action = when (isRental) {
                true -> "rent"
                false -> "purchase"
            }
            trackPage(PageSection.Error, PageType.Error, subsections = arrayListOf(action, assetTitle.formatForAdobe()))
        }
    }

    /**
     * linkPosition's default is read from globalLinkPosition at each call, so a position set by a
     * menu or footer handler is picked up here unless a caller passes one.
     */
    fun trackPage(
        pageSection: PageSection,
        pageType: PageType = PageType.Empty,
        pageId: String = "",
        contentId: String = "",
        subsections: ArrayList<String> = arrayListOf<String>(),
        searchTerm: String = "",
        showName: String = "",
        products: List<Container>? = emptyList(),
        linkPosition: LinkPosition = globalLinkPosition,
        prodView: Boolean = false
    ) {
        if (adobe.isRunning) {
            // Dynamic sections supply their label through customValue; all others use their fixed
            // value.
            val rawPageSection = (if (pageSection == PageSection.Dynamic) pageSection.customValue else pageSection.value)
            // Example: with deepLinkScheme "myapp", a section value "home" and subsections
            // ["index"], the page name is "app/myapp/home/index".
            val stringSegments = listOf("app", deepLinkScheme, rawPageSection) + subsections
            val pageName = stringsToHierarchy(stringSegments, "/")
            val contextData = adobe.newContextData()
            contextData["aa.page.name"] = pageName
            contextData["aa.page.channel"] = rawPageSection

            if (pageType != PageType.Empty) {
                contextData["aa.page.type"] = pageType.value
            }
            // The subsection keys hold the first one or two levels under the section. removeSuffix
            // drops a trailing slash left by an empty subsection.
            if (subsections.size >= 1) {
                contextData["aa.page.subsection"] = "$rawPageSection/${subsections[0]}".replace("//", "/").removeSuffix("/")
            }
            if (subsections.size >= 2) {
                contextData["aa.page.subsection2"] = "$rawPageSection/${subsections[0]}/${subsections[1]}".replace("//", "/").removeSuffix("/")
            }

            // A standard finding section is sent once, saved in findingSectionGoingBack for the
            // next detail page, and cleared. Custom is sent but kept.
            if (adobe.findingSection != FindingSection.Empty && adobe.findingSection != FindingSection.Custom) {
                contextData["aa.findingMethod.navigation"] = adobe.findingSection.value
                adobe.findingSectionGoingBack = adobe.findingSection
                adobe.findingSection = FindingSection.Empty
            } else if (adobe.findingSection == FindingSection.Custom) {
                contextData["aa.findingMethod.navigation"] = adobe.findingSection.customValue
            }

            if (linkPosition != LinkPosition.Empty) {
                contextData["aa.linkPosition"] = linkPosition.value
            }

            if (contentId.isNotEmpty()) {
                contextData["aa.page.contentId"] = contentId.formatForAdobe()
            }

            // Adds one semicolon-delimited product entry per container, carrying event62 and the
            // formatted title in evar62. Two billboards give two entries joined by a comma. A null
            // or empty list adds neither key.
            if (!products.isNullOrEmpty()) {
                val umIds = mutableListOf<String>()
                for (product in products) {
                    umIds.add(";${product.metadata.extendedMetadata.dlum.umId};;;event62=1;evar62=${product.metadata.title.formatForAdobe()}")
                }
                contextData["&&products"] = umIds.joinToString(",")
                contextData["&&events"] = "event62"
            }

            // On a detail page, a pending search term counts as a result click: it is stored in
            // lastSearch and cleared so it is counted once. Search and detail pages otherwise fall
            // back to lastSearch.
            if (rawPageSection == "search" || rawPageSection == "detail") {
                val t = when (adobe.findingSection.searchTerm.isNotEmpty()) {
                    true -> {
                        adobe.findingSection.searchTerm
                    }
                    else -> {
                        lastSearch
                    }
                }
                if (adobe.findingSection.searchTerm.isNotEmpty() && rawPageSection == "detail") {
                    lastSearch = adobe.findingSection.searchTerm
                    contextData["aa.search.results.click.event"] = "1"
                    adobe.findingSection.searchTerm = ""
                }
                contextData["aa.search.term"] = t
            } else {
                adobe.findingSection.searchTerm = ""
                lastSearch = ""
            }

            if (showName.isNotEmpty()) {
                contextData["aa.media.show"] = showName.formatForAdobe()
            }

            // Home status, region and language are added only for a logged-in user.
            val u = sdk.forUser.user.value as User
            if (u.isLoggedIn()) {
                contextData["aa.homeStatus"] = if (u.isOutOfHome()) "out-of-home" else "in-home"
                contextData["aa.geoRange"] = "geo-${u.profileDataRegionName.formatForAdobe()}"
                contextData["aa.language"] = u.settings.language.isoValue.formatForAdobe()
            }

            // prodView is appended to any events already set, giving "event62,prodView" when
            // products were added.
            if (prodView) {
                contextData["&&events"] = if (contextData["&&events"] != null) {
                    "${contextData["&&events"]},prodView"
                } else {
                    "prodView"
                }
            }

            // Stored before the send; it is not read anywhere in this class.
            adobe.previousPageName = pageName

            // Merged after every other key, so ids here replace any same-named keys set above.
            if (mediaIdsMap.isNotEmpty()) {
                contextData.putAll(mediaIdsMap)
            }
            // clear mapping to avoid sending again ids in following states
            mediaIdsMap.clear()

            // Adding generic analytics and track state
            contextData.addGenericUserAnalytics()
            MobileCore.trackState(pageName, contextData)

            // Resetting here keeps a menu or footer link position from labelling later pages.
            globalLinkPosition = LinkPosition.Empty
        }
    }
}
