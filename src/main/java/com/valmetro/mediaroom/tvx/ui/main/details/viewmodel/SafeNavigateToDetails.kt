/*
 * Resolves a usable channel before opening a content's details: a channel without an id is
 * replaced by an EPG snapshot lookup, with loading shown meanwhile.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.viewmodel

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container

internal class SafeNavigateToDetails(
    private val channel: Container,
    private val model: DetailsViewModel,
    private val content: Container
) {
    suspend operator fun invoke() {
        val actualChannel = when {
            channel.findChannelId() != 0 -> channel
            else -> {
                model._loading.postValue(true)

                // Prefer the content's channel id, then the model's; look it up in the EPG snapshot
                val channelId = content.findChannelId().takeIf { it > 0 } ?: model.channelId.takeIf { it > 0 }

                // Falls back to the passed channel when neither id is positive or the lookup
                // returns null.
                channelId?.let { id ->
                    model.epgRepository.findChannelInEpgSnapshot(id)
                } ?: channel

            }
        }

        // Reset on both paths before navigating.
        model._loading.postValue(false)
        model.navigateToDetails(content, actualChannel)
    }
}
