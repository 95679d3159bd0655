package com.valmetro.mediaroom.tvx.sdk.domain.usecase

import com.valmetro.mediaroom.tvx.sdk.data.entity.Bookmark

/**
 * foundBookmark may be null and reaches the cache unchecked here.
 */
internal suspend fun UserUseCasesImpl.addBookmarkWithStopContent(
    foundBookmark: Bookmark?,
) {
    sdkCache.onBookmarkAddedChange(foundBookmark)
}
