/*
 * Drives one ExoPlayer for a playback screen: it builds the player, renderers and track selector
 * once at construction, plays DASH streams with Widevine DRM locally or hands the same URL and
 * token to a connected cast session, mirrors player state into a media session and the view model,
 * and reports to several analytics back ends. play cancels any earlier request and passes the
 * container to playContainer, while tryToCast and playInternal fetch the stream URL and DRM token
 * on the worker dispatcher, start bookmarks, then either load the cast receiver or call
 * playExoplayer to prepare the source. ExoPlayer callbacks come back through playerListener into
 * the onPlayer* handlers, and the view model's minute ticks drive periodic bookmark saves. The
 * handlers share mutable timing and position fields, so playInternal resets the timers before each
 * stream and destroy must be called to release the player, the media session and the forever
 * observers.
 */
package com.valmetro.mediaroom.tvx.core.playback.player

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.Observer
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector.SelectionOverride
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.EventLogger
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.gms.cast.framework.CastSession
import com.valmetro.mediaroom.tvx.core.CoreUseCase
import com.valmetro.mediaroom.tvx.core.analytics.AnalyticsManager
import com.valmetro.mediaroom.tvx.core.analytics.addMediaAnalytics
import com.valmetro.mediaroom.tvx.core.helper.DeviceHelper
import com.valmetro.mediaroom.tvx.core.playback.PlaybackActivity
import com.valmetro.mediaroom.tvx.core.playback.PlaybackViewModel
import com.valmetro.mediaroom.tvx.core.playback.cast.mapper.toMediaLoadRequestData
import com.valmetro.mediaroom.tvx.core.playback.cast.ui.showCastRestrictionDialog
import com.valmetro.mediaroom.tvx.core.playback.ui.miniguide.GuideViewModel
import com.valmetro.mediaroom.tvx.core.utils.StartupTracker
import com.valmetro.mediaroom.tvx.sdk.AppBuildConfig
import com.valmetro.mediaroom.tvx.sdk.SdkCache
import com.valmetro.mediaroom.tvx.sdk.channels.ChannelsRepository
import com.valmetro.mediaroom.tvx.sdk.data.entity.Bookmark
import com.valmetro.mediaroom.tvx.sdk.data.entity.CastRestrictions
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.ParentalRating
import com.valmetro.mediaroom.tvx.sdk.data.entity.TimeInfo
import com.valmetro.mediaroom.tvx.sdk.data.entity.VideoUrlAndDrmToken
import com.valmetro.mediaroom.tvx.sdk.data.entity.configjson.ConfigJson
import com.valmetro.mediaroom.tvx.sdk.data.entity.getDelta
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.PageUseCases
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.UserUseCases
import com.valmetro.mediaroom.tvx.sdk.helper.MutableSingle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The context must be an Activity, because setupMediaSession casts it during construction, and
 * configJson is read once here for the bookmark thresholds, so later config changes do not affect
 * an existing wrapper.
 */
class PlayerWrapper(
    private val context: Context,
    private val coreUseCase: CoreUseCase,
    internal val viewModel: PlaybackViewModel,
    private val coroutineScope: CoroutineScope,
    private val sdkCache: SdkCache,
    internal val channels: ChannelsRepository,
    private val configJson: MutableSingle<ConfigJson>,
    internal val user: MutableSingle<User>,
    internal val strings: Strings,
    internal val forUser: UserUseCases,
    internal val forPage: PageUseCases,
    private val appBuildConfig: AppBuildConfig,
    private val analyticsManager: AnalyticsManager,
    private val guideViewModel: GuideViewModel,
) {
    /**
     * Reads go through .value at the moment of each call, so handlers always see the asset that is
     * current then, not the one that was playing when the wrapper was built.
     */
    private val playingAsset: StateFlow<PlayingAsset> = viewModel.playingAsset

    // 10 hours
    private val MAX_STATIC_STREAM_POSITION = 36_000_000L

    // id of current bookmark, if no bookmark is playing, it is an empty string
    internal var bookmarkId = ""

    // set id of current bookmark, if no bookmark is playing, it is an empty string
    internal var bookmarkSetId = ""

    /**
     * Resume position in seconds: pause stores the current position here, onPlayerReady seeks to
     * it, setBookmark and handlePreviousContainer fall back to it when the player reports no
     * position, and onPlayerEnded resets it to 0.
     */
    internal var bookmarkSeconds = 0

    /**
     * Falls back to 10 when the config value is 0 or negative. With 10, isBookmarkValid accepts a
     * bookmark only from second 11 onward.
     */
    private val bookmarkValidAfterSeconds = if (configJson.value.app_properties.bookmark_valid_after_seconds > 0)
        configJson.value.app_properties.bookmark_valid_after_seconds else 10
    /**
     * Falls back to 98 when the config value is not positive. It sets both the "completed" cut-off
     * in setBookmark and the upper end of the valid bookmark range.
     */
    internal val bookmarkValidBeforePercent = if (configJson.value.app_properties.bookmark_valid_before_percent > 0)
        configJson.value.app_properties.bookmark_valid_before_percent else 98

    /**
     * Assigned in playInternal once bookmarks have started, and then handed to the analytics
     * session starts in playExoplayer.
     */
    internal var analyticsContainer = Container()
    private var castSession: CastSession? = null

    /**
     * Computed only on the first READY of a recording and read through isInProgressRecording().
     */
    private var isInProgressRecording = false
    /**
     * Last position the currentPosition getter accepted; restart playback falls back to it when
     * the player reports an out-of-range position.
     */
    private var lastPosition = 0L
    /**
     * Assigned by setupMediaSession from init, so every later use happens after initialization.
     */
    private lateinit var mediaSession: MediaSessionCompat
    /**
     * Each job field holds the latest coroutine of its kind, so a new request can cancel the
     * previous one of the same kind before starting.
     */
    private var playInternalJob: Job? = null
    private var playJob: Job? = null
    private var startRemotePlaybackJob: Job? = null
    private var stopContentBookmarkJob: Job? = null
    private var updateBookmarkJob: Job? = null
    /**
     * Wall-clock time of the last start or resume. setBookmark subtracts it from the current time
     * to get played seconds, and stop uses it for the reported play duration.
     */
    private var playResumeTimeMills = 0L

    /**
     * A value of 0 means the first READY of the current stream has not been handled yet;
     * playInternal resets it, onPlayerReady sets it once, and destroy reports a play end only when
     * it is positive.
     */
    private var playStartTimeMills = 0L

    /**
     * Routes ExoPlayer callbacks to the wrapper's private handlers, so all state changes go
     * through the same code paths.
     */
    private val playerListener = object : Player.Listener {

        override fun onIsPlayingChanged(isPlaying: Boolean) = this@PlayerWrapper.onIsPlayingChanged(isPlaying)

        // Each of the four ExoPlayer playback states maps to exactly one handler.
        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_IDLE -> this@PlayerWrapper.onPlayerIdle()
                Player.STATE_BUFFERING -> this@PlayerWrapper.onPlayerBuffering()
                Player.STATE_READY -> this@PlayerWrapper.onPlayerReady()
                Player.STATE_ENDED -> this@PlayerWrapper.onPlayerEnded()
            }
        }

        override fun onPlayerError(playbackException: PlaybackException) =
            this@PlayerWrapper.onPlayerError(playbackException)
    }

    /**
     * These observers are registered with observeForever in init, which is not tied to a
     * lifecycle, so destroy must remove them.
     */
    private val everyMinuteObserver = Observer<TimeInfo> { timeInfo ->
        onEveryMinuteChanged(timeInfo)
    }
    private val playerStateObserver = Observer<String> { playerState ->
        onPlayerStateChanged(playerState)
    }

    /**
     * Recreated in playExoplayer, so the player-only startup time counts from source creation,
     * while the view model's tracker covers the whole startup.
     */
    private var startupTrackerPlayerOnly = StartupTracker()

    private val exoPLayer: ExoPlayer

    init {
        // The factory must be fully configured, including the optional codec selector, before
        // ExoPlayer.Builder takes it below.
        val renderersFactory = DefaultRenderersFactory(context)
            .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
            .forceEnableMediaCodecAsynchronousQueueing()
            .experimentalSetSynchronizeCodecInteractionsWithQueueingEnabled(true)
        val trackSelector = DefaultTrackSelector(context, AdaptiveTrackSelection.Factory())
        // When software decoding is wanted, the codec selector is narrowed before the player is
        // built.
        if (getEnableSoftwareDecoder()) {
            applyMediaDecodingRestrictions(renderersFactory)
        }
        // Caps video size on small screens before the player uses the selector.
        detectDeviceResolutionMaxSize(trackSelector)
        exoPLayer = ExoPlayer.Builder(context, renderersFactory)
            .setTrackSelector(trackSelector)
            .setMediaSourceFactory(DefaultMediaSourceFactory(context))
            .build()
        exoPLayer.addListener(playerListener)
        // The event logger is attached only in debug builds without leanback.
        if (appBuildConfig.isDebug && !appBuildConfig.hasLeanback) {
            exoPLayer.addAnalyticsListener(EventLogger(trackSelector))
        }
        setupMediaSession()
        analyticsManager.newRelic.onSectionOpened("Player")
        // The two view-model streams drive periodic bookmark saves and the live play-next PIN
        // check.
        viewModel.everyMinute.observeForever(everyMinuteObserver)
        viewModel.playerState.observeForever(playerStateObserver)
    }

    /**
     * Replaces the codec selector with one that asks MediaCodecUtil for the default decoders and
     * keeps only those whose names start with one of the listed prefixes. If no decoder for a MIME
     * type matches, the selector returns an empty list and that format has no decoder.
     */
    private fun applyMediaDecodingRestrictions(renderersFactory: DefaultRenderersFactory) {
        val androidCodecPrefixes = listOf("OMX.google.", "c2.android.", "OMX.MTK.", "c2.MTK.", "OMX.qcom.", "c2.qti.")
        renderersFactory.setMediaCodecSelector { mimeType, requiresSecureDecoder, requiresTunnelingDecoder ->
            val defaultList = MediaCodecUtil.getDecoderInfos(
                mimeType,
                requiresSecureDecoder,
                requiresTunnelingDecoder
            )
            // The order of the default list is kept, so the first matching decoder remains
            // preferred.
            defaultList.filter { codec -> androidCodecPrefixes.any { prefix -> codec.name.startsWith(prefix) } }
                .toMutableList()
        }
    }

    /**
     * CDN Required headers
     */
    private fun cdnRequestHeaders(): Map<String, String> {
        // Values are read from the device info and the current user at call time; playExoplayer
        // calls this twice, once for chunk requests and once for manifest requests.
        val headers = mapOf(
            "x-device-id" to appBuildConfig.deviceInfo.deviceId,
            "x-device-type" to appBuildConfig.deviceInfo.deviceType,
            "x-avs-session-id" to user.value.tokens.sessionId,
            "x-user-id" to user.value.profile.profileData.userId.toString()
        )
        // Entries with empty values are dropped, so a missing session or device id is left out
        // rather than sent as an empty header.
        val map = headers.filter { it.value.isNotEmpty() }
        return map
    }

    /**
     * Saves the bookmark only on even minutes, so a tick at minute 14 triggers updateBookmark and
     * one at minute 15 does not, giving roughly one save every two minutes.
     */
    private fun onEveryMinuteChanged(timeInfo: TimeInfo) {
        if (timeInfo.localDateTime.minute.rem(2) == 0) {
            updateBookmark()
        }
    }

    /**
     * Only the change to playing is reported; a change to not playing is left to the pause,
     * buffering and end handlers.
     */
    private fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            viewModel.onPlayerStateChange("PlayingStarted")
        }
    }
    private fun onPlayerBuffering() {
        viewModel.onPlayerStateChange("Buffering")
        // Paired with bufferComplete in the later-READY branch of onPlayerReady.
        analyticsManager.adobe.mediaAnalytics.buffer()
    }

    /**
     * For restart assets the end of the stream moves on to the channel's current program instead
     * of closing the screen.
     */
    private fun onPlayerEnded() {
        if (viewModel.playingAsset.value.isRestart) {
            handleNextPlayback()
        } else {
            viewModel.onPlayerStateChange("Ended")
            // Reset so a later bookmark save does not fall back to the old resume position.
            bookmarkSeconds = 0
            analyticsManager.adobe.mediaAnalytics.contentComplete()
            // The screen is closed only when the wrapper was built with an Activity context.
            if (context is Activity) {
                context.finish()
            }
        }
    }

    /**
     * Shows the error, reports it, then saves a stop-content bookmark for the failed stream.
     */
    private fun onPlayerError(playbackException: PlaybackException) {
        viewModel.showError(
            strings.error.get(),
            playbackException.message ?: "",
            "",
            playbackException
        )
        analyticsManager.adobe.actions.onPlaybackError(playbackException.message ?: "", playbackException.errorCode.toString())
        analyticsManager.adobe.mediaAnalytics.error(playbackException.errorCode.toString())
        // If a stop-content save is still running, no second one is started, so repeated errors do
        // not queue duplicate saves.
        if (stopContentBookmarkJob != null) {
            if (stopContentBookmarkJob?.isActive == true) {
                return
            }
        }
        // setBookmark is called with its defaults, so the asset, position and duration are read
        // when the coroutine runs.
        stopContentBookmarkJob = coroutineScope.launch {
            setBookmark()
        }
    }

    private fun onPlayerIdle() = viewModel.onPlayerStateChange("Idle")
    /**
     * The first READY after playInternal has reset playStartTimeMills runs the start-of-playback
     * work; later READY states, for example after buffering, only close an open buffer event.
     */
    private fun onPlayerReady() {
        if (this.playStartTimeMills == 0L) {
            // start of playback, only do this check once
            val container = this@PlayerWrapper.playingAsset.value.forContainer
            // Any asset type other than "MASTER" is reported as a trailer.
            val isTrailer = this@PlayerWrapper.playingAsset.value.assetType != "MASTER"
            val isRestart = this@PlayerWrapper.playingAsset.value.isRestart
            val isLiveOrLiveNow = container.isLive() || container.isLiveNow()

            if (!isRestart) {
                if (!isLiveOrLiveNow) {
                    // The media session is used only for non-live content; live and live-now
                    // streams leave it untouched.
                    mediaSession.isActive = true
                    setMediaSessionPlaybackStatus(PlaybackStateCompat.STATE_PLAYING)
                    if (this@PlayerWrapper.playingAsset.value.isRecording) {
                        // A recording is in progress when now falls within its start time plus
                        // duration(); for example, start 1,000,000 ms with duration 3,600,000 ms
                        // gives a window up to 4,600,000 ms.
                        val currentTimeMs = System.currentTimeMillis()
                        val startTimeMs = container.metadata.recordingStartTime
                        val stopTimeMs = container.metadata.recordingStartTime + duration()
                        isInProgressRecording = startTimeMs <= currentTimeMs && currentTimeMs <= stopTimeMs
                    }
                }
                viewModel.onPlayerStateChange("Ready")
                this.playStartTimeMills = System.currentTimeMillis()
                this@PlayerWrapper.playResumeTimeMills = this.playStartTimeMills
                // Resumes from the stored bookmark for non-live content; seekTo itself ignores the
                // call unless the player is playing or paused.
                if (bookmarkSeconds > 0 && !isLiveOrLiveNow) {
                    seekTo(TimeUnit.SECONDS.toMillis(bookmarkSeconds.toLong()))
                }
                // Runs after the bookmark seek, so an in-progress recording starts at 0 regardless
                // of its bookmark.
                if (isInProgressRecording) {
                    seekTo(0L)
                }
                // For recordings, the bookmark is used only if it lies inside the recording delta,
                // otherwise playback starts at the delta start; with delta 120,000 to 3,720,000 ms
                // and a 60 s bookmark, 60,000 is out of range, so 120,000 is used.
                if (this@PlayerWrapper.playingAsset.value.isRecording) {
                    seekTo(
                        TimeUnit.SECONDS.toMillis(bookmarkSeconds.toLong()).takeIf {
                            it >= container.getDelta().start && it <= container.getDelta().stop
                        } ?: container.getDelta().start
                    )
                }
            } else {
                // Restart playback sets playStartTimeMills, so later READY states skip this
                // block, and played-time tracking starts now.
                this.playStartTimeMills = System.currentTimeMillis()
                // Played time for restart starts now.
                playResumeTimeMills = this.playStartTimeMills
                viewModel.onPlayerStateChange("Ready")
            }
            // The bookmark in effect when playback started is logged.
            Timber.e("onPlayerReady() :: $bookmarkSeconds")

            // Trailers and main content report start events with different data; only main content
            // reports startup timings.
            if (isTrailer) {
                analyticsManager.newRelic.onTrailerStarted(
                    container.id.ifEmpty { container.metadata.contentId },
                    container.metadata.title.ifEmpty { container.metadata.label },
                    container.findChannelId().toString()
                )
            } else {
                // Player-only time runs from the latest playExoplayer call, total time from the
                // view model's tracker, both in whole milliseconds.
                val timePlayerStartup = this.startupTrackerPlayerOnly.getStartupDuration().inWholeMilliseconds
                val timeTotalStartup = viewModel.startupTracker.getStartupDuration().inWholeMilliseconds
                Timber.d(
                    "PLAYER STARTUP: %d ms player only, %d ms overall",
                    timePlayerStartup,
                    timeTotalStartup,
                )
                analyticsManager.newRelic.onPlayStarted(
                    timeTotalStartup.toInt(),
                    timePlayerStartup.toInt(),
                    container.findContentType(),
                    container.id.ifEmpty { container.metadata.contentId },
                    container.metadata.title.ifEmpty { container.metadata.label },
                    container.findChannelId().toString()
                )
            }
        } else {
            // A later READY closes the media analytics buffer event only when a session and a
            // buffer event are both open.
            if (playStartTimeMills != 0L) {
                if (analyticsManager.adobe.mediaAnalytics.isInSession) {
                    if (analyticsManager.adobe.mediaAnalytics.isInBuffer) {
                        analyticsManager.adobe.mediaAnalytics.bufferComplete()
                    }
                }
            }
        }
    }

    /**
     * Only "LiveProgramStarted" triggers a check; every other state is ignored here.
     */
    private fun onPlayerStateChanged(playerState: String) {
        if (playerState == "LiveProgramStarted") {
            viewModel.validatePlayNextPinIfNeeded()
        }
    }

    fun play(
        forContainer: Container,
        assetType: String = "MASTER",
        isBinge: Boolean = false,
        isRestart: Boolean = false,
    ) {
        // The current container is captured before the coroutine starts, so it is the one that was
        // playing at call time.
        val currentContainer = viewModel.playingAsset.value.forContainer
        // Playback is refused on rooted devices except in debug builds; in that case no job is
        // started and the earlier one keeps running.
        if (DeviceHelper.isRootedDevice(context) && !appBuildConfig.isDebug) {
            viewModel.showError(
                strings.rooted_device.get(),
                strings.not_allowed_on_rooted_devices.get(),
                "",
            )
        } else {
            // Cancelling the previous job keeps only the latest play request alive.
            playJob?.cancel()
            playJob = coroutineScope.launch {
                // The previous container is passed only when its content id differs from the new
                // one; otherwise null is passed.
                playContainer(forContainer, isRestart, assetType, currentContainer.takeIf { it.findContentId() != forContainer.findContentId() }, isBinge)
            }
        }
    }

    /**
     * Always builds a DASH source with Widevine DRM. Any exception is logged and shown in an
     * error dialog.
     */
    private fun playExoplayer(videoUrlAndToken: VideoUrlAndDrmToken, isTrailer: Boolean, isBinge: Boolean) {
        try {
            // Restarting the tracker here makes player-only startup time exclude URL and
            // entitlement fetching.
            startupTrackerPlayerOnly = StartupTracker()
            val contentUri = Uri.parse(videoUrlAndToken.videoUrl)
            // The DRM token goes only to license requests, as the Authorization header.
            val drmHeaders = mapOf("Authorization" to videoUrlAndToken.drmToken)
            // Manufacturer and model are joined without a separator, for example "Acme" and "X1"
            // give "AcmeX1".
            val userAgent = Build.MANUFACTURER?.plus(Build.MODEL) ?: "android-mobile"
            // Chunk and manifest requests use separate data source factories, each with the same
            // user agent and CDN headers.
            val dashChunkFactory =
                DefaultDashChunkSource.Factory(
                    DefaultHttpDataSource.Factory()
                        .setUserAgent(userAgent)
                        .setDefaultRequestProperties(cdnRequestHeaders())
                )
            val dataSourceFactory = DefaultHttpDataSource.Factory().setUserAgent(userAgent)
                .setDefaultRequestProperties(cdnRequestHeaders())
            val drmDashMediaSourceFactory = DashMediaSource.Factory(dashChunkFactory, dataSourceFactory)
            // The item declares an MPD MIME type, takes its license URL from config and enables
            // multi-session DRM, so key rotation across periods can request new licenses.
            val mediaItem = MediaItem.Builder()
                .setUri(contentUri)
                .setMimeType(MimeTypes.APPLICATION_MPD)
                .setDrmLicenseUri(Uri.parse(configJson.value.app_properties.widevine_url))
                .setDrmMultiSession(true)
                .setDrmUuid(C.WIDEVINE_UUID)
                .setDrmLicenseRequestHeaders(drmHeaders)
                .build()
            // The custom manifest parser replaces the default one for this source.
            val source = drmDashMediaSourceFactory
                .setManifestParser(ValmetroDashManifestParser())
                .createMediaSource(mediaItem)
            // Analytics sessions start after the source is set and before prepare, so they are
            // attached to the player from its first state change.
            exoPLayer.setMediaSource(source)
            analyticsManager.conviva.sessionStart(analyticsContainer, exoPLayer, isTrailer, videoUrlAndToken.videoUrl, channels, viewModel.playingAsset.value.isRestart)
            // The media analytics session starts only for non-live containers.
            if (!analyticsContainer.isLive()) {
                analyticsManager.adobe.mediaAnalytics.sessionStart(analyticsContainer, isTrailer, exoPLayer, isBinge)
            }
            exoPLayer.prepare()
            // Playback starts on its own as soon as the player reaches READY.
            exoPLayer.playWhenReady = true
        } catch (ex: Exception) {
            Timber.e(ex)
            viewModel.showError(
                strings.error.get(),
                ex.message ?: "",
                "",
            )
        }
    }

    /**
     * Fetches the stream, starts bookmarks, then picks local or cast playback. A newer call
     * cancels an older one that has not yet finished.
     */
    internal fun playInternal(
        realContainer: Container,
        contentType: String,
        contentId: String,
        assetId: String,
        pinCode: String,
        currentBookmarkId: String,
        currentBookmarkSetId: String,
        bookmarkSec: Int,
        isBinge: Boolean,
        isTrailer: Boolean,
        isRestart: Boolean = false,
    ) {
        playInternalJob?.cancel()
        playInternalJob = coroutineScope.launch {
            // The fetch runs on the worker dispatcher, and the result is handled back on the
            // scope's dispatcher.
            val videoUrlAndTokenResult = withContext(viewModel.workerDispatcher) {
                fetchVideoUrlAndToken(contentType, contentId, assetId, pinCode)
            }
            // A "KO" result first tries the panic dialog; only when that is not shown does the
            // generic error appear. Either way nothing is played.
            if (videoUrlAndTokenResult.response.resultCode == "KO") {
                val errorDescription = videoUrlAndTokenResult.response.errorDescription.trim()
                if (showPanicErrorDialog(realContainer, errorDescription)) {
                    return@launch
                }
                viewModel.showError(
                    strings.error.get(),
                    videoUrlAndTokenResult.response.message.trim(),
                    videoUrlAndTokenResult.response.errorDescription.trim(),
                )
                return@launch
            }
            // Any result other than "KO" is expected to carry a VideoUrlAndDrmToken.
            val videoUrlAndToken = videoUrlAndTokenResult.value as VideoUrlAndDrmToken
            if (videoUrlAndToken.videoUrl.startsWith("http://")) {
                viewModel.showError(
                    strings.error.get(),
                    "Video Source error.",
                    "",
                )
                return@launch
            }
            // Zeroing both timers makes the next READY count as the start of a new stream.
            playStartTimeMills = 0
            setPlayResumeTimeMills(0)
            // Bookmark start and the analytics container update run on the worker dispatcher
            // before any player or cast work begins.
            withContext(viewModel.workerDispatcher) {
                startPlaybackBookmarks(contentType, contentId, assetId, currentBookmarkId, currentBookmarkSetId, bookmarkSec, realContainer, isTrailer, isRestart)
                analyticsContainer = realContainer
            }
            // Cast is used only when the location is REMOTE and the session is connected;
            // otherwise the location is set to LOCAL and ExoPlayer plays.
            if (viewModel.playbackLocation == PlaybackLocation.REMOTE) {
                if (castSession != null && castSession?.isConnected == true) {
                    // Whatever the receiver was playing is stopped before the new load.
                    viewModel.stopRemotePlaybackContent()
                    startRemotePlayback(videoUrlAndToken, playingAsset.value)
                } else {
                    viewModel.updatePlaybackLocation(PlaybackLocation.LOCAL)
                    playExoplayer(videoUrlAndToken, isTrailer, isBinge)
                }
            } else {
                viewModel.updatePlaybackLocation(PlaybackLocation.LOCAL)
                playExoplayer(videoUrlAndToken, isTrailer, isBinge)
            }
            // Restart playback seeks to 0 right after starting; seekTo ignores this unless the
            // player is already playing or paused.
            if (isRestart) {
                seekTo(0L)
            }
        }
    }

    /**
     * Saves a stop-content bookmark; defaults read the asset, position and duration when the call
     * begins. The position default uses currentPosition when positive, else bookmarkSeconds.
     */
    private suspend fun setBookmark(
        container: Container = playingAsset.value.forContainer,
        assetType: String = playingAsset.value.assetType,
        playResumeTime: Long = playResumeTimeMills,
        bookmarkSec: Int = if (currentPosition > 0) TimeUnit.MILLISECONDS.toSeconds(currentPosition).toInt() else bookmarkSeconds,
        durationSeconds: Int = TimeUnit.MILLISECONDS.toSeconds(duration()).toInt(),
    ) {
        Timber.d("setBookmark()")
        // The device id comes from the platform helper, not from appBuildConfig as in the CDN
        // headers.
        val deviceId = DeviceHelper.getDeviceId(context)
        val contentId = container.findContentId()
        // Integer arithmetic: with duration 3,600 s and 98 percent the cut-off is 3,528 - 3 =
        // 3,525, so a position of 3,530 s counts as completed.
        val completed = bookmarkSec >= (bookmarkValidBeforePercent * durationSeconds / 100) - 3
        val isMaster = assetType == "MASTER"
        // Live content reports "PROGRAM" when its type is "PROGRAM" and "LIVE" otherwise; non-live
        // content has "Episode" replaced by "VOD" anywhere in its type string.
        val contentType: String = if (container.isLive() || container.isLiveNow()) {
            (if (container.findContentType() == "PROGRAM") "PROGRAM" else null)
                ?: "LIVE"
        } else {
            container.findContentType()
                .replace("Episode", "VOD")
        }

        // Only main content with a content id is saved; trailers and empty ids save nothing.
        if (contentId.isNotEmpty() && isMaster) {
            val currentTimeMills = System.currentTimeMillis()
            // Played time is wall-clock time since the last start or resume, not media position.
            val playedTimeMills = if (isMaster) {
                currentTimeMills - playResumeTime
            } else {
                currentTimeMills - 20000 // 20 sec
            }
            val playedTimeSec = TimeUnit.MILLISECONDS.toSeconds(playedTimeMills).toInt()
            var p = bookmarkSec
            // The position is clamped below the duration: with duration 3,600 s and position 3,605
            // s it becomes 3,599; with unknown duration 0 it becomes 0.
            if (1 <= durationSeconds && durationSeconds < p) {
                p = durationSeconds - 1
            } else if (durationSeconds == 0) {
                p = 0
            }
            // Played seconds below 2 are sent as 2.
            withContext(viewModel.workerDispatcher) {
                forUser.addBookmarkWithStopContent(
                    deviceId,
                    contentType,
                    contentId,
                    container.findUaid(),
                    container.findUaSeriesId(),
                    container.metadata.season,
                    container.findEpisodeNumber(),
                    completed,
                    if (playedTimeSec <= 2) 2 else playedTimeSec,
                    p,
                    container.metadata.externalId
                )
            }
        }
    }

    private fun setupMediaSession() {
        // The session lives as long as the wrapper, and destroy releases it.
        mediaSession = MediaSessionCompat(context, "PlayerWrapper")
        // Set extra flags on API 25 and below
        if (Build.VERSION.SDK_INT <= 25) {
            mediaSession.setFlags(
                MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
            )
        }
        // Disable the default behavior of the media buttons
        mediaSession.setMediaButtonReceiver(null)
        // Set the initial playback state
        mediaSession.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setActions(
                    PlaybackStateCompat.ACTION_PLAY or
                        PlaybackStateCompat.ACTION_PLAY_PAUSE
                )
                .build()
        )
        // MediaSessionCallback() has methods that handle callbacks from a media controller
        mediaSession.setCallback(MediaSessionCallback(this))
        // Requires an Activity context; any other context fails the cast below during
        // construction.
        val mediaController = MediaControllerCompat(context, mediaSession)
        MediaControllerCompat.setMediaController(context as Activity, mediaController)
    }

    /**
     * Returns true only in panic mode for error code "503-10000", after showing a dialog whose
     * body is formatted with the parental rating definition code; the caller then skips its
     * generic error.
     */
    internal fun showPanicErrorDialog(asset: Container, errorCode: String): Boolean {
        if (!viewModel.isPanicMode()) {
            return false
        }
        when (errorCode) {
            "503-10000" -> {
                val code = ParentalRating.of(asset.metadata.pcLevel).definitionCode
                val title = viewModel.getString("programming_unavailable")
                val body = viewModel.getString("programming_unavailable_body").format(code)
                viewModel.showError(title, body, "")
                return true
            }
            else -> return false
        }
    }

    /**
     * Loads the current stream on the cast receiver, starting at a position picked from the asset
     * type; it does nothing without a connected session.
     */
    private fun startRemotePlayback(
        videoUrlAndToken: VideoUrlAndDrmToken,
        asset: PlayingAsset
    ) {
        if (castSession == null || castSession?.isConnected != true) {
            return
        }
        // Recordings with an airing start use airing start plus start delta, for example 5,000,000
        // + 120,000 = 5,120,000 ms; restart uses airing start plus player position; otherwise the
        // player position, or the bookmark when the position is 0.
        val position = when {
            asset.assetData.contentType == "RECORDING" -> {
                when {
                    asset.assetData.airingStartTimeMillis > 0 -> asset.assetData.airingStartTimeMillis + asset.assetData.startDeltaTimeMillis
                    // With a stop delta but no airing start, the bookmark is raised to at least
                    // the start delta.
                    asset.assetData.stopDeltaTimeMillis != 0L -> TimeUnit.SECONDS.toMillis(bookmarkSeconds.toLong())
                        .coerceAtLeast(asset.assetData.startDeltaTimeMillis)
                    exoPLayer.currentPosition > 0 -> exoPLayer.currentPosition
                    else -> TimeUnit.SECONDS.toMillis(bookmarkSeconds.toLong())
                }
            }
            asset.isRestart -> asset.assetData.airingStartTimeMillis + exoPLayer.currentPosition
            exoPLayer.currentPosition > 0 -> exoPLayer.currentPosition
            else -> TimeUnit.SECONDS.toMillis(bookmarkSeconds.toLong())
        }
        viewModel.scheduleOpenCastPlayerEvent()
        // Keys from the media analytics map are added second, so they overwrite duplicate keys
        // from the conviva session info.
        val contextData = LinkedHashMap<String, Any>()
        contextData.putAll(analyticsManager.conviva.contentInfoForSession)
        contextData.putAll(
            analyticsManager.adobe.newContextDataForActions().addMediaAnalytics(
                asset.forContainer
            )
        )
        // Nothing is loaded when the session has no remote media client.
        castSession?.let { session ->
            session.remoteMediaClient?.let { remoteMediaClient ->
                remoteMediaClient.load(
                    asset.toMediaLoadRequestData(
                        videoUrlAndToken.videoUrl,
                        videoUrlAndToken.drmToken,
                        DeviceHelper.getDeviceId(context),
                        configJson.value.app_properties.widevine_url,
                        position,
                        isClosedCaptionsEnabled(),
                        isAudioDescriptionEnabled(),
                        getClosedCaptionTracks().isNotEmpty(),
                        getAudioDescriptionTracks().isNotEmpty(),
                        bookmarkId,
                        bookmarkSetId,
                        user.value.isParentalPinEnabled(),
                        user.value.settings.language,
                        contextData
                    )
                )
            }
        }
    }

    /**
     * Runs on the worker dispatcher, so callers on the main dispatcher are not blocked.
     */
    private suspend fun stopKeepAlive() {
        withContext(viewModel.workerDispatcher) {
            forUser.stopKeepAliveForPlayback()
        }
    }

    /**
     * Casting is blocked for RESTRICT_ALL, or for RESTRICT_IN_HOME_ONLY while the user is out of
     * home; in those cases a dialog lets the user play locally or leave.
     */
    internal fun tryToCast(
        castRestriction: CastRestrictions,
        container: Container,
        contentType: String,
        contentId: String,
        assetId: String,
        pinCode: String,
        currentBookmarkId: String,
        currentBookmarkSetId: String,
        bookmarkSec: Int,
        isBinge: Boolean,
        isTrailer: Boolean,
    ) {
        if (castRestriction == CastRestrictions.RESTRICT_ALL
            || (castRestriction == CastRestrictions.RESTRICT_IN_HOME_ONLY && user.value.isOutOfHome())
        ) {
            showCastRestrictionDialog(
                context,
                viewModel,
                castRestriction,
                {
                    // The play-locally choice sets the location to LOCAL and ends the cast session
                    // before playInternal, so playInternal takes the local path; isRestart is left
                    // at its default false.
                    viewModel.updatePlaybackLocation(PlaybackLocation.LOCAL)
                    viewModel.endCastSession()
                    playInternal(
                        container,
                        contentType,
                        contentId,
                        assetId,
                        pinCode,
                        currentBookmarkId,
                        currentBookmarkSetId,
                        bookmarkSec,
                        isBinge,
                        isTrailer
                    )
                },
                {
                    // The leave choice closes the screen only when the context is a
                    // PlaybackActivity.
                    val activity = if (context is PlaybackActivity) context else null
                    activity?.finish()
                }
            )
        } else {
            playInternal(
                container,
                contentType,
                contentId,
                assetId,
                pinCode,
                currentBookmarkId,
                currentBookmarkSetId,
                bookmarkSec,
                isBinge,
                isTrailer
            )
        }
    }

    private fun updateBookmark() {
        // duration() can return ExoPlayer's C.TIME_UNSET, a negative value, which makes
        // durationSecs negative and skips the save below.
        val durationSecs = TimeUnit.MILLISECONDS.toSeconds(this.duration()).toInt()
        val positionSecs = TimeUnit.MILLISECONDS.toSeconds(this.currentPosition).toInt()
        val isLive = playingAsset.value.isLive
        val isMaster = playingAsset.value.assetType == "MASTER"
        val hasBookmark = bookmarkId.isNotEmpty() && bookmarkSetId.isNotEmpty()
        // Saves only for non-live, non-trailer main content that is playing, has both bookmark ids
        // set, has a known positive duration, and is positioned no later than that duration.
        val updateBookmark = !isLive &&
                playingAsset.value.assetType != "TRAILER" &&
                isPlaying && isMaster && hasBookmark && durationSecs > 0 && positionSecs <= durationSecs
        if (updateBookmark) {
            val forContainer = playingAsset.value.forContainer
            // Type and id come from the first on-demand detail when there is one, and otherwise
            // from the container itself.
            val container = forContainer.details.onDemand.firstOrNull()
            val contentType = container?.findContentType() ?: forContainer.findContentType()
            val contentId = container?.findContentId() ?: forContainer.findContentId()
            if (contentType.isNotEmpty() && contentId.isNotEmpty()) {
                // A newer save cancels a previous one that is still running.
                updateBookmarkJob?.cancel()
                updateBookmarkJob = coroutineScope.launch(viewModel.workerDispatcher) {
                    saveBookmarkPosition(durationSecs, contentType, contentId, positionSecs)
                }
            }
        }
    }

    fun destroy() {
        // A stop-content save that is still running is cancelled, and a new one is started below.
        if (stopContentBookmarkJob != null && stopContentBookmarkJob?.isActive == true) {
            stopContentBookmarkJob?.cancel()
        }
        // The bookmark save and the keep-alive stop run only for local playback; cast playback is
        // left alone.
        if (viewModel.playbackLocation == PlaybackLocation.LOCAL) {
            stopContentBookmarkJob = coroutineScope.launch {
                setBookmark()
            }
        }
        if (viewModel.playbackLocation == PlaybackLocation.LOCAL) {
            coroutineScope.launch {
                stopKeepAlive()
            }
        }
        // Only the player-state observer is removed here; the minute observer is removed after the
        // jobs are cancelled, and stop runs before the player is released.
        viewModel.playerState.removeObserver(playerStateObserver)
        stop()
        exoPLayer.release()
        mediaSession.release()
        exoPLayer.removeListener(playerListener)
        playJob?.cancel()
        playInternalJob?.cancel()
        updateBookmarkJob?.cancel()
        viewModel.everyMinute.removeObserver(everyMinuteObserver)

        // A play-end event is sent only when a stream reached its first READY.
        if (this.playStartTimeMills > 0) {
            val container = playingAsset.value.forContainer
            val channelNumber = container.findChannelId().toString()
            analyticsManager.newRelic.onPlayEnd(
                container.id.ifEmpty { container.metadata.contentId },
                container.metadata.title.ifEmpty { container.metadata.label },
                channelNumber,
                TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - this.playStartTimeMills)
            )
        }
    }

    /**
     * Returns duration in milliseconds, from the first rule that applies. Live with both airing
     * times uses end minus start; recordings use the delta; trailers use the player; positive
     * metadata seconds are converted, for example 2,700 s gives 2,700,000 ms; otherwise the player
     * value is used, which ExoPlayer gives as C.TIME_UNSET while unknown.
     */
    fun duration(forContainer: Container = playingAsset.value.forContainer): Long {
        val hasAiring = forContainer.metadata.airingStartTime > 0 && forContainer.metadata.airingEndTime > 0
        val airingDuration = forContainer.metadata.airingEndTime - forContainer.metadata.airingStartTime

        return if ((forContainer.isLive() || forContainer.isLiveNow()) && hasAiring) {
            airingDuration
        } else if (playingAsset.value.isRecording) {
            forContainer.getDelta().duration
        } else if (playingAsset.value.isTrailer) {
            exoPLayer.duration
        } else if (forContainer.metadata.duration > 0) {
            TimeUnit.SECONDS.toMillis(forContainer.metadata.duration.toLong())
        } else {
            exoPLayer.duration
        }
    }

    /**
     * Returns audio description tracks
     */
    fun getAudioDescriptionTracks(): List<TrackGroup> {
        // An empty list is returned while the selector has no mapped track info yet, as before the
        // tracks are known.
        val list: ArrayList<TrackGroup> = ArrayList()
        val trackSelector =
            exoPLayer.trackSelector as DefaultTrackSelector
        val mappedTrackInfo =
            trackSelector.currentMappedTrackInfo ?: return list
        for (i in 0 until mappedTrackInfo.rendererCount) {
            val trackGroups = mappedTrackInfo.getTrackGroups(i)
            if (mappedTrackInfo.getRendererType(i) == C.TRACK_TYPE_AUDIO) {
                for (ci in 0 until trackGroups.length) {
                    // Only the first format of each group is checked; groups whose language equals
                    // "et" count as audio description.
                    if (trackGroups[ci].getFormat(0).language.equals("et")) {
                        list.add(trackGroups[ci])
                    }
                }
            }
        }
        return list
    }

    /**
     * Returns closed caption tracks
     */
    fun getClosedCaptionTracks(): List<TrackGroup> {
        // Every track group on every text renderer is returned; an empty list means no track info
        // is known yet.
        val list: ArrayList<TrackGroup> = ArrayList()
        val trackSelector =
            exoPLayer.trackSelector as DefaultTrackSelector
        val mappedTrackInfo =
            trackSelector.currentMappedTrackInfo ?: return list
        for (i in 0 until mappedTrackInfo.rendererCount) {
            val trackGroups = mappedTrackInfo.getTrackGroups(i)
            if (mappedTrackInfo.getRendererType(i) == C.TRACK_TYPE_TEXT) {
                for (ci in 0 until trackGroups.length) {
                    list.add(trackGroups[ci])
                }
            }
        }
        return list
    }

    val currentPosition: Long
        get() {
            // For restart assets, a player position above MAX_STATIC_STREAM_POSITION is not
            // reported: the getter seeks back to lastPosition and returns it. Reading this
            // property can therefore move playback.
            return if (playingAsset.value.isRestart &&
                exoPLayer.currentPosition > MAX_STATIC_STREAM_POSITION &&
                exoPLayer.currentPosition > 0
            ) {
                exoPLayer.seekTo(lastPosition)
                lastPosition
            } else {
                // Every accepted reading becomes the fallback for later out-of-range readings.
                lastPosition = exoPLayer.currentPosition
                exoPLayer.currentPosition
            }
        }

    fun getExoPLayer(): ExoPlayer = exoPLayer

    /**
     * Returns the player's duration, not its current position.
     */
    fun getLivePosition(): Long {
        return exoPLayer.duration
    }

    fun getStrings(): Strings {
        return strings
    }

    fun getUser(): MutableSingle<User> {
        return user
    }

    fun getViewModel(): PlaybackViewModel {
        return viewModel
    }

    /**
     * Both flags are read from the user's settings at call time.
     */
    fun isAudioDescriptionEnabled(): Boolean {
        return user.value.settings.isAudioDescriptionEnabled
    }

    fun isClosedCaptionsEnabled(): Boolean {
        return user.value.settings.isClosedCaptionsEnabled
    }

    fun isInProgressRecording(): Boolean {
        return isInProgressRecording
    }

    /**
     * True when not playing, with the player neither idle nor ended, playback not suppressed and
     * no error; so buffering with playWhenReady set also counts as paused.
     */
    fun isPaused(): Boolean {
        return !isPlaying && exoPLayer.playbackState != Player.STATE_IDLE &&
                exoPLayer.playbackState != Player.STATE_ENDED && exoPLayer.playbackSuppressionReason == Player.PLAYBACK_SUPPRESSION_REASON_NONE &&
                exoPLayer.playerError == null
    }

    val isPlaying: Boolean get() = exoPLayer.isPlaying

    /**
     * Non-recordings always pass; for recordings, progress must lie within the delta start and
     * stop, inclusive, in the same unit as those bounds.
     */
    fun isWithinRecordingDelta(progress: Int): Boolean {
        return if (playingAsset.value.isRecording) {
            val d = playingAsset.value.forContainer.getDelta()
            d.start <= progress && progress <= d.stop
        } else {
            true
        }
    }

    /**
     * Lifecycle entry points delegate directly to the public control methods.
     */
    fun onDestroy() = destroy()

    fun onPause() = pause()

    fun onResume() = resume()

    fun onStop() = stop()

    fun pause() {
        // The resume position is stored whenever there is an active stream, even when it is
        // already paused.
        if (isPlaying || isPaused()) {
            bookmarkSeconds =
                TimeUnit.MILLISECONDS.toSeconds(currentPosition).toInt()
            val isLive =
                playingAsset.value.forContainer.isLive() || playingAsset.value.forContainer.isLiveNow()
            // Only a playing stream is actually paused; live content leaves the media session
            // unchanged.
            if (isPlaying) {
                if (!isLive) {
                    mediaSession.isActive = true
                    setMediaSessionPlaybackStatus(PlaybackStateCompat.STATE_PAUSED)
                }
                exoPLayer.pause()
                viewModel.onPlayerStateChange("Paused")
                analyticsManager.adobe.mediaAnalytics.pause()
            }
        }
    }

    fun resume() {
        if (isPaused()) {
            Timber.e("resume()")
            val isLive =
                playingAsset.value.forContainer.isLive() || playingAsset.value.forContainer.isLiveNow()
            if (!isLive) {
                mediaSession.isActive = true
                setMediaSessionPlaybackStatus(PlaybackStateCompat.STATE_PLAYING)
            }
            // Resetting the resume time makes setBookmark count played time from this resume, not
            // from the start.
            playResumeTimeMills = System.currentTimeMillis()
            exoPLayer.play()
            viewModel.onPlayerStateChange("Resumed")
            analyticsManager.adobe.mediaAnalytics.play()
        }
    }

    fun remainingTime(recording: Container = playingAsset.value.forContainer): Long {
        recording.isRecording()
        // The remaining time is delta duration minus time played since the delta start; with start
        // 120,000, duration 3,600,000 and position 720,000 ms it is 3,000,000 ms.
        val d = recording.getDelta()
        return d.duration - (currentPosition - d.start)
    }

    fun seekTo(positionMills: Long) {
        // Seeks are ignored unless there is an active stream.
        if (isPlaying || isPaused()) {
            val isLive = playingAsset.value.forContainer.isLive() || playingAsset.value.forContainer.isLiveNow()
            val isRecording = playingAsset.value.isRecording
            val container = playingAsset.value.forContainer
            // The media session is updated before the range check, so it shows playing even when
            // the seek below is skipped.
            if (!isLive) {
                mediaSession.isActive = true
                setMediaSessionPlaybackStatus(PlaybackStateCompat.STATE_PLAYING)
            }
            val delta = container.getDelta()
            val start = delta.start
            // Recordings accept only positions inside the delta, inclusive; other content accepts
            // any position.
            val isWithinDelta = !isRecording || (positionMills <= delta.stop && start <= positionMills)
            if (isWithinDelta) {
                exoPLayer.seekTo(positionMills)
            }
        }
    }

    fun setAudioDescriptionEnabled(value: Boolean) {
        // The setting is saved to the cache in the background, while the track change below
        // happens right away.
        coroutineScope.launch(Dispatchers.Default) {
            sdkCache.updateUser(isAudioDescriptionEnabled = value)
        }
        val trackSelector =
            exoPLayer.trackSelector as DefaultTrackSelector
        // Without mapped track info there is nothing to change, but the setting has still been
        // saved.
        val mappedTrackInfo = trackSelector.currentMappedTrackInfo ?: return
        // Only the first audio renderer is considered.
        val indexOfRender = (0 until mappedTrackInfo.rendererCount)
            .firstOrNull { mappedTrackInfo.getRendererType(it) == C.TRACK_TYPE_AUDIO }
            ?: C.INDEX_UNSET
        if (indexOfRender > -1) {
            val trackGroups = mappedTrackInfo.getTrackGroups(indexOfRender)
            // Enabling overrides the selection to track 0 of the first group whose language is
            // "et"; if there is none, the selection stays unchanged.
            if (value) {
                // Select the first audio description track
                val tracks = (0 until trackGroups.length).firstOrNull {
                    trackGroups[it].getFormat(0).language.equals("et")
                } ?: C.INDEX_UNSET
                if (tracks >= 0) {
                    val override = SelectionOverride(
                        tracks,
                        0
                    )
                    trackSelector.setParameters(
                        trackSelector
                            .buildUponParameters()
                            .setSelectionOverride(
                                indexOfRender,
                                mappedTrackInfo.getTrackGroups(
                                    indexOfRender
                                ),
                                override
                            )
                    )
                }
            } else {
                // Select the first regular audio track, skipping AC-3 when software decoding is on
                val tracks = (0 until trackGroups.length).firstOrNull {
                    // Disabling picks the first group not tagged "et"; in software decoder mode,
                    // groups whose codecs start with "ac-3" are skipped as well.
                    val format = trackGroups[it].getFormat(0)
                    !format.language.equals("et") && !(getEnableSoftwareDecoder() && format.codecs?.startsWith("ac-3") == true)
                } ?: C.INDEX_UNSET
                if (tracks >= 0) {
                    trackSelector.setParameters(
                        trackSelector
                            .buildUponParameters()
                            .setSelectionOverride(
                                indexOfRender,
                                mappedTrackInfo.getTrackGroups(
                                    indexOfRender
                                ),
                                SelectionOverride(
                                    tracks,
                                    0
                                )
                            )
                    )
                }
            }
        }
    }

    fun setClosedCaptionsEnabled(value: Boolean) {
        // As with audio description, the saved setting and the track change are independent.
        coroutineScope.launch(Dispatchers.Default) {
            sdkCache.updateUser(isClosedCaptionsEnabled = value)
        }
        val trackSelector =
            exoPLayer.trackSelector as DefaultTrackSelector
        val mappedTrackInfo = trackSelector.currentMappedTrackInfo ?: return
        val indexOfRender = (0 until mappedTrackInfo.rendererCount)
            .firstOrNull { mappedTrackInfo.getRendererType(it) == C.TRACK_TYPE_TEXT }
            ?: C.INDEX_UNSET
        if (indexOfRender > -1) {
            // Enabling always overrides to track 0 of group 0 on the first text renderer.
            val override = SelectionOverride(0, 0)
            if (value) {
                trackSelector.setParameters(
                    trackSelector
                        .buildUponParameters()
                        .setSelectionOverride(
                            indexOfRender,
                            mappedTrackInfo.getTrackGroups(
                                indexOfRender
                            ),
                            override
                        )
                )
            } else {
                // Disabling clears the override and leaves text selection to the selector's
                // parameters.
                trackSelector.setParameters(
                    trackSelector
                        .buildUponParameters()
                        .clearSelectionOverride(
                            indexOfRender,
                            mappedTrackInfo.getTrackGroups(
                                indexOfRender
                            )
                        )
                )
            }
        }
    }

    // Update the media session PlaybackState so states will be same for Services and Activity
    internal fun setMediaSessionPlaybackStatus(state: Int) {
        // Every state advertises the same action set; the position comes from currentPosition,
        // which may seek on restart assets, and the speed is always 1.0.
        mediaSession.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setActions(
                    PlaybackStateCompat.ACTION_PLAY_PAUSE or
                        PlaybackStateCompat.ACTION_SEEK_TO or
                        PlaybackStateCompat.ACTION_FAST_FORWARD or
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                        PlaybackStateCompat.ACTION_REWIND or
                        PlaybackStateCompat.ACTION_PLAY or
                        PlaybackStateCompat.ACTION_PAUSE
                )
                .setState(state, currentPosition, 1.0f)
                .build()
        )
    }

    /**
     * playInternal uses this to zero the resume time before a new stream.
     */
    fun setPlayResumeTimeMills(playResumeTimeMills: Long) {
        this.playResumeTimeMills = playResumeTimeMills
    }

    /**
     * Stops playback and returns true once a recording reaches or passes its delta stop; otherwise
     * it returns false without side effects.
     */
    fun shouldStopRecordingPlay(): Boolean {
        return if (playingAsset.value.isRecording) {
            val d = playingAsset.value.forContainer.getDelta()
            val isPastD = currentPosition >= d.stop && playingAsset.value.isRecording
            if (isPastD) {
                stop()
                true
            } else {
                false
            }
        } else {
            false
        }
    }

    fun startCastPlayback() {
        val asset = viewModel.playingAsset.value
        startRemotePlaybackJob?.cancel()
        // A newer cast start cancels an earlier one that has not finished.
        startRemotePlaybackJob = coroutineScope.launch {
            // Analytics sessions are ended only if a stream is active, before the same asset is
            // played again with its type and restart flag.
            if (isPlaying || isPaused()) {
                analyticsManager.adobe.mediaAnalytics.startCasting().end()
                analyticsManager.conviva.sessionEnd()
            }
            play(asset.forContainer, asset.assetType, isRestart = asset.isRestart)
        }
    }

    /**
     * The default reports time since the last resume. handlePreviousContainer passes its own start
     * time, captured before pause, and the item that ended: by then the playing asset is the next one.
     */
    fun stop(playStartTime: Long = playResumeTimeMills, container: Container = playingAsset.value.forContainer) {
        // Live content leaves the media session unchanged; analytics sessions are ended on every
        // call.
        val isLive =
            playingAsset.value.forContainer.isLive() || playingAsset.value.forContainer.isLiveNow()
        if (!isLive) {
            mediaSession.isActive = true
            setMediaSessionPlaybackStatus(PlaybackStateCompat.STATE_STOPPED)
        }
        analyticsManager.adobe.mediaAnalytics.end()
        analyticsManager.conviva.sessionEnd()
        exoPLayer.stop()
        // During cast, the player is stopped but its media items are kept.
        if (viewModel.playbackLocation != PlaybackLocation.REMOTE) {
            exoPLayer.clearMediaItems()
        }
        val contentId = container.findContentId()
        // The play-end event is sent only when the container has a content id.
        if (contentId.isNotEmpty()) {
            val channelNumber = container.findChannelId().toString()
            analyticsManager.newRelic.onPlayEnd(
                contentId,
                container.metadata.title.ifEmpty { container.metadata.label },
                channelNumber,
                TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - playStartTime)
            )
        }
    }

    /**
     * Passing null clears the session, and playInternal and startRemotePlayback then fall back or
     * do nothing.
     */
    fun updateCastSession(castSession: CastSession?) {
        this.castSession = castSession
    }

    /**
     * Resolves the playable container and its entitlement and bookmarks, returning the container,
     * an error detail and an error description, in that order. Both strings are empty when
     * everything is fine.
     */
    internal suspend fun checkErrorsReturnContainerAndBookmarks(forContainer: Container, isRestart: Boolean): Triple<Container, String, String> {
        var container = forContainer
        var isError = ""
        var errorDetail = ""
        val isLive = forContainer.isLive()
        Timber.d("checkErrors() > onDemand")
        // Live or non-UA-compatible containers are used as they are; otherwise on-demand entries
        // are loaded by the container's UA id.
        val onDemandList = if (isLive || !forContainer.isUaCompatible()) {
            listOf(forContainer)
        } else {
            withContext(viewModel.workerDispatcher) {
                forPage.getOnDemand(forContainer.findUaid(), 5, true).value
            }
        }

        // The match is by content id first, then by UA id, and falls back to the original
        // container.
        val onDemandMatch = onDemandList.find { it.findContentId() == forContainer.findContentId() }
            ?: onDemandList.find { it.findUaid() == forContainer.findUaid() }
            ?: forContainer
        container = onDemandMatch

        // Blocking and feature flags are copied onto the extended metadata of the currently
        // playing asset's container, not onto the resolved one.
        if (!container.isEmpty()) {
            container.metadata.extendedMetadata.let { emd ->
                playingAsset.value.forContainer.metadata.extendedMetadata.let { rmd ->
                    rmd.updateFwdBlocked(emd.fwdBlocked)
                    rmd.updateRwdBlocked(emd.rwdBlocked)
                    rmd.updateHasDv(emd.hasDV)
                    rmd.updatehasCc(emd.hasCC)
                }
            }
        }

        container.apply {
            updateContentType(if (isLive) "LIVE" else "VOD")
            // Live containers with a positive channel id use that id as their content id; restart
            // keeps the existing content id.
            if (!isRestart) updateContentId(if (isLive && forContainer.findChannelId() > 0) forContainer.findChannelId().toString() else findContentId())
        }

        Timber.d("checkErrors() > entitlement")
        // The loader checks entitlement and whether the container is playable, and it also returns
        // bookmarks.
        val entitlementAndBookmarksResult = withContext(viewModel.workerDispatcher) {
            // final check on entitlement and check if it's playable
            EntitlementAndBookmarksLoader(this@PlayerWrapper, container).load()
        }

        // Any result code other than "OK" fills in both the description and the detail.
        if (entitlementAndBookmarksResult.response.resultCode != "OK") {
            isError = entitlementAndBookmarksResult.response.errorDescription.trim()
            errorDetail = entitlementAndBookmarksResult.response.message.trim()
        }
        // An empty result falls back to an empty container, which has no entitlement or bookmarks
        // to copy.
        val updatedContainer = entitlementAndBookmarksResult.value.firstOrNull() ?: Container()
        val bookmarkList = updatedContainer.findBookmarks()
        val entitlement = updatedContainer.findEntitlement()

        // Entitlement and bookmarks replace the container's own only when they are present.
        if (!entitlement.isEmpty) container.updateEntitlement(entitlement)
        if (bookmarkList.isNotEmpty()) container.updateBookmarks(bookmarkList)

        val hasErrors = if (entitlement.isEmpty) Pair(false, "") else entitlement.getFirstAvailableError(strings, user.value.isOutOfHome(), false, false)
        // The response message takes precedence; otherwise the entitlement's first error text is
        // used when it reports an error.
        errorDetail = if (errorDetail.isNotEmpty()) errorDetail else if (hasErrors.first) hasErrors.second else errorDetail

        return Triple(container, errorDetail, isError)
    }

    private fun detectDeviceResolutionMaxSize(trackSelector: DefaultTrackSelector) {
        // System display metrics follow the current orientation, but checking either dimension
        // makes the result the same in both.
        val height = Resources.getSystem().displayMetrics.heightPixels
        val width = Resources.getSystem().displayMetrics.widthPixels

        // When either side is below 800 px, video is capped at 1024x576; for example, a 720x1280
        // screen is capped.
        if (width < 800 || height < 800) {
            trackSelector.setParameters(
                trackSelector
                    .buildUponParameters()
                    .setMaxVideoSize(1024, 576)
            )
        }
    }

    private fun getEnableSoftwareDecoder(): Boolean {
        // The check is re-evaluated on each call and is used both in init and when picking audio
        // tracks.
        val forceSoftwareRendering = viewModel.forceSoftwareRendering
        // Besides the view model's force flag, two hard-coded Build.MANUFACTURER and Build.MODEL
        // checks turn on software decoding.
        val softwareDolbyDecoder = if (forceSoftwareRendering) true else (Build.MANUFACTURER.equals("Google", true) && Build.MODEL.lowercase(Locale.ENGLISH).contains("pixel")) ||
                (Build.MANUFACTURER.equals("samsung", true) && Build.MODEL.lowercase(Locale.ENGLISH) == "sm-t220")
        return softwareDolbyDecoder
    }

    private fun handleNextPlayback() {
        // Runs when a restart stream ends, and moves on to what the guide's current channel is
        // playing now.
        coroutineScope.launch {
            val channel = guideViewModel.currentChannel
            // When the guide snapshot has no playable program, nothing happens and the screen
            // stays on the ended stream.
            val program = guideViewModel.getCurrentPlayableProgramFromEpgSnapshot(channel)
            program?.let {
                // When restart is not allowed, a toast is shown and the program is played with
                // isRestart false.
                val isRestart = viewModel.restartUseCase.checkIfRestartIsAllowed(
                    it,
                    channel
                )
                if (!isRestart) {
                    viewModel.showToastForPlaybackLive()
                }
                // The playing asset is set to an empty container with the new flag before play is
                // called.
                viewModel.onPlayingAssetChange(
                    forContainer = Container(),
                    isRestart = isRestart
                )
                play(
                    program,
                    "MASTER",
                    isRestart = isRestart
                )
            }
        }
    }

    internal suspend fun handlePreviousContainer(container: Container) {
        // The position and resume time are captured before pause and stop change player state, and
        // then passed to stop and setBookmark.
        val positionSecs = if (this.currentPosition > 0) TimeUnit.MILLISECONDS.toSeconds(this.currentPosition).toInt() else bookmarkSeconds
        val resumeTimeMills = playResumeTimeMills
        // Containers without a content id are not stopped or bookmarked.
        if (container.findContentId().isNotEmpty()) {
            pause()
            stop(resumeTimeMills, container)
            setBookmark(container, playResumeTime = resumeTimeMills, bookmarkSec = positionSecs)
            // The keep-alive is stopped only after the bookmark has been saved.
            stopKeepAlive()
        }
    }

    internal fun Bookmark.inSeconds(container: Container): Int {
        // Duration is taken for the given container, not the current asset, so validity is judged
        // against the item the bookmark belongs to.
        val durationSeconds = TimeUnit.MILLISECONDS.toSeconds(duration(container))
        // Invalid bookmarks resolve to 0, which makes onPlayerReady skip the resume seek.
        return if (isBookmarkValid(startDeltaTime, durationSeconds)) startDeltaTime else 0
    }

    /**
     * Is the bookmark position within the <b>valid range</b>?
     * <p>
     * (The range is taken from the config file.)
     *
     * @param bkmkSec bookmark position in seconds
     * @param durationSecs duration of the playable item in seconds
     * @return true if the bookmark position is within valid range of the item's timeline
     */
    private fun isBookmarkValid(bkmkSec: Int, durationSecs: Long): Boolean {
        // With a duration of 3,600 s and 98 percent, the tail is 3,528 - 3 = 3,525; with the
        // default 10 s floor, valid positions are 11 to 3,525 s.
        val tail = ((durationSecs * bookmarkValidBeforePercent / 100) - 3)
        // A zero or negative duration makes every bookmark invalid.
        return durationSecs > 0 && (bookmarkValidAfterSeconds + 1) <= bkmkSec && bkmkSec <= tail
    }

    companion object
}
