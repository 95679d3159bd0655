/*
 * Loads per-user data for a single container through the player wrapper's page source.
 */
package com.valmetro.mediaroom.tvx.core.playback.player

import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.TaskResult
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container

class EntitlementAndBookmarksLoader(
    private val wrapper: PlayerWrapper,
    private val container: Container,
) {

    suspend fun load(): TaskResult<List<Container>> {
        // Both the content type and the id come from the container itself rather than from the
        // caller.
        return wrapper.forPage.getContentUserData(container.findContentType(), container.findContentId())
    }
}
