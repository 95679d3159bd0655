/*
 * Reports cast playback position, either as a progress bookmark or as a final bookmark when
 * content stops.
 */
package com.valmetro.mediaroom.tvx.core.playback.cast.domain.bookmark

import com.valmetro.mediaroom.tvx.core.playback.model.CastMediaInfo

interface CastBookmarkUseCase {
    suspend fun updateBookmark(mediaInfo: CastMediaInfo, progressMs: Long)
    suspend fun bookmarkAndStopContent(
        mediaInfo: CastMediaInfo,
        progressMs: Long,
        sessionStartMs: Long,
        durationMs: Long,
    )
}
