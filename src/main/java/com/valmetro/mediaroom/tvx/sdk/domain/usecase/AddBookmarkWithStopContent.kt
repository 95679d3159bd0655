/*
 * Hands a found bookmark straight to the SDK cache's bookmark-added change handler.
 */
package com.valmetro.mediaroom.tvx.sdk.domain.usecase

import com.valmetro.mediaroom.tvx.sdk.data.entity.Bookmark

internal suspend fun UserUseCasesImpl.addBookmarkWithStopContent(
    foundBookmark: Bookmark,
) {
    sdkCache.onBookmarkAddedChange(foundBookmark)
}
