/*
 * Reports video playback to the Conviva SDK, gated by the conviva_analytics feature toggle.
 * setRunning(true) must come before sessionStart can do anything. sessionStart initialises the
 * SDK, binds a video analytics object to the ExoPlayer and reports the playback request with
 * metadata from updateContentInfo. isInSession gates the background, foreground, error and
 * metadata calls. release and reportError clear that flag, while sessionEnd only ends and releases
 * the video analytics. The latest metadata map is kept so a failure report can resend it.
 */
package com.valmetro.mediaroom.tvx.core.analytics.service.conviva

import android.content.Context
import com.conviva.sdk.ConvivaAnalytics
import com.conviva.sdk.ConvivaSdkConstants
import com.conviva.sdk.ConvivaVideoAnalytics
import com.google.android.exoplayer2.ExoPlayer
import com.valmetro.mediaroom.tvx.core.analytics.AnalyticsManager
import com.valmetro.mediaroom.tvx.core.analytics.formatForAdobe
import com.valmetro.mediaroom.tvx.core.analytics.selectShowType
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.channels.ChannelsRepository
import com.valmetro.mediaroom.tvx.sdk.data.entity.Asset
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.helper.MutableSingle
import timber.log.Timber

class Conviva(
    private val appContext: Context,
    private val currentUser: MutableSingle<User>,
    private val isTv: Boolean,
    private val isOptik: Boolean,
    private val convivaAppId: String,
    private val isGatewayEnabled: Boolean,
    private val gatewayUrl: String,
    private val analyticsManager: AnalyticsManager
) {
    /**
     * Changed only by setRunning; sessionStart returns early while it is false.
     */
    private var isRunning = false
    /**
     * Replaced on each updateContentInfo call that passes its checks; reportError sends it with
     * the failure.
     */
    var contentInfoForSession = hashMapOf<String, Any>()
        private set
    /**
     * Null until sessionStart builds it, so every use goes through ?.
     */
    private var videoAnalytics: ConvivaVideoAnalytics? = null
    /**
     * True from sessionStart until release or reportError.
     */
    private var isInSession = false
    /**
     * Saved by sessionStart so updateContentInfo can look up channel names.
     */
    private var channelsRepository: ChannelsRepository? = null

    /**
     * Queried on each call rather than cached in this object.
     */
    private fun isConvivaFeatureToggleEnabled(): Boolean = sdk.cache.isFeatureToggleEnabled("conviva_analytics")

    fun backgroundEntered() {
        if (!isConvivaFeatureToggleEnabled() || !isInSession) return
        ConvivaAnalytics.reportAppBackgrounded()
    }

    fun foregroundEntered() {
        if (!isConvivaFeatureToggleEnabled() || !isInSession) return
        ConvivaAnalytics.reportAppForegrounded()
    }

    /**
     * Runs without the toggle check and tears down both the per-video object and the SDK.
     */
    fun release() {
        isInSession = false
        videoAnalytics?.release()
        ConvivaAnalytics.release()
    }

    /**
     * Reports with the last stored metadata, then releases everything, ending the session.
     */
    fun reportError(errorCode: String) {
        if (!isConvivaFeatureToggleEnabled() || !isInSession) return
        videoAnalytics?.reportPlaybackFailed(errorCode, contentInfoForSession)
        release()
    }

    /**
     * Leaves isInSession and the SDK untouched, so background and foreground reports still go
     * through afterwards.
     */
    fun sessionEnd() {
        if (!isConvivaFeatureToggleEnabled()) return
        videoAnalytics?.reportPlaybackEnded()
        videoAnalytics?.release()
    }

    fun sessionStart(
        content: Container?, player: ExoPlayer, isTrailer: Boolean, videoUri: String,
        channelsRepository: ChannelsRepository, isRestart: Boolean
    ) {
        // Nothing is reported without the toggle, an app id, the running state or content.
        if (!isConvivaFeatureToggleEnabled() || convivaAppId.isEmpty() || !isRunning ||
            content == null
        ) return
        // An init failure is only logged; the session setup below still proceeds.
        try {
            val settings = hashMapOf<String, Any>()
            // Gateway URL and debug logging are added together; otherwise init gets empty
            // settings.
            if (isGatewayEnabled && gatewayUrl.isNotEmpty()) {
                settings[ConvivaSdkConstants.GATEWAY_URL] = gatewayUrl
                settings[ConvivaSdkConstants.LOG_LEVEL] = ConvivaSdkConstants.LogLevel.DEBUG
            }
            ConvivaAnalytics.init(appContext, convivaAppId, settings)

        } catch (e: Exception) {
            Timber.e(e)
        }

        // Must precede updateContentInfo, which returns an empty map while no session is active.
        isInSession = true
        videoAnalytics = ConvivaAnalytics.buildVideoAnalytics(appContext)
        videoAnalytics?.setPlayer(player)
        // Stored before building metadata, because the channel lookup reads it.
        this.channelsRepository = channelsRepository

        val contentInfo = updateContentInfo(content, videoUri, isTrailer = isTrailer, isRestart = isRestart)
        videoAnalytics?.reportPlaybackRequested(contentInfo)
    }

    /**
     * Forwards the visibility change, which is dropped unless a session is active.
     */
    fun setRunning(value: Boolean) {
        isRunning = value
        if (isRunning) {
            foregroundEntered()
        } else {
            backgroundEntered()
        }
    }

    /**
     * Builds the metadata map; with updateCurrentSession it also pushes the map to the running
     * session.
     */
    fun updateContentInfo(content: Container, mediaUri: String, updateCurrentSession: Boolean = false,
                          isTrailer: Boolean = false, isRestart: Boolean = false
    ): HashMap<String, Any> {
        val contentInfo = hashMapOf<String, Any>()
        // An early return here leaves contentInfoForSession unchanged.
        if (!isConvivaFeatureToggleEnabled() || !isInSession) return contentInfo
        // categoryType is overwritten further down.
        contentInfo["c3.cm.brand"] = "NA"
        contentInfo["c3.cm.affiliate"] = "NA"
        contentInfo["c3.cm.categoryType"] = "NA"
        contentInfo["wifiSignalStrength"] = "NA"
        contentInfo["UUID"] = currentUser.value.profile.profileData.uuidExternal
        // Uses only the first entry. Its first space-separated token is the device, and the two
        // characters before its last two pick the line type: for example, "ABCDS01 x" gives
        // "ABCDS01" and "DS", so copper. With no entry, neither key is set.
        currentUser.value.profile.profileData.option82.firstOrNull()?.let { or ->
            val networkAccessDevice = or.split(" ").first()
            contentInfo["networkAccessDevice"] = networkAccessDevice
            // Four characters or fewer cannot hold the code, so it reports unknown.
            if (networkAccessDevice.length > 4) {
                val pos = networkAccessDevice.substring(
                    networkAccessDevice.length - 4, networkAccessDevice.length - 2
                )
                if (pos == "DS") {
                    contentInfo["lineType"] = "copper"
                } else if (pos == "OT") {
                    contentInfo["lineType"] = "fibre"
                } else {
                    contentInfo["lineType"] = "unknown"
                }
            } else {
                contentInfo["lineType"] = "unknown"
            }
        }
        contentInfo["stbFirmware"] = "NA"
        contentInfo[ConvivaSdkConstants.ASSET_NAME] = content.findTitle()
        contentInfo[ConvivaSdkConstants.STREAM_URL] = mediaUri
        contentInfo[ConvivaSdkConstants.IS_LIVE] = content.isLive()
        contentInfo[ConvivaSdkConstants.DURATION] = content.metadata.duration
        contentInfo[ConvivaSdkConstants.DEFAULT_RESOURCE] = "INHOUSE"
        // For example, environment "qa" yields a name ending -QA-MOBILE-ANDROID.
        contentInfo[ConvivaSdkConstants.PLAYER_NAME] =
            "TELUSTV-${analyticsManager.appBuildConfig.environment.uppercase()}-MOBILE-ANDROID"

        // Falls back to the profile's account username when there is no master username.
        contentInfo[ConvivaSdkConstants.VIEWER_ID] =
            currentUser.value.masterAccountUsername ?: currentUser.value.profile.profileData.accountUsername

        contentInfo["profileId"] = currentUser.value.profile.profileData.userId
        // Logged-out users are unidentified; the master check comes before the kids flag, so a
        // master profile reports main.
        contentInfo["profileType"] =
            if (currentUser.value.isLoggedIn()) if (currentUser.value.profile.profileData.isMasterAccount()) "main" else if (currentUser.value.profile.profileData.kidsProfile) "kid" else "standard" else "unidentified"

        // A recording is pvr; other non-live, non-restart content is vod; live or restart is
        // linear.
        contentInfo["c3.cm.contentType"] =
            if (content.isRecording()) "pvr" else if (!content.isLive() && !isRestart) "vod" else "linear"

        // Handle channel name defaulting to "NA"
        val channel = if (content.isLive() || content.isRecording() || isRestart) {
            // Any missing repository, subscription or match yields NA.
            channelsRepository?.findSubscribedChannel(content.findChannelId())?.let {
                "Channel ${it.findFirstRegionWithRegionId()?.regionalChannelNumber} ${it.findChannelName()}"
            } ?: "NA"
        } else {
            "NA"
        }

        contentInfo["c3.cm.channel"] = channel

        // Rest of the metadata...
        contentInfo["c3.cm.categoryType"] = content.findUaGroupType()
        contentInfo["c3.cm.id"] = content.findUaid()
        contentInfo["c3.cm.seriesName"] = content.findTitle()
        contentInfo["c3.cm.seasonNumber"] = content.metadata.season
        contentInfo["c3.cm.showTitle"] = content.findEpisodeTitle()
        contentInfo["c3.cm.episodeNumber"] = content.findEpisodeNumber()

        val genres = content.findGenres()
        // The genre keys are absent when the list is empty; otherwise the first genre is the
        // primary one.
        if (genres.isNotEmpty()) {
            contentInfo["c3.cm.genreList"] = genres.joinToString(",")
            contentInfo["c3.cm.genre"] = genres[0]
        }

        // sessionId cleanup
        val sessionId = currentUser.value.tokens.sessionId
        // For example, "sessionId=abc;" becomes "abc"; an empty token leaves the key absent.
        if (sessionId.isNotEmpty()) {
            // New string for sessionId value for this session, removes "sessionId=" and trailing ";" in sessionId for processing
            val cleanedSessionId = sessionId.removePrefix("sessionId=").removeSuffix(";")
            contentInfo["sessionId"] = cleanedSessionId
        }

        // Handle channelId defaulting to "NA"
        val channelId = content.findChannelId()
        // Ids below 1 become NA, so the value is either an Int or a String.
        contentInfo["channelId"] = if (channelId >= 1) channelId else "NA"
        val format = currentUser.value.profileDataRegionName.formatForAdobe()
        contentInfo["channelMap"] = "geo-$format"

        // Only the first asset is checked; with none, a default Asset() is used.
        val asset = content.findAssets().firstOrNull() ?: Asset()
        // Live, then recording, are checked first; otherwise a positive rental end date or "buy"
        // rights mean tvod, and anything else is svod.
        contentInfo["contentSubtype"] = if (content.isLive()) {
            if (isRestart) "live-restart" else "live"
        } else if (content.isRecording()) "cpvr" else if (asset.rentalEndDate > 0 || asset.rights == "buy") "tvod" else "svod"
        val isPanic = analyticsManager.isPanicMode.toString()
        contentInfo["tamsId"] = content.metadata.externalId
        contentInfo["panicMode"] = isPanic
        contentInfo["tmsId"] = content.metadata.extendedMetadata.dlum.gracenote.tmsId
        contentInfo["inHome"] = (!currentUser.value.isOutOfHome()).toString()
        contentInfo["loggedIn"] = (currentUser.value.isLoggedIn()).toString()
        contentInfo["universalMetadataId"] = content.metadata.extendedMetadata.dlum.umId
        // Add show type
        contentInfo["showType"] = selectShowType(content, isTrailer)

        //USERPROPERTYTYPE
        currentUser.value.profile.profileData.customAttributes.find { it.attributeName == "USERPROPERTYTYPE" }
            ?.let { customerTypeAttribute ->
                contentInfo["customerType"] = customerTypeAttribute.attributeValue
            }

        // The trailer flag matters only for content that is neither live nor a recording.
        contentInfo["playBackMode"] = if (content.isLive()) {
            if (isRestart) "REPLAY_PLAYER" else "LIVE_PLAYER"
        } else if (content.isRecording()) "RECORDING_PLAYER" else if (isTrailer) "TRAILER_PLAYER" else "VOD_PLAYER"
        // Stored before the optional push, so reportError can resend it.
        contentInfoForSession = contentInfo
        if (updateCurrentSession) videoAnalytics?.setContentInfo(contentInfo)
        return contentInfo
    }
}
