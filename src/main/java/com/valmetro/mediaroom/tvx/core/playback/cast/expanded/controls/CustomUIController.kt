/*
 * Base for cast controls that drive a single ImageView. Its constructor sets the background, and
 * isActivated exposes the view's activated flag, which only subclasses may change. Hiding uses
 * GONE, so the hidden button frees its layout space, and clicks go to a callback.
 */
package com.valmetro.mediaroom.tvx.core.playback.cast.expanded.controls

import android.view.View
import android.widget.ImageView
import androidx.compose.runtime.internal.StabilityInferred
import com.google.android.gms.cast.framework.media.uicontroller.UIController
import com.valmetro.mediaroom.tvx.core.playback.R

@StabilityInferred(parameters = 0)
abstract class CustomUIController(private val button: ImageView) :
    UIController() {

    var isActivated: Boolean
        get() = button.isActivated
        protected set(value) {
            button.isActivated = value
        }

    fun setOnClickListener(onClick: () -> Unit) {
        button.setOnClickListener {
            onClick()
        }
    }

    protected fun setVisible(value: Boolean) {
        button.visibility = if (value) View.VISIBLE else View.GONE
    }

    init {
        button.setBackgroundResource(R.color.colorPrimaryDark)
    }
}
