/*
 * A compound layout showing a title with audience and critic image-and-text pairs. It binds its
 * child views once inflation finishes, and it can set the text size of its three text views to one
 * sp value.
 */
package com.valmetro.mediaroom.tvx.core.ui.common.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.valmetro.mediaroom.tvx.core.R

class RottenTomatoesView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Gives the two-argument constructor that XML inflation calls; the primary constructor's
     * Kotlin defaults do not create that overload for Java callers.
     */
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    /**
     * These are public and bound in onFinishInflate; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var title: TextView
    lateinit var audienceImage: ImageView
    lateinit var audienceText: TextView
    lateinit var criticImage: ImageView
    lateinit var criticText: TextView

    override fun onFinishInflate() {
        super.onFinishInflate()

        title = findViewById(R.id.title)
        audienceImage = findViewById(R.id.audienceImage)
        audienceText = findViewById(R.id.audienceText)
        criticImage = findViewById(R.id.criticsImage)
        criticText = findViewById(R.id.criticsText)
    }

    /**
     * Uses sp units so the size follows the user's font scale; for example, 14 sets all three text
     * views to 14sp, and the images stay unchanged.
     */
    fun setTextSizeSp(sizeInSp: Int) {
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeInSp.toFloat())
        audienceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeInSp.toFloat())
        criticText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeInSp.toFloat())
    }

}
