package com.valmetro.mediaroom.tvx.core.playback.model

import kotlinx.serialization.Serializable

/**
 * Custom data attached to Cast playback.
 *
 * Serialized structure:
 * {
 *   deviceId,
 *   drm,
 *   isParentalPinEnabled,
 *   uiLanguage,
 *   isClosedCaptionEnabled,
 *   isDescribedVideoEnabled,
 *   showClosedCaptionButton,
 *   showDescribedVideoButton,
 *   uaGroupType,
 *   bookmarkData
 * }
 */
@Serializable
data class CastCustomData(
    val deviceId: String,
    val drm: CastDrm,
    val isParentalPinEnabled: Boolean,
    val uiLanguage: String,
    val isClosedCaptionEnabled: Boolean,
    val isDescribedVideoEnabled: Boolean,
    val showClosedCaptionButton: Boolean,
    val showDescribedVideoButton: Boolean,
    val uaGroupType: String = "",
    val bookmarkData: CastBookmarkData? = null,
)
