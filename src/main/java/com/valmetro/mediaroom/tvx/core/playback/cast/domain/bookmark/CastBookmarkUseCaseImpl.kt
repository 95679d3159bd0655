/*
 * Turns cast playback progress into bookmark calls on UserUseCases, always switching to the IO
 * dispatcher first. updateBookmark writes a plain bookmark and returns early for trailers, live
 * content, missing bookmark data or blank ids. bookmarkAndStopContent skips only trailers and
 * sends defaults for any missing data. Both mark a title complete once progress reaches a
 * percentage of the duration minus 3 seconds. The percentage comes from config and falls back to
 * 98 when the config value is not positive.
 */
package com.valmetro.mediaroom.tvx.core.playback.cast.domain.bookmark

import com.valmetro.mediaroom.tvx.core.playback.cast.mapper.isLiveContentType
import com.valmetro.mediaroom.tvx.core.playback.model.CastMediaInfo
import com.valmetro.mediaroom.tvx.core.playback.model.isTrailer
import com.valmetro.mediaroom.tvx.sdk.data.entity.configjson.ConfigJson
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.UserUseCases
import com.valmetro.mediaroom.tvx.sdk.helper.MutableSingle
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.concurrent.TimeUnit

internal class CastBookmarkUseCaseImpl(
    private val userUseCase: UserUseCases,
    private val configJson: MutableSingle<ConfigJson>,
    private val ioDispatcher: CoroutineDispatcher
) :
    CastBookmarkUseCase {

    override suspend fun updateBookmark(
        mediaInfo: CastMediaInfo,
        progressMs: Long,
    ): Unit = withContext(ioDispatcher) {
        Timber.d("BookmarkUseCase updateBookMark: progressMs = $progressMs")
        if (mediaInfo.isTrailer()) {
            Timber.d("Update bookmark call skipped for the asset type TRAILER")
            return@withContext
        }

        if (mediaInfo.metadata.isLiveContentType) {
            Timber.d("CastBookmarkData. Live content type (${mediaInfo.metadata.contentType}) can't be bookmarked.")
            return@withContext
        }

        // Without bookmark data there is no bookmark to update, so the call ends here.
        val castBookmarkData = mediaInfo.customData.bookmarkData ?: run {
            Timber.d("CastBookmarkData not found.")
            return@withContext
        }

        // Both ids are needed to address the bookmark; an empty one would target nothing.
        if (castBookmarkData.bookmarkId.isEmpty() || castBookmarkData.bookmarkSetId.isEmpty()) {
            Timber.d("CastBookmarkData is not valid. $castBookmarkData")
            return@withContext
        }

        // Seconds are truncated, so 59999 ms becomes 59 s.
        val progressSec = TimeUnit.MILLISECONDS.toSeconds(progressMs).toInt()
        // Worked example: a duration of 3600000 ms is 3600 s; 3600 * 98 / 100 gives 3528, minus 3
        // gives 3525. Progress of 3525 s or more counts as complete.
        val validBeforeSec =
            (TimeUnit.MILLISECONDS.toSeconds(mediaInfo.duration).toInt() * getBookmarkValidBeforePercent() / 100) - 3
        userUseCase.updateBookmark(
            contentType = mediaInfo.metadata.contentType,
            contentId = mediaInfo.metadata.contentId,
            bookmarkSetId = castBookmarkData.bookmarkSetId,
            bookmarkId = castBookmarkData.bookmarkId,
            isComplete = if (progressSec >= validBeforeSec) true else false,
            bookmarkInSeconds = progressSec
        )
    }

    override suspend fun bookmarkAndStopContent(
        mediaInfo: CastMediaInfo,
        progressMs: Long,
        sessionStartMs: Long,
        durationMs: Long,
    ): Unit = withContext(ioDispatcher) {
        Timber.d("BookmarkUseCase bookmarkAndStopContent: progressMs = $progressMs")

        if (mediaInfo.isTrailer()) {
            Timber.d("bookmarkAndStopContent call skipped for the asset type TRAILER")
            return@withContext
        }

        // Unlike updateBookmark, missing data does not stop the call; the fields fall back to
        // defaults further down.
        val castBookmarkData = mediaInfo.customData.bookmarkData ?: run {
            Timber.d("CastBookmarkData not found.")
            null
        }

        // The restart flag also selects assetId as the content id sent below.
        val isRestart = mediaInfo.metadata.contentType.equals("RESTART", ignoreCase = true)

        // Matching ignores case: "episode" becomes VOD and "restart" becomes PROGRAM; any other
        // type passes through unchanged.
        val contentType = when {
            mediaInfo.metadata.contentType.equals("Episode", ignoreCase = true) -> {
                "VOD"
            }

            isRestart -> {
                "PROGRAM"
            }

            else -> {
                mediaInfo.metadata.contentType
            }
        }

        val isLiveContentType = mediaInfo.metadata.isLiveContentType
        // Live content reports zero duration and zero progress, and it is never marked complete.
        val durationSec = if (isLiveContentType) {
            0
        } else {
            TimeUnit.MILLISECONDS.toSeconds(durationMs).toInt()
        }

        // This is wall-clock time since the session started, floored at 2 s; a session begun 500
        // ms ago gives 0, which is raised to 2.
        val viewTimeSec =
            TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - sessionStartMs)
                .coerceAtLeast(2)
        val progressSec = if (isLiveContentType) {
            0
        } else {
            TimeUnit.MILLISECONDS.toSeconds(progressMs).toInt()
        }
        // The threshold here uses the durationMs argument, whereas updateBookmark uses
        // mediaInfo.duration.
        val validBeforeSec = if (isLiveContentType) {
            0
        } else {
            (durationSec * getBookmarkValidBeforePercent() / 100) - 3
        }

        // For restart content the asset id identifies the program instead of the content id.
        val programId = if (isRestart) mediaInfo.metadata.assetId else mediaInfo.metadata.contentId

        // When bookmark data is absent, the string fields go as "" and the season and episode
        // numbers go as 0.
        userUseCase.addBookmarkWithStopContent(
            deviceId = mediaInfo.customData.deviceId,
            contentType = contentType,
            contentId = programId,
            uaId = castBookmarkData?.uaId ?: "",
            uaSeriesId = castBookmarkData?.uaSeriesId ?: "",
            seasonNumber = castBookmarkData?.seasonNumber ?: 0,
            episodeNumber = castBookmarkData?.episodeNumber ?: 0,
            isComplete = if (isLiveContentType) false else progressSec >= validBeforeSec,
            deltaThreshold = viewTimeSec.toInt(),
            bookmarkInSeconds = progressSec,
            externalContentId = castBookmarkData?.externalContentId ?: ""
        )
    }

    /**
     * Default value is 98%. But this value can be customized on the backend.
     */
    internal fun getBookmarkValidBeforePercent(): Int =
        configJson.value.app_properties.bookmark_valid_before_percent.takeIf { it > 0 } ?: 98
}
