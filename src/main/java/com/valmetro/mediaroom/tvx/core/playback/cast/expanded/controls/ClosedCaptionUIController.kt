/*
 * Keeps the cast closed-caption button in step with the receiver. On each media status update it
 * reads two flags from the current MediaInfo custom data and sets the button's activated state and
 * visibility from them.
 */
package com.valmetro.mediaroom.tvx.core.playback.cast.expanded.controls

import android.widget.ImageView
import androidx.compose.runtime.internal.StabilityInferred
import com.google.android.gms.cast.MediaInfo
import com.valmetro.mediaroom.tvx.core.playback.R
import timber.log.Timber

@StabilityInferred(parameters = 0)
class ClosedCaptionUIController(
    private val button: ImageView,
    private val onStateChanged: (Boolean) -> Unit
) :
    CustomUIController(button) {

    init {
        button.setImageResource(R.drawable.cast_cc_button)
        setVisible(false)
    }

    private fun updateButtonState(mediaInfo: MediaInfo) {
        try {
            // Without custom data nothing changes, so the button keeps its previous state. A
            // missing or non-boolean key makes getBoolean throw, and the catch below then logs it.
            val data = mediaInfo.customData ?: return
            val isEnabled = data.getBoolean("isClosedCaptionEnabled")
            val showButton = data.getBoolean("showClosedCaptionButton")
            // Comparing against the button's own state means repeated updates with an unchanged
            // flag never call onStateChanged again.
            if (isEnabled != isActivated) {
                isActivated = isEnabled
                onStateChanged(isEnabled)
            }
            setVisible(showButton)
        } catch (ex: Exception) {
            Timber.e("Invalid mediaInfo.customData: ${ex.message}")
        }
    }

    override fun onMediaStatusUpdated() {
        remoteMediaClient?.mediaInfo?.let {
            updateButtonState(it)
        }
    }
}
