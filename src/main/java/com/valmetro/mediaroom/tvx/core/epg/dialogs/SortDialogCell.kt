/*
 * A FrameLayout for a sort option row that exposes its child RadioButton once inflation finishes.
 */
package com.valmetro.mediaroom.tvx.core.epg.dialogs

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.RadioButton
import com.valvovio.R

class SortDialogCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    lateinit var radioButton: RadioButton

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Reading radioButton before this runs throws; if the layout has no view with this id, !!
        // throws.
        radioButton = findViewById<RadioButton>(R.id.radioButton)!!
    }
}
