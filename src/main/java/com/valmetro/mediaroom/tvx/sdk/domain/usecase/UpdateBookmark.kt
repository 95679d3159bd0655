/*
 * Passes the bookmark held in an update task result to the SDK cache's bookmark-added change
 * handler.
 */
package com.valmetro.mediaroom.tvx.sdk.domain.usecase

import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.TaskResult
import com.valmetro.mediaroom.tvx.sdk.data.entity.Bookmark

internal suspend fun UserUseCasesImpl.updateBookmark(
    result: TaskResult<Bookmark>,
) {
    sdkCache.onBookmarkAddedChange(result.value)
}
