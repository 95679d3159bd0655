/*
 * Wraps the New Relic Android agent so the app can report its own events. The constructor
 * configures and starts the agent, and each on… method turns one app event into a named custom
 * event. Every event builds a fresh map from createDefaultProperties, which reads the current User
 * from the MutableSingle at call time, then adds event-specific keys before calling
 * recordCustomEvent. Most events are sent only when custom events were enabled at construction and
 * setRunning(true) has been called; until then they are silently dropped. onSessionEnd checks only
 * the enabled flag.
 */
package com.valmetro.mediaroom.tvx.core.analytics.service

import android.content.Context
import com.valmetro.mediaroom.tvx.core.helper.DeviceHelper
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.helper.MutableSingle
import com.newrelic.agent.android.NewRelic as NewRelicAgent

/**
 * Building an instance starts the agent as a side effect of init, so each new instance runs the
 * start chain again. deviceId is attached to every event, and user is read on every event rather
 * than captured once, so events follow login and logout changes.
 */
class NewRelic (
    appContext: Context,
    newRelicAppToken: String,
    private val deviceId: String,
    private val appSessionId: String = DeviceHelper.getAppInstanceId(),
    private val user: MutableSingle<User>,
    private val isCustomEventsEnabled: Boolean,
    isLoggingEnabled: Boolean,
    isNewRelicCrashReportingEnabled: Boolean   ) {

    /**
     * Starts false, so every gated event is dropped until setRunning(true) is called, even though
     * the agent itself was already started in init.
     */
    private var isRunning = false

    /**
     * appContext, the token and the two flags are used only here and are not kept in fields, so
     * the agent's settings cannot change after construction.
     */
    init {
        // NewRelic settings:
        NewRelicAgent.withApplicationToken(newRelicAppToken)
            .withLoggingEnabled(isLoggingEnabled)
            .withLogLevel(6)
            .withCrashReportingEnabled(isNewRelicCrashReportingEnabled)
            .start(appContext)

    }

    /**
     * Returns a new map on each call, so an event method can add its own keys without leaking them
     * into later events.
     */
    private fun createDefaultProperties(): MutableMap<String, Any> {
        // This local shadows the user field and reads value once, so every default property comes
        // from the same User snapshot.
        val user = user.value
        // Both replace calls remove every occurrence, not just a prefix or suffix. For example,
        // "sessionId=abc123;" becomes "abc123", and "sessionId=a;b;" becomes "ab".
        val avsSessionId = user.tokens.sessionId.replace("sessionId=", "").replace(";", "")

        val defaultProperties = mutableMapOf<String, Any>().apply {
            // The device id is sent as given, while valmetroSessionId holds the stripped session
            // id, not the raw token value.
            put("valmetroDeviceId", deviceId)
            put("valmetroSessionId", avsSessionId)
            put("isLoggedIn", user.isLoggedIn())
            put("valmetroUsername", user.profile.profileData.username)
        }

        // userId is added only when it is positive, so a value of 0 or below leaves the key out
        // entirely instead of sending it.
        if(user.profile.profileData.userId > 0) {
            defaultProperties.put("userId", user.profile.profileData.userId)
        }

        // This tests the raw session id, not the stripped one. A raw value of "sessionId=;" still
        // adds avsSessionId, with an empty string. valmetroSessionId is added above in every case,
        // even when it is empty.
        if(user.tokens.sessionId.isNotEmpty()) {
            defaultProperties.put("avsSessionId", avsSessionId)
        }
        return defaultProperties
    }

    /**
     * This is the shared gate for every event except session_end. It needs both the constructor
     * flag and the runtime running state.
     */
    private fun isValid(): Boolean {
        return isCustomEventsEnabled && isRunning
    }

    fun onAddFavorite(
        programId: String,
        programName: String
    ) {
        // The check comes before createDefaultProperties, so a disabled tracker never reads the
        // user or builds a map.
        if (!isValid()) return
        // Event keys are put after the defaults, so an event key with the same name as a default
        // key would replace the default value.
        val customProperties = createDefaultProperties().apply {
            put("programId", programId)
            put("programName", programName)
        }
        NewRelicAgent.recordCustomEvent("add_favorite", customProperties)
    }

    fun onClosedCaptionToggle(
        isEnabled: Boolean
    ) {
        if (!isValid()) return
        val customProperties = createDefaultProperties().apply {
            put("on", isEnabled)
        }
        NewRelicAgent.recordCustomEvent("closed_caption_toggle", customProperties)
    }

    fun onDescribedVideoToggle(
        isEnabled: Boolean
    ) {
        if (!isValid()) return
        val customProperties = createDefaultProperties().apply {
            put("on", isEnabled)
        }
        NewRelicAgent.recordCustomEvent("described_video_toggle", customProperties)
    }

    fun onEpgFilter(
        channelFilter: String
    ) {
        if (!isValid()) return
        val customProperties = createDefaultProperties().apply {
            put("channels", channelFilter)
        }
        NewRelicAgent.recordCustomEvent("epg_filter", customProperties)
    }

    fun onEpgJumpToDate(
        utcDateTime: String
    ) {
        if (!isValid()) return
        val customProperties = createDefaultProperties().apply {
            put("time", utcDateTime)
        }
        NewRelicAgent.recordCustomEvent("epg_jump_to_date", customProperties)
    }

    fun onGeneralError(
        message: String
    ) {
        if (!isValid()) return
        val customProperties = createDefaultProperties().apply {

            put("message", message)
        }
        NewRelicAgent.recordCustomEvent("general_error", customProperties)
    }

    fun onInHomeValidation(
        isUserInHome: Boolean
    ) {
        // Besides the shared gate, this event is skipped for logged-out users. It reads user.value
        // separately from the snapshot taken in createDefaultProperties.
        if (!isValid() || !user.value.isLoggedIn()) return

        val customProperties = createDefaultProperties().apply {
            put("isUserInHome", isUserInHome)
        }
        NewRelicAgent.recordCustomEvent("in_home_validation", customProperties)
    }

    /**
     * Login start and complete carry only the default properties. The logged-in state and user id
     * they report are whatever the User holds at that moment.
     */
    fun onLoginComplete() {
        if (!isValid()) return

        val customProperties = createDefaultProperties()
        NewRelicAgent.recordCustomEvent("login_complete", customProperties)
    }

    fun onLoginError(message: String) {
        if (!isValid()) return
        val customProperties = createDefaultProperties().apply {
            put("message", message)
        }
        NewRelicAgent.recordCustomEvent("login_error", customProperties)
    }

    fun onLoginStart() {
        if (!isValid()) return

        val customProperties = createDefaultProperties()
        NewRelicAgent.recordCustomEvent("login_start", customProperties)
    }

    /**
     * @param playbackDurationInSeconds : Total time watched in seconds
     */
    fun onPlayEnd(
        programId: String,
        programName: String,
        channelId: String,
        playbackDurationInSeconds: Long
    ) {
        if (!isValid()) return
        // playDuration is in seconds, matching playbackDurationInSeconds, unlike the millisecond
        // timing keys sent by onPlayStarted.
        val customProperties = createDefaultProperties().apply {
            put("programId", programId)
            put("programName", programName)
            put("channelId", channelId)
            put("playDuration", playbackDurationInSeconds)
        }
        NewRelicAgent.recordCustomEvent("play_end", customProperties)
    }

    fun onPlayError(
        programId: String,
        programName: String,
        channelId: String,
        message: String
    ) {
        if (!isValid()) return
        val customProperties = createDefaultProperties().apply {
            put("programId", programId)
            put("programName", programName)
            put("channelId", channelId)
            put("message", message)
        }
        NewRelicAgent.recordCustomEvent("play_error", customProperties)
    }

    fun onPlayStarted(
        timeToPlaybackStartMs: Int,
        timeToPlaybackStartPlayerOnlyMs: Int,
        contentType: String,
        programId: String,
        programName: String,
        channelId: String
    ) {
        if (!isValid()) return
        // Both timing values are integer milliseconds. The PlayerOnly value is sent beside the
        // full value so the two can be compared within one event.
        val customProperties = createDefaultProperties().apply {
            put("timeToPlaybackStartMs", timeToPlaybackStartMs)
            put("timeToPlaybackStartPlayerOnlyMs", timeToPlaybackStartPlayerOnlyMs)
            put("contentType", contentType)
            put("programId", programId)
            put("programName", programName)
            put("channelId", channelId)
        }
        NewRelicAgent.recordCustomEvent("play_started", customProperties)
    }

    fun onPurchaseCancelled(
        programId: String,
        programName: String,
        offerId: String,
        price: String
    ) {
        if (!isValid()) return
        val customProperties = createDefaultProperties().apply {
            put("programId", programId)
            put("programName", programName)
            put("offerId", offerId)
            put("price", price)
        }
        NewRelicAgent.recordCustomEvent("purchase_cancelled", customProperties)
    }

    fun onPurchaseError(
        programId: String,
        programName: String,
        offerId: String,
        price: String,
        message: String
    ) {
        if (!isValid()) return
        // The map gets programId, programName, offerId and price, the same keys as the other
        // purchase events.
        val customProperties = createDefaultProperties().apply {
            put("programId", programId)
            put("programName", programName)
            put("offerId", offerId)
            put("price", price)
        }
        NewRelicAgent.recordCustomEvent("purchase_error", customProperties)
    }

    fun onPurchaseOpened(
        programId: String,
        programName: String,
        offerId: String,
        price: String
    ) {
        if (!isValid()) return
        // price is sent as the caller's string, with no parsing or formatting, in all four
        // purchase events.
        val customProperties = createDefaultProperties().apply {
            put("programId", programId)
            put("programName", programName)
            put("offerId", offerId)
            put("price", price)
        }
        NewRelicAgent.recordCustomEvent("purchase_opened", customProperties)
    }

    fun onPurchaseSuccess(
        programId: String,
        programName: String,
        offerId: String,
        price: String
    ) {
        if (!isValid()) return
        val customProperties = createDefaultProperties().apply {
            put("programId", programId)
            put("programName", programName)
            put("offerId", offerId)
            put("price", price)
        }
        NewRelicAgent.recordCustomEvent("purchase_success", customProperties)
    }

    fun onRemoveFavorite(
        programId: String,
        programName: String
    ) {
        if (!isValid()) return
        val customProperties = createDefaultProperties().apply {
            put("programId", programId)
            put("programName", programName)
        }
        NewRelicAgent.recordCustomEvent("remove_favorite", customProperties)
    }

    fun onSeasonSelect(
        seriesId: String,
        seriesName: String,
        seasonName : String
    ) {
        if (!isValid()) return
        val customProperties = createDefaultProperties().apply {
            put("seriesId", seriesId)
            put("seriesName", seriesName)
            put("seasonName", seasonName)
        }
        NewRelicAgent.recordCustomEvent("season_select", customProperties)
    }

    fun onSectionOpened(
        sectionName: String,
        timeToLoadInMs:Int = 0
    ) {
        if (!isValid()) return
        // timeToLoadMs is added only when sectionName equals "Guide" exactly, case-sensitive. For
        // example, onSectionOpened("Guide", 850) sends timeToLoadMs=850, while "guide" or any
        // other section sends only the section key, and the default 0 is never sent.
        val customProperties = createDefaultProperties().apply {
            put("section", sectionName)
            if(sectionName == "Guide") {
                put("timeToLoadMs", timeToLoadInMs)
            }
        }
        NewRelicAgent.recordCustomEvent("section_opened", customProperties)
    }

    // Sent whenever custom events are enabled, even if the agent is not marked as running
    fun onSessionEnd() {
        if (!isCustomEventsEnabled) return
        // Because isRunning is not checked here, this still reports the current user's defaults
        // after setRunning(false).
        val customProperties = createDefaultProperties()
        NewRelicAgent.recordCustomEvent("session_end",customProperties)
    }

    fun onSessionStart(
        isColdStart: Boolean,
        currentScreen: String,
        timeToCurrentScreenInMs: Int
    ) {
        if (!isValid()) return
        // The keys differ from the parameter names: currentScreen is sent as firstScreen and
        // timeToCurrentScreenInMs as timeToFirstScreenInMs.
        val customProperties = createDefaultProperties().apply {
            put("isColdStart", isColdStart)
            put("firstScreen", currentScreen)
            put("timeToFirstScreenInMs", timeToCurrentScreenInMs)
        }
        NewRelicAgent.recordCustomEvent("session_started",customProperties)
    }

    fun onTrailerStarted(
        programId: String,
        programName: String,
        channelId: String

    ) {
        if (!isValid()) return
        val customProperties = createDefaultProperties().apply {
            put("programId", programId)
            put("programName", programName)
            put("channelId", channelId)
        }
        NewRelicAgent.recordCustomEvent("trailer_started", customProperties)
    }

    fun onViewAllFilter(
        category: String
    ) {
        if (!isValid()) return
        val customProperties = createDefaultProperties().apply {
            put("category", category)
        }
        NewRelicAgent.recordCustomEvent("view_all_filter", customProperties)
    }

    /**
     * This only flips the gate used by isValid and does not start or stop the agent. Passing false
     * suppresses every gated event but still lets onSessionEnd report.
     */
    fun setRunning(isRunning: Boolean) {
        this.isRunning = isRunning
    }

    companion object
}
