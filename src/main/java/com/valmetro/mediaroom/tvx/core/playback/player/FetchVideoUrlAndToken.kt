package com.valmetro.mediaroom.tvx.core.playback.player

import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.TaskResult
import com.valmetro.mediaroom.tvx.sdk.data.entity.VideoUrlAndDrmToken

/**
 * Fetches the video URL and DRM token for the given content and asset, using [pinCode] for
 * PIN-protected content. Returns a [TaskResult] containing the [VideoUrlAndDrmToken].
 */
internal suspend fun PlayerWrapper.fetchVideoUrlAndToken(
    contentType: String,
    contentId: String,
    assetId: String,
    pinCode: String
): TaskResult<VideoUrlAndDrmToken> {
    // The final flag is true only when the playback location is REMOTE, so every other location
    // requests with false.
    return forUser.getVideoUrlAndDrmToken(
        contentType,
        contentId,
        assetId,
        pinCode,
        viewModel.playbackLocation == PlaybackLocation.REMOTE
    )
}
