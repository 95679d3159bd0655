/*
 * Loads per-user data for a recording by sending a fixed RECORDING content type with the
 * container's id to the wrapper's page source.
 */
package com.valmetro.mediaroom.tvx.core.playback.player

import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.TaskResult
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container

class RecordingUserDataLoader(
    private val wrapper: PlayerWrapper,
    private val forContainer: Container,
) {

    suspend fun load(): TaskResult<List<Container>> {
        return wrapper.forPage.getContentUserData("RECORDING", forContainer.findContentId())
    }
}
