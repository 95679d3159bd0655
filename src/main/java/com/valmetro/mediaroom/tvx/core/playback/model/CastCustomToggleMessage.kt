package com.valmetro.mediaroom.tvx.core.playback.model

import kotlinx.serialization.Serializable

/**
 * Structured payload for Cast toggle actions.
 *
 * Serialized JSON:
 * {
 *   "action": CastCustomAction,
 *   "data": Boolean
 * }
 */
@Serializable
data class CastCustomToggleMessage(
    val action: CastCustomAction,
    val data: Boolean,
)
