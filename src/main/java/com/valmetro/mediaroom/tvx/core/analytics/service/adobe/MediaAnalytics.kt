/*
 * Tracks one ExoPlayer playback session with an Adobe Media tracker, turning player callbacks and
 * app calls into Media SDK events plus extra bookmark, seek, binge and recording actions.
 * sessionStart must run first: it stores the content, attaches a PlaybackStatsListener and a
 * bitrate listener to the player, creates the tracker and sends session start, play and a
 * fullscreen state. Later calls return early while Adobe is not running or no tracker exists. end
 * and error send a bookmark, close the session and detach the listeners. The mediaMetaData built
 * at session start is reused by the seek, recording and closed caption calls.
 */
package com.valmetro.mediaroom.tvx.core.analytics.service.adobe

import android.text.TextUtils
import com.adobe.marketing.mobile.Media
import com.adobe.marketing.mobile.MediaTracker
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.PlaybackStatsListener
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.valmetro.mediaroom.tvx.core.analytics.addAnalyticsKeysAndFormatMap
import com.valmetro.mediaroom.tvx.core.analytics.addGenericUserAnalytics
import com.valmetro.mediaroom.tvx.core.analytics.addMediaAnalytics
import com.valmetro.mediaroom.tvx.core.analytics.formatForAdobe
import com.valmetro.mediaroom.tvx.core.analytics.service.Adobe
import com.valmetro.mediaroom.tvx.core.analytics.service.adobe.enums.FindingSection
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import java.text.SimpleDateFormat
import java.util.Locale

class MediaAnalytics(private val adobe: Adobe) {
    /**
     * Read once at construction; the cast throws if the value is null or not a User, so a user
     * must be present before this class is built.
     */
    private val currentUser = sdk.forUser.user.value as User
    private var globalContent: Container? = null
    var isInSession = false
        private set
    var isInBuffer = false
        private set
    private var mediaObject: HashMap<String, Any>? = null
    private var mediaMetaData = HashMap<String, String>()
    /**
     * Overwritten on every video input format change and fed into the QoE object.
     */
    var bitRate = 0
    private var analyticsListener: AnalyticsListener? = null
    private var tracker: MediaTracker? = null
    private var player: ExoPlayer? = null
    /**
     * Replaced on each sessionStart; its total play time stands in for the playhead on live
     * content.
     */
    var pbStats: PlaybackStatsListener? = null
        private set
    /**
     * These two are one-shot inputs for newExtraData, which resets them after building the
     * products string.
     */
    var isPlaybackInitiatedDirectlyFromSwimlane = false
    var swimlaneTitleMobile = ""
    private var isCasting = false
    private var isTrailer = false
    private var notStillWatching = false

    // Builds the products string and play type sent along with the session start
    private fun newExtraData(content: Container?): Map<String, String> {
        if (content == null) {
            return emptyMap<String, String>()
        }
        // Custom sections report their customValue, all others their fixed value.
        val findingSection =
            if (adobe.heartbeatTrackingFindingSection == FindingSection.Custom) adobe.heartbeatTrackingFindingSection.customValue else adobe.heartbeatTrackingFindingSection.value
        val showName =
            if (content.metadata.title.isEmpty()) "unknown" else content.metadata.title.formatForAdobe()
        // Only a case-insensitive "episode" counts as tv_shows; any other content type, including
        // an empty one, is reported as movies.
        val contentType =
            if (content.metadata.extendedMetadata.dlum.contentType.equals(
                    "episode",
                    ignoreCase = true
                )
            ) "tv_shows" else "movies"
        var extraAnalytics = mutableMapOf<String, String>()
        // The products string has the form ";umId;;;;eVar5=section|eVar6=show|eVar7=type". When
        // playback came straight from a swimlane, the swimlane title replaces the finding section
        // in eVar5.
        if (!isPlaybackInitiatedDirectlyFromSwimlane) extraAnalytics["&&products"] =
            ";" + content.metadata.extendedMetadata.dlum.umId.formatForAdobe() + ";;;;eVar5=" + findingSection + "|eVar6=" + showName.formatForAdobe() + "|eVar7=" + contentType else extraAnalytics["&&products"] =
            ";" + content.metadata.extendedMetadata.dlum.umId.formatForAdobe() + ";;;;eVar5=" + swimlaneTitleMobile.formatForAdobe() + "|eVar6=" + showName.formatForAdobe() + "|eVar7=" + contentType
        // Checked before the reset below, so the flag reflects the swimlane that started this
        // playback.
        if (swimlaneTitleMobile.formatForAdobe().contains("on_now", ignoreCase = true)) {
            extraAnalytics["aa.video.onNow.event"] = "1"
        }
        // Cleared so a later session that does not start from a swimlane does not inherit this
        // title.
        isPlaybackInitiatedDirectlyFromSwimlane = false
        swimlaneTitleMobile = ""
        var playtype = HashMap<String, String>()
        val playtypeKey = "aa.video.playtype"
        // Uses the finding section even when eVar5 carried the swimlane title.
        if (findingSection == FindingSection.MoreLikeThis.value) {
            playtype[playtypeKey] = "recommendation"
        } else {
            playtype[playtypeKey] = "standard_listing"
        }
        extraAnalytics.putAll(playtype)

        val extraData = extraAnalytics
        var mMap = LinkedHashMap<String, String>()
        // Copies into an insertion-ordered map, dropping any entry whose value is empty.
        for ((key, value) in extraData.entries) {
            if (value.isNotEmpty()) {
                mMap[key] = value
            }
        }

        return mMap
    }

    /**
     * The player reference is kept after removal, so a repeated call only repeats the removal.
     */
    private fun removePlayBackListener() {
        if (pbStats != null && player != null) {
            player!!.removeAnalyticsListener(pbStats!!)
        }
        if (analyticsListener != null && player != null) {
            player!!.removeAnalyticsListener(analyticsListener!!)
        }
    }

    /**
     * Height maps to a format: 2160 and above give 4k, 720 to 2159 give hd, and anything lower
     * gives sd. For example, 1080 gives hd and 480 gives sd; null leaves the keys unchanged.
     */
    private fun setMediaFormat(videoHeight: Int?) {
        if (videoHeight != null) {
            if (videoHeight >= 2160) {
                mediaMetaData["a.media.format"] = "4k"
                mediaMetaData["aa.media.format"] = "4k"
            } else if (videoHeight >= 1080) {
                mediaMetaData["a.media.format"] = "hd"
                mediaMetaData["aa.media.format"] = "hd"
            } else if (videoHeight >= 720) {
                mediaMetaData["a.media.format"] = "hd"
                mediaMetaData["aa.media.format"] = "hd"
            } else {
                mediaMetaData["a.media.format"] = "sd"
                mediaMetaData["aa.media.format"] = "sd"
            }
        }
    }

    /**
     * Has no isRunning or tracker check, but needs globalContent from a prior sessionStart,
     * because the !! reads throw otherwise.
     */
    fun bookMark() {
        val extraTrackedData = HashMap<String, String>()
        // Reported flags are cleared once sent, so each shows up in only one bookmark.
        if (notStillWatching) {
            extraTrackedData["aa.media.notStillWatching"] = "1"
            notStillWatching = false
        }
        extraTrackedData["aa.bookmark"] = "1"
        if (isCasting) {
            extraTrackedData["aa.media.casting"] = "1"
            isCasting = false
        }
        // With no player, this stores the text "null".
        extraTrackedData["a.media.length"] = player?.duration.toString()
        if (pbStats?.playbackStats != null) {
            // Live content reports seconds actually played, VOD the current position. For example,
            // 125400 ms becomes "125", because integer division truncates.
            if (globalContent!!.isLive()) {
                extraTrackedData["aa.playhead"] =
                    (pbStats!!.playbackStats!!.totalPlayTimeMs / 1000).toString()
            } else {
                extraTrackedData["aa.playhead"] = (player?.currentPosition?.div(1000)).toString()
            }
            extraTrackedData["a.media.timePlayed"] =
                (pbStats!!.playbackStats!!.totalPlayTimeMs / 1000).toString()
        }
        // Prefers the episode title and falls back to the main title when it is empty.
        val title =
            if (TextUtils.isEmpty(globalContent!!.metadata.episodeTitle)) globalContent!!.metadata.title else globalContent!!.metadata.episodeTitle
        extraTrackedData["a.media.friendlyName"] = title.formatForAdobe()

        extraTrackedData.addGenericUserAnalytics()
        extraTrackedData.addMediaAnalytics(globalContent!!, false, false, isTrailer)

        adobe.actions.bookmarkAction(extraTrackedData)
    }

    /**
     * isInBuffer changes only when a tracker exists, so it stays false while tracking is off.
     */
    fun buffer() {
        if (!adobe.isRunning) return
        if (tracker == null) return
        isInBuffer = true
        tracker!!.trackEvent(Media.Event.BufferStart, null, null)
    }

    fun bufferComplete() {
        if (!adobe.isRunning) return
        if (tracker == null) return
        isInBuffer = false
        tracker!!.trackEvent(Media.Event.BufferComplete, null, null)
    }

    fun contentComplete() {
        if (!adobe.isRunning) return
        if (tracker == null) return
        tracker!!.trackComplete()
    }

    /**
     * The bookmark is sent before trackSessionEnd, while the stats listener still holds this
     * session's figures.
     */
    fun end() {
        if (!adobe.isRunning) return
        if (tracker == null) return
        if (!isInSession) return
        bookMark()
        tracker!!.trackSessionEnd()
        isInSession = false
        removePlayBackListener()
    }

    /**
     * Unlike end, this does not require an active session; any existing tracker gets a bookmark
     * and the error.
     */
    fun error(errorId: String) {
        if (!adobe.isRunning) return
        if (tracker == null) return
        bookMark()
        tracker!!.trackError(errorId)
        isInSession = false
        removePlayBackListener()
    }

    fun pause() {
        if (!adobe.isRunning) return
        if (tracker == null) return
        tracker!!.trackPause()
    }

    fun play() {
        if (!adobe.isRunning) return
        if (tracker == null) return
        tracker!!.trackPlay()
    }

    fun seekComplete(isRewind: Boolean) {
        if (!adobe.isRunning) return
        if (tracker == null) return
        // SeekStart and SeekComplete are sent together once the seek is over, so the tracker sees
        // a seek of zero length.
        tracker!!.trackEvent(Media.Event.SeekStart, null, null)
        tracker!!.trackEvent(Media.Event.SeekComplete, null, null)

        adobe.actions.seekComplete(isRewind, mediaMetaData, globalContent!!, isTrailer)
    }

    /**
     * isTrailer is stored before the guards, so a call that is rejected still changes the value
     * used by later bookmarks and seeks.
     */
    fun sessionStart(
        content: Container?,
        isTrailer: Boolean = false,
        exoPlayer: ExoPlayer,
        isBinge: Boolean = false
    ) {
        this.isTrailer = isTrailer
        if (!adobe.isRunning) return
        if (content == null) return
        if (isInSession) return
        globalContent = content
        isInSession = true
        player = exoPlayer
        // A fresh stats listener is built each session, so play time starts at zero.
        pbStats = PlaybackStatsListener(false, null)
        analyticsListener = object : AnalyticsListener {
            override
            fun onVideoInputFormatChanged(
                eventTime: AnalyticsListener.EventTime,
                format: Format,
                decoderReuseEvaluation: DecoderReuseEvaluation?
            ) {
                // The bitrate is kept even when no stats or tracker are available yet.
                bitRate = format.bitrate
                if (pbStats?.playbackStats != null) {
                    if (!adobe.isRunning) return
                    if (tracker == null) return
                    // The QoE object carries the bitrate, a startup time of 0.0, an fps of 1.0 and
                    // the dropped frame count gathered so far.
                    tracker!!.updateQoEObject(
                        Media.createQoEObject(
                            bitRate.toLong(),
                            0.0,
                            1.0,
                            pbStats!!.playbackStats!!.totalDroppedFrames
                        )
                    )
                    tracker!!.trackEvent(Media.Event.BitrateChange, null, null)
                }
            }
        }
        player!!.addAnalyticsListener(analyticsListener!!)
        player!!.addAnalyticsListener(pbStats!!)
        val contextData = HashMap<String, Any>()
        // Only live content gets context data: the regional channel number, or "Unknown" when no
        // region is found.
        if (content.isLive()) {
            val region = content.findFirstRegionWithRegionId()
            contextData["config.channel"] = (region?.regionalChannelNumber ?: "Unknown").toString()
            contextData["config.downloadedcontent"] = false
        }
        tracker = Media.createTracker(contextData)
        // Without a tracker, the session flag and listeners attached above are rolled back, so a
        // later sessionStart can try again.
        if (tracker == null) {
            isInSession = false
            removePlayBackListener()
            return
        }
        val playerName = if (globalContent!!.isLive()) "linear" else "vod"

        val streamType = Media.MediaType.Video
        // The title prefers the episode title and falls back to the main title when it is empty;
        // it is also sent as a.media.show.
        val title =
            if (TextUtils.isEmpty(content.findEpisodeTitle().formatForAdobe())) content.findTitle()
                .formatForAdobe() else content.findEpisodeTitle().formatForAdobe()
        val asset = globalContent!!.metadata.extendedMetadata.dlum.umId.formatForAdobe()

        mediaObject = Media.createMediaObject(
            title,
            asset,
            globalContent!!.metadata.duration,
            playerName,
            streamType
        )
        val mediaState = Media.createStateObject("fullscreen")
        // Replaced each session, so keys from an earlier session do not leak into this one.
        mediaMetaData = HashMap()
        mediaMetaData["a.media.pass.auth"] = currentUser.isLoggedIn().toString()
        val media = content.findAssets().firstOrNull()
        if (media != null) {
            // setMediaFormat below always receives a non-null height, 0 when the player has no
            // video format yet, so this value is always replaced. With no format, the result is
            // sd.
            mediaMetaData["a.media.format"] = media.videoType.formatForAdobe()
        }
        mediaMetaData["a.media.asset"] = asset
        mediaMetaData["a.media.genre"] = globalContent!!.findGenres().joinToString(",").formatForAdobe()
        mediaMetaData["a.media.rating"] = content.metadata.extendedMetadata.dlum.rating.formatForAdobe()
        mediaMetaData["a.media.type"] = if (isTrailer) {
            "trailer"
        } else if (content.metadata.extendedMetadata.dlum.contentType.equals(
                "episode",
                ignoreCase = true
            )
        ) {
            "tv_show"
        } else {
            "movie"
        }

        mediaMetaData["a.media.network"] = content.findChannelName().formatForAdobe()
        val dateFormatFull = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        mediaMetaData["a.media.show"] = title
        // Season and episode are sent only for the TVSHOW group type; an empty season becomes "0".
        if ("TVSHOW" == globalContent!!.findUaGroupType()) {
            val season = content.metadata.season.toString()
            mediaMetaData["a.media.season"] = season.ifEmpty { "0" }
            mediaMetaData["a.media.episode"] = content.findEpisodeNumber().toString()
        }
        mediaMetaData["a.media.airDate"] = globalContent!!.metadata.extendedMetadata.dlum.originalAirDate
        mediaMetaData.addMediaAnalytics(globalContent!!, false, false, isTrailer)
        mediaMetaData.addGenericUserAnalytics()
        val videoFormat = exoPlayer.videoFormat
        setMediaFormat(videoFormat?.height ?: 0)
        // Removes any friendlyName key so it is not sent with the session metadata.
        mediaMetaData.remove("a.media.friendlyName")
        // The products and play type entries are merged last, after the metadata above.
        mediaMetaData.addAnalyticsKeysAndFormatMap(newExtraData(content))

        if (isBinge) {
            adobe.actions.fireBingeEvent(mediaMetaData)
        }

        // The order is session start, then play, then the fullscreen state, all on the tracker
        // created above.
        tracker!!.trackSessionStart(mediaObject, mediaMetaData)
        tracker!!.trackPlay()
        tracker!!.trackEvent(Media.Event.StateStart, mediaState, null)

    }

    fun setRecording() {
        if (!adobe.isRunning) return
        if (tracker == null) return

        adobe.actions.addRecording(mediaMetaData, globalContent!!)
    }

    /**
     * Returns this so the call can be chained; the flag is reported and cleared by the next
     * bookMark.
     */
    fun startCasting(): MediaAnalytics {
        isCasting = true
        return this
    }

    /**
     * Closed captions are tracked as a player state that starts or ends, with the session metadata
     * attached.
     */
    fun trackPlayerStateCC(ccSelected: Boolean) {
        if (!adobe.isRunning) return
        if (tracker == null) return
        val cc = Media.createStateObject("closedCaptioning")
        if (ccSelected) {
            tracker!!.trackEvent(Media.Event.StateStart, cc, mediaMetaData)
        } else {
            tracker!!.trackEvent(Media.Event.StateEnd, cc, mediaMetaData)
        }
    }

    /**
     * Live playback reports seconds actually played from the stats listener, not the position. For
     * example, 90000 ms becomes 90. VOD reports the given position, truncated to whole seconds.
     */
    fun updatePlayhead(isLive: Boolean, currentPositionInMs: Long) {
        if (!adobe.isRunning) return
        if (tracker == null) return
        if (isLive) {
            if (pbStats != null) {
                if (pbStats!!.playbackStats != null) {
                    tracker!!.updateCurrentPlayhead(pbStats!!.playbackStats!!.totalPlayTimeMs / 1000)
                }
            }
        } else {
            tracker!!.updateCurrentPlayhead(currentPositionInMs / 1000)
        }
    }
}
