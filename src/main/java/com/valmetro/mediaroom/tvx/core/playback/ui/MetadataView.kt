/*
 * Shows a title, a subtitle and an optional channel number and logo from its own layout. The
 * constructor inflates the children, onFinishInflate binds them and hides the channel views, and
 * update fills them per item. Calling update before binding throws, because the fields are
 * lateinit.
 */
package com.valmetro.mediaroom.tvx.core.playback.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import coil.load
import com.valmetro.mediaroom.tvx.core.playback.R

/**
 * View that presents metadata during MediaPlayerUi
 */
class MetadataView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private lateinit var channelNumber: TextView
    private lateinit var channelIcon: ImageView
    private lateinit var title: TextView
    private lateinit var subtitle: TextView

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        inflate(context, R.layout.metadata, this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        channelNumber = findViewById<TextView>(R.id.channelNumber)!!
        channelIcon = findViewById<ImageView>(R.id.channelIcon)!!
        title = findViewById<TextView>(R.id.title)!!
        subtitle = findViewById<TextView>(R.id.subtitle1)!!

        channelNumber.visibility = INVISIBLE
        channelIcon.visibility = INVISIBLE
    }

    /**
     * Both channel views are reset to GONE first, so a previous item's channel does not stay
     * shown. A number of 0 or less, or an empty icon string, leaves the view hidden.
     */
    fun update(title: String, subtitle: String, channelNumber: Int, channelIcon: String) {
        this.title.text = title
        this.subtitle.text = subtitle
        this.channelNumber.visibility = GONE
        this.channelIcon.visibility = GONE
        if (channelNumber > 0) {
            this.channelNumber.text = channelNumber.toString()
            this.channelNumber.visibility = VISIBLE
        }
        if (channelIcon.isNotEmpty()) {
            // Coil loads the image asynchronously at 72 pixels and allows hardware and RGB565
            // bitmaps.
            this.channelIcon.load(channelIcon) {
                allowHardware(true)
                allowRgb565(true)
                size(72)
            }
            this.channelIcon.visibility = VISIBLE
        }
    }

}
