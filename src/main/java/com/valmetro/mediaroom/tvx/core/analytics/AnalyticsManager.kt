/*
 * Fans app lifecycle changes and playback errors out to four analytics wrappers: Firebase,
 * NewRelic, Adobe and Conviva. The constructor builds each wrapper from the build config, then
 * starts collecting the foreground/background flow. Each emission refreshes the device and session
 * ids, stores the flag, and switches every wrapper on or off. deviceId, appSessionId, eventCounter
 * and isInForeground are reassigned only in onAppStateChanged. Adobe and Conviva receive this
 * manager while its constructor is still running, and collection starts only after all four
 * wrappers exist.
 */
package com.valmetro.mediaroom.tvx.core.analytics

import android.app.Application
import android.content.Context
import com.valmetro.mediaroom.tvx.core.analytics.service.Adobe
import com.valmetro.mediaroom.tvx.core.analytics.service.Firebase
import com.valmetro.mediaroom.tvx.core.analytics.service.NewRelic
import com.valmetro.mediaroom.tvx.core.analytics.service.adobe.enums.FindingSection
import com.valmetro.mediaroom.tvx.core.analytics.service.conviva.Conviva
import com.valmetro.mediaroom.tvx.core.helper.DeviceHelper
import com.valmetro.mediaroom.tvx.sdk.AppBuildConfig
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.domain.AppStateProvider
import com.valmetro.mediaroom.tvx.sdk.domain.model.AppState
import com.valmetro.mediaroom.tvx.sdk.helper.MutableSingle
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class AnalyticsManager(
    private val appContext: Context,
    val appBuildConfig: AppBuildConfig,
    val appState: Flow<Boolean> = sdk.appState,
    private val coroutineScope: CoroutineScope = MainScope(),
    private val user: MutableSingle<User>,
    private val isLoggingEnabled: Boolean,
    private val isCustomEventsEnabled: Boolean,
    private val isFirebaseCrashlyticsEnabled: Boolean,
    private val isNewRelicCrashReportingEnabled: Boolean,
    private val isAdobeEnabled: Boolean
) {

    /**
     * Restarts at zero on each foreground emission.
     */
    private var eventCounter = 0L
    private val appVersion = appBuildConfig.versionName
    private var deviceId = ""
    private val screenDetails = DeviceHelper.getScreenDetails(appContext)
    private var appSessionId = ""
    private val adobeAppName = "telustv"
    private val dateTimeFormatter = DateTimeFormatter
        .ofPattern("uuuu-MM-dd HH:mm")
        .withZone(ZoneOffset.UTC)
    private var isInForeground = false
    /**
     * Assigned in init before Conviva is built, because Conviva reads isTv.
     */
    private var isTv: Boolean
    private var isTabletScreen: Boolean
    private val firebase: Firebase
    val newRelic: NewRelic
    val adobe: Adobe
    val conviva: Conviva
    private var appStateProvider: AppStateProvider? = null
    private val applicationStartTimeInMs
        get() = sdk.timeSinceApplicationStartInMs

    /**
     * For the Custom section, the screen name comes from customValue instead of toString.
     */
    private val currentApplicationScreen
        get() = if (adobe.heartbeatTrackingFindingSection != FindingSection.Custom)
            adobe.heartbeatTrackingFindingSection.toString() else adobe.heartbeatTrackingFindingSection.customValue

    private val isApplicationColdStart
        get() = sdk.isColdStart

    init {
        // Read once here so the ids have values before the first flow emission; they are refreshed
        // again on each foreground.
        deviceId = appBuildConfig.deviceInfo.deviceId
        appSessionId = DeviceHelper.getAppInstanceId()
        isTv = DeviceHelper.hasLeanback(appContext)
        isTabletScreen = DeviceHelper.isTabletScreen(appContext)

        firebase = Firebase(
            appContext = appContext,
            isFirebaseCrashlyticsEnabled = isFirebaseCrashlyticsEnabled,
            isCustomEventsEnabled = isCustomEventsEnabled
        )

        newRelic = NewRelic(
            appContext = appContext,
            newRelicAppToken = appBuildConfig.newRelicAppToken,
            deviceId = appBuildConfig.deviceInfo.deviceId,
            user = user,
            isCustomEventsEnabled = isCustomEventsEnabled,
            isLoggingEnabled = isLoggingEnabled,
            isNewRelicCrashReportingEnabled = isNewRelicCrashReportingEnabled
        )

        adobe = Adobe(
            appContext = appContext,
            adobeAppId = appBuildConfig.adobeAppId,
            deepLinkScheme = adobeAppName,
            user = user,
            analyticsManager = this
        )

        conviva = Conviva(
            appContext = appContext,
            currentUser = user,
            isTv = isTv,
            isOptik = appBuildConfig.isOptikApp,
            convivaAppId = appBuildConfig.convivaAppId,
            isGatewayEnabled = if (appBuildConfig.buildType != "debug") appBuildConfig.environment.lowercase() == "preprod" else true,
            gatewayUrl = appBuildConfig.convivaGatewayUrl,
            analyticsManager = this
        )

        // collect suspends for the life of the scope. With the default MainScope, each
        // onAppStateChanged call runs on the main thread.
        coroutineScope.launch {
            appState.collect(::onAppStateChanged)
        }
    }

    private fun onAppStateChanged(isInForeground: Boolean) {
        // On foreground, the device id is re-read, a new instance id is taken and the counter
        // restarts. On background, the previous values are kept.
        if (isInForeground) {
            deviceId = appBuildConfig.deviceInfo.deviceId
            appSessionId = DeviceHelper.getAppInstanceId()
            eventCounter = 0L
        }

        // Qualified because the parameter shadows the property of the same name.
        this@AnalyticsManager.isInForeground = isInForeground

        // Adobe and NewRelic are switched before their lifecycle calls, so a session starts on a
        // running wrapper and ends before it is stopped.
        adobe.isRunning = isInForeground
        newRelic.setRunning(isInForeground)

        if (isInForeground) {
            // Requires appContext to be an Application; any other Context throws
            // ClassCastException here and in the background branch.
            adobe.lifecycle.onAppInForeground(app = appContext as Application)
            newRelic.onSessionStart(
                isColdStart = isApplicationColdStart,
                currentScreen = currentApplicationScreen,
                timeToCurrentScreenInMs = applicationStartTimeInMs
            )
        } else {
            adobe.lifecycle.onAppInBackground(app = appContext as Application)
            newRelic.onSessionEnd()
        }

        conviva.setRunning(isInForeground)

        firebase.isRunning = isInForeground
    }

    /**
     * A null provider, or a provider whose appState is null, gives false.
     */
    val isPanicMode
        get() =  appStateProvider?.appState?.value == AppState.Panic

    fun onPlaybackError(
        title: String,
        message: String,
        errorCode: String,
        messageValue: String,
        container: Container
    ) {
        // Empty fields fall back to metadata. For example, an empty container id uses
        // metadata.contentId, and an empty title uses the label.
        val contentId = container.id.ifEmpty { container.metadata.contentId }
        val contentTitle = container.metadata.title.ifEmpty { container.metadata.label }
        val channelId = container.findChannelId().toString()

        newRelic.onPlayError(
            programId = contentId,
            programName = contentTitle,
            channelId = channelId,
            message = messageValue
        )

        // A title "Oops", message "Failed" and code "E12" give "server_error;Oops;Failed;[E12];".
        // Adobe and Conviva get this string, while NewRelic gets messageValue instead.
        val analyticsErrorMessage = "server_error;$title;$message;[$errorCode];"
        adobe.actions.onPlaybackError(errorMessage = analyticsErrorMessage, errorCode = errorCode)
        conviva.reportError(errorCode = analyticsErrorMessage)
    }

    /**
     * Passing null clears the provider, which makes isPanicMode false.
     */
    fun setAppStateProvider(appStateProvider: AppStateProvider?) {
        this.appStateProvider = appStateProvider
    }
}
