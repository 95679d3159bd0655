package com.valmetro.mediaroom.tvx.core.playback.player

/**
 * Persists the current playback [position] as a bookmark.
 *
 * The bookmark is flagged as watched to the end once [position] reaches
 * [bookmarkValidBeforePercent] percent of [duration], less 3.
 */
internal suspend fun PlayerWrapper.saveBookmarkPosition(
    duration: Int,
    contentType: String,
    contentId: String,
    position: Int
) {
    // Integer arithmetic truncates. For example, duration 1000 at 90 percent gives 900 - 3 = 897,
    // so position 897 or later counts as watched to end.
    val bookmarkValidAfter: Long = (duration * bookmarkValidBeforePercent / 100) - 3L
    val watchedToEnd: Boolean = position >= bookmarkValidAfter

    forUser.updateBookmark(
        contentType,
        contentId,
        bookmarkSetId,
        bookmarkId,
        watchedToEnd,
        position
    )
}
