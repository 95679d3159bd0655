package com.valmetro.mediaroom.tvx.core.playback.player

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container

/**
 * Starts keep-alive for the given content and resolves or creates the bookmark record
 * for this stream. If bookmarkId and bookmarkSetId are both already present, no new
 * bookmark is created; trailers and restarts never create one.
 *
 * @param realContainer the actual Container object (needed for season/episode metadata)
 */
internal suspend fun PlayerWrapper.startPlaybackBookmarks(
    contentType: String,
    contentId: String,
    assetId: String,
    currentBookmarkId: String,
    currentBookmarkSetId: String,
    bookmarkSec: Int,
    realContainer: Container,
    isTrailer: Boolean,
    isRestart: Boolean
) {
    forUser.startKeepAliveForPlayback(contentType, contentId, assetId, "")

    bookmarkId = currentBookmarkId
    bookmarkSetId = currentBookmarkSetId

    bookmarkSeconds = bookmarkSec

    // A new bookmark is requested only when either id is missing. When both passed-in ids are
    // present, they are kept unchanged.
    if (bookmarkId.isEmpty() || bookmarkSetId.isEmpty()) {
        val uaid = realContainer.findUaid()
        // Trailers, restarts, and streams with an empty content type, content id or uaid skip
        // creation and keep the passed-in ids, even empty ones.
        if (!isTrailer && !isRestart && contentType.isNotEmpty() && contentId.isNotEmpty() && uaid.isNotEmpty()) {
            val bookmark = forUser.addBookmark(
                contentType,
                contentId,
                uaid,
                realContainer.findUaSeriesId(),
                realContainer.findSeasonNumber(),
                realContainer.findEpisodeNumber(),
                false,
                bookmarkSeconds
            ).value
            bookmarkId = bookmark.bookmarkId
            bookmarkSetId = bookmark.bookmarkSet.bookmarkSetId
        }
    }
}
