/*
 * Sets up the Adobe Mobile SDK when constructed and builds the key-value context data sent with
 * Adobe states and actions. Construction registers the SDK extensions, then starts the core and
 * applies the app ID. newContextData reads the current user on every call;
 * newContextDataForActions extends that map with the last page name and the media ids stored by
 * updateMediaIdsMaps. That map is also handed to states, so both report ids for the same
 * container. Writes to findingSection also update heartbeatTrackingFindingSection.
 */
package com.valmetro.mediaroom.tvx.core.analytics.service

import android.app.Application
import android.content.Context

import com.adobe.marketing.mobile.Analytics
import com.adobe.marketing.mobile.Assurance
import com.adobe.marketing.mobile.Campaign
import com.adobe.marketing.mobile.Identity
import com.adobe.marketing.mobile.LoggingMode
import com.adobe.marketing.mobile.Media
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.MobileServices
import com.adobe.marketing.mobile.Places
import com.adobe.marketing.mobile.PlacesMonitor
import com.adobe.marketing.mobile.Signal
import com.adobe.marketing.mobile.Target
import com.adobe.marketing.mobile.UserProfile
import com.valmetro.mediaroom.tvx.core.analytics.AnalyticsManager
import com.valmetro.mediaroom.tvx.core.analytics.addGenericUserAnalytics
import com.valmetro.mediaroom.tvx.core.analytics.addMediaAnalytics
import com.valmetro.mediaroom.tvx.core.analytics.formatForAdobe
import com.valmetro.mediaroom.tvx.core.analytics.service.adobe.Actions
import com.valmetro.mediaroom.tvx.core.analytics.service.adobe.Lifecycle
import com.valmetro.mediaroom.tvx.core.analytics.service.adobe.MediaAnalytics
import com.valmetro.mediaroom.tvx.core.analytics.service.adobe.States
import com.valmetro.mediaroom.tvx.core.analytics.service.adobe.enums.FindingSection
import com.valmetro.mediaroom.tvx.core.helper.DeviceHelper
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.helper.MutableSingle

import timber.log.Timber

class Adobe(appContext: Context,
            adobeAppId: String,
            private val deepLinkScheme: String,
            private val user: MutableSingle<User>,
            private val analyticsManager: AnalyticsManager) {
    var isRunning = false
    var appDidLaunch = false

    val actions = Actions(this)
    val lifecycle = Lifecycle()
    val states = States(deepLinkScheme, this)
    val mediaAnalytics: MediaAnalytics = MediaAnalytics(this)

    /**
     * Empty until updateMediaIdsMaps runs, so actions carry no media ids before the first
     * container.
     */
    private var mediaIdsMapForActions: Map<String, String> = emptyMap()

    // Setting a non-empty section also updates the heartbeat tracking section
    var findingSection = FindingSection.Empty
        set(value) {
            field = value
            if (value != FindingSection.Empty) {
                // A section S followed by Empty leaves heartbeats attributed to S.
                heartbeatTrackingFindingSection = value
            }
        }

    // Last non-empty finding section, used for attributing the media heartbeats
    // It gets updated only through the findingSection setter above
    var heartbeatTrackingFindingSection = FindingSection.Empty
        private set

    var findingSectionGoingBack = FindingSection.Empty

    private var searchString = ""

    /**
     * Sent as aa.previous.page in every map and as aa.page.name for actions.
     */
    var previousPageName = ""

    init {
        // App Measurement library specific configuration
        MobileCore.setApplication(appContext as Application)
        MobileCore.setLogLevel(LoggingMode.ERROR)

        // A failure here is logged and construction goes on to register the remaining extensions.
        try {
            // Tells the Mobile Core that your app wants to use Lifecycle extension
            com.adobe.marketing.mobile.Lifecycle.registerExtension()

        } catch (e: Exception) {
            // something went wrong, check the exception and verify your configuration
            Timber.e(e)
        }

        Identity.registerExtension()
        Signal.registerExtension()
        Assurance.registerExtension()
        UserProfile.registerExtension()
        Analytics.registerExtension()
        Media.registerExtension()
        Target.registerExtension()
        Places.registerExtension()
        MobileServices.registerExtension()
        PlacesMonitor.registerExtension()
        Campaign.registerExtension()

        // The app ID is applied in the start callback, after every extension above is registered.
        MobileCore.start {
            MobileCore.configureWithAppID(adobeAppId)
        }

    }

    /**
     * Each call builds a new map from user.value, so it reflects the user at call time. A
     * logged-out user gets pid "anonymous" and profileType "unknown", and the empty profile entry
     * is removed by the filter. A logged-in master account gets "main"; otherwise a kids profile
     * gets "kid" and anything else "standard".
     */
    fun newContextData(): HashMap<String, String> {

        val user = user.value

        return hashMapOf<String, String>(
                "aa.page.language" to user.settings.language.isoValue.formatForAdobe(),
                "aa.login.status" to if (user.isLoggedIn()) "logged-in" else "logged-out",
                "aa.sdkversion" to "sdk5",
                "aa.user.pid" to if (user.isLoggedIn()) user.masterAccountUsername ?: user.profile.profileData.accountUsername else "anonymous",
                "aa.profile" to if (user.isLoggedIn()) user.profile.profileData.userId.toString() else "",
                "aa.profileType" to if (user.isLoggedIn()) {
                    if (user.profile.profileData.isMasterAccount()) "main"
                    else if (user.profile.profileData.kidsProfile) "kid" else "standard"
                } else "unknown",
                "aa.previous.page" to previousPageName,
                "aa.sessionId" to DeviceHelper.getAppInstanceId(),
                "aa.panicMode" to analyticsManager.isPanicMode.toString()
        )
                .let { hashMap ->
                    // Add UUID only if the user is logged in
                    if (user.isLoggedIn()) {
                        // An empty uuidExternal is removed by the filter below.
                        hashMap["aa.uuid"] = user.profile.profileData.uuidExternal
                    }

                    // These entries are added before the filter, so empty values among them are
                    // dropped too.
                    hashMap.addGenericUserAnalytics()

                    hashMap
                }
                // Drop the entries whose values are empty
                .filter { it.value.isNotEmpty() }
                .let { HashMap(it) }
    }

    /**
     * Entries added here come after the filter, so aa.page.name is present even when
     * previousPageName is empty.
     */
    fun newContextDataForActions(): HashMap<String, String> {

        val newMap = newContextData()

        newMap["aa.page.name"] = previousPageName

        if (mediaIdsMapForActions.isNotEmpty()) {
            // putAll overwrites any context key with the same name.
            newMap.putAll(mediaIdsMapForActions)
        }

        return newMap
    }

    fun updateMediaIdsMaps(container: Container) {
        // Each call builds a new map, so ids from an earlier container are replaced, not merged.
        HashMap<String, String>().also {
            it.addMediaAnalytics(container)

            // States and actions are given the same map instance.
            states.mediaIdsMap = it

            // Used for actions
            mediaIdsMapForActions = it
        }
    }

}
