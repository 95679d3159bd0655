/*
 * Draws the seek bar as four flat bands laid end to end: a minimum band up to minValue, a played
 * band up to progress, a buffered band up to secondaryProgress and an empty band up to max. Tints
 * and the starting minimum are read once from XML attributes. onDraw turns each value span into
 * pixels with calculateValueWidth, paints it with drawSection, and then lets the base class draw
 * the thumb on top.
 */
package com.valmetro.mediaroom.tvx.core.playback.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.marginEnd
import androidx.core.view.marginStart
import com.valmetro.mediaroom.tvx.core.playback.R

class CustomSeekbar(context: Context, attrs: AttributeSet) : AppCompatSeekBar(context, attrs) {
    /**
     * Start of the range drawn in the minimum tint; progress at or below it produces no played
     * band.
     */
    var minValue: Int = 0
        private set
    /**
     * Band thickness in raw pixels, not dp.
     */
    private val seekBarHeight = 6
    private var minColorTint: Int = 0
    private var progressColorTint: Int = 0
    private var secondaryProgressColorTint: Int = 0
    private var emptyColorTint: Int = 0


    init {
        // Unset tints default to 0, which is fully transparent, except the played tint, which
        // defaults to cyan; recycle sits in finally so the typed array is released even if a read
        // throws.
        context.obtainStyledAttributes(attrs, R.styleable.CustomSeekbar, 0, 0).run {
            try {
                minValue = getInt(R.styleable.CustomSeekbar_minProgress, 0)
                minColorTint = getColor(R.styleable.CustomSeekbar_minTint, 0)
                progressColorTint = getColor(R.styleable.CustomSeekbar_progressTint, Color.CYAN)
                secondaryProgressColorTint =
                    getColor(R.styleable.CustomSeekbar_secondaryProgressTint, 0)
                emptyColorTint = getColor(R.styleable.CustomSeekbar_emptyTint, 0)
            } finally {
                recycle()
            }
        }
    }

    /**
     * Calculate the drawn width of a section according to its value and percent
     */
    private fun calculateValueWidth(value: Int): Float {
        //Calculate the percentage of a value according to MAX value of progress
        val valuePercent = value.toFloat() / max
        //total width of seekbar minus half of the start and end margins
        val widthWithPaddingStart = width -
                marginStart / 2 -
                marginEnd / 2
        //calculate the value width by percent and seekbar

        return valuePercent * widthWithPaddingStart
    }

    /**
     * Centers the band on the view's midline, so a height of 40 gives top 17 and bottom 23; a null
     * canvas draws nothing.
     */
    private fun drawSection(canvas: Canvas?, color: Int, rectStartPosition: Int, rectWidth: Int) {
        val rec = Rect()
        val myPaint = Paint()
        rec[rectStartPosition, height / 2 - seekBarHeight / 2, rectStartPosition + rectWidth] =
            height / 2 + seekBarHeight / 2
        myPaint.color = color
        canvas?.drawRect(rec, myPaint)
    }

    /**
     * Example with zero margins, width 1000, max 100, minValue 20, progress 50 and
     * secondaryProgress 70: bands of 200, 300, 200 and 300 pixels starting at 0, 200, 500 and 700.
     */
    override fun onDraw(canvas: Canvas) {
        //Remove ProgressBar Default Indicator of the seekbar
        progressDrawable.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            Color.TRANSPARENT,
            BlendModeCompat.SRC_IN
        )

        // This local halves the start margin, matching the halving inside calculateValueWidth.
        val marginStart = marginStart / 2

        // toInt truncates fractional pixels, so a band narrower than one pixel is skipped.
        val minWidth = if (minValue > 0) calculateValueWidth(minValue) else 0

        if (minWidth.toInt() > 0) {
            drawSection(canvas, minColorTint, marginStart, minWidth.toInt())
        }

        val progressWidth =
            if (progress > minValue) calculateValueWidth(progress - minValue) else 0

        if (progressWidth.toInt() > 0) {
            drawSection(
                canvas,
                progressColorTint,
                marginStart + minWidth.toInt(),
                progressWidth.toInt()
            )
        }

        val buffer =
            if (secondaryProgress > progress) calculateValueWidth(
                secondaryProgress - progress
            ) else 0


        if (buffer.toInt() > 0) {
            drawSection(
                canvas, secondaryProgressColorTint, marginStart
                        + minWidth.toInt() + progressWidth.toInt(), buffer.toInt()
            )
        }

        val emptyLeft = calculateValueWidth(
            max - if (secondaryProgress >= progress) secondaryProgress else progress
        ).toInt()

        if (emptyLeft > 0) {
            drawSection(
                canvas, emptyColorTint, marginStart + minWidth.toInt() + progressWidth.toInt()
                        + buffer.toInt(), emptyLeft
            )
        }
        // Called last so the thumb paints over the bands.
        super.onDraw(canvas)
    }


    /**
     * Only stores the value, which takes effect at the next draw.
     */
    fun setMinProgress(minProgress: Int) {
        this.minValue = minProgress
    }


}
