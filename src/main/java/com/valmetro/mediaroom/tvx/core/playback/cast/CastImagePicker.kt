package com.valmetro.mediaroom.tvx.core.playback.cast

import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.media.ImageHints
import com.google.android.gms.cast.framework.media.ImagePicker
import com.google.android.gms.common.images.WebImage

/**
 * Picks the only image when there is one. When there are several, the second image is used
 * for the hint type 4 and the first image for every other hint type.
 */
class CastImagePicker : ImagePicker() {
    override fun onPickImage(mediaMetadata: MediaMetadata?, hints: ImageHints): WebImage? {
        // hasImages guarantees at least one entry, so when the size isn't 1 there are two or more
        // and index 1 below exists.
        return if (mediaMetadata != null && mediaMetadata.hasImages()) {
            if (mediaMetadata.images.size == 1) {
                mediaMetadata.images[0]
            } else {
                // Image type 4: expanded controller background
                if (hints.type == 4) {
                    mediaMetadata.images[1]
                } else {
                    mediaMetadata.images[0]
                }
            }
        } else {
            // No metadata or no images leaves the cast UI without an image.
            null
        }
    }
}
