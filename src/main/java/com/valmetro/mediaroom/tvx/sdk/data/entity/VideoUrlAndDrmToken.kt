/*
 * Immutable pair carrying a video URL together with its DRM token.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

class VideoUrlAndDrmToken (val videoUrl: String, val drmToken: String)
