/*
 * A recording-status icon view that chooses its drawable from two states: the icon state (program
 * or series; conflict, idle or scheduled) and the background state (None, Dark or Light). The
 * child image views are looked up in onFinishInflate, and update() does nothing before that, so
 * state set earlier is only stored until inflation ends. Each assignment to iconState or
 * backgroundState re-runs update(). update() swaps the drawable, rebinds the click listener and
 * shows or hides a spinning progress overlay. Focus changes drive the background state, and
 * setup() resets it and stores the click callback.
 */
package com.valmetro.mediaroom.tvx.core.ui.common.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valvovio.R

class RecordingView(context: Context, attrs: AttributeSet?): ConstraintLayout(context, attrs) {

    /**
     * Picks the drawable variant: None uses the base resource, Dark the _dark one and Light the
     * _light one.
     */
    enum class BackgroundState {
        None,
        Dark,
        Light
    }

    /**
     * Each Idle and Scheduled state has a Progress twin that uses the same drawable plus the
     * spinner overlay; the Conflict states have no such twin.
     */
    enum class IconState {
        ProgramConflict,
        ProgramIdle,
        ProgramIdleProgress,
        ProgramScheduled,
        ProgramScheduledProgress,
        SeriesConflict,
        SeriesIdle,
        SeriedIdlePrograss,
        SeriesScheduled,
        SeriesScheduledProgress
    }

    /**
     * Both image views are bound in onFinishInflate; update() checks only imageView, since the two
     * are bound together.
     */
    private lateinit var imageView: ImageView
    private lateinit var progressImageView: ImageView

    /**
     * Only setup() and focus changes can assign this; any assignment, even of the current value,
     * re-runs update().
     */
    var backgroundState: BackgroundState = BackgroundState.None
        private set(value) {
            field = value
            update()
        }

    /**
     * Assigning this before inflation only stores the value; onFinishInflate applies it.
     */
    var iconState: IconState = IconState.ProgramIdle
        set(value) {
            field = value
            update()
        }

    /**
     * The callback gets iconState as it is at click time, not as it was when the callback was
     * registered.
     */
    private var onClick: ((IconState) -> Unit)? = null

    private fun update() {
        // Child views are not bound yet, so the setters may call this during construction or
        // before inflation.
        if (!this::imageView.isInitialized) {
            return
        }

        // click handler
        if (onClick != null) {
            this.setOnClickListener { onClick?.invoke(iconState) }
        } else {
            this.setOnClickListener(null)
        }

        val isNone = backgroundState == BackgroundState.None
        val isDark = backgroundState == BackgroundState.Dark
        val isLight = backgroundState == BackgroundState.Light

        // set image drawable
        val drawableId =
            when (iconState) {
                IconState.ProgramConflict->
                    when {
                        isNone -> R.drawable.icon_record_program_conflict
                        isDark -> R.drawable.icon_record_program_conflict_dark
                        else -> R.drawable.icon_record_program_conflict_light // isLight
                    }

                // Idle and its progress twin share the outlined drawable; only the overlay sets
                // them apart.
                IconState.ProgramIdle, IconState.ProgramIdleProgress ->
                    when {
                        isNone -> R.drawable.icon_record_program_outlined
                        isDark -> R.drawable.icon_record_program_outlined_dark
                        else -> R.drawable.icon_record_program_outlined_light // isLight
                    }

                // Example: ProgramScheduled with a Dark background resolves to
                // icon_record_program_filled_dark.
                IconState.ProgramScheduled, IconState.ProgramScheduledProgress ->
                    when {
                        isNone -> R.drawable.icon_record_program_filled
                        isDark -> R.drawable.icon_record_program_filled_dark
                        else -> R.drawable.icon_record_program_filled_light // isLight
                    }

                IconState.SeriesConflict ->
                    when {
                        isNone -> R.drawable.icon_record_series_conflict
                        isDark -> R.drawable.icon_record_series_conflict_dark
                        else -> R.drawable.icon_record_series_conflict_light // isLight
                    }

                IconState.SeriesIdle, IconState.SeriedIdlePrograss ->
                    when {
                        isNone -> R.drawable.icon_record_series_outlined
                        isDark -> R.drawable.icon_record_series_outlined_dark
                        else -> R.drawable.icon_record_series_outlined_light // isLight
                    }

                IconState.SeriesScheduled, IconState.SeriesScheduledProgress ->
                    when {
                        isNone -> R.drawable.icon_record_series_filled
                        isDark -> R.drawable.icon_record_series_filled_dark
                        else -> R.drawable.icon_record_series_filled_light // isLight
                    }


            }
        imageView.setImageResource(drawableId)

        // progress indicator
        val isProgress =
            iconState == IconState.ProgramIdleProgress
                    || iconState == IconState.ProgramScheduledProgress
                    || iconState == IconState.SeriedIdlePrograss
                    || iconState == IconState.SeriesScheduledProgress

        when {
            isProgress -> {
                // set visible
                progressImageView.apply {
                    setImageResource(R.drawable.icon_record_progress)
                    visibility = VISIBLE

                    // Rotate the progress image
                    val rotationAnimation = ObjectAnimator.ofFloat(
                        this,
                        View.ROTATION,
                        0f,
                        359f
                    )
                    // Turns 0 to 359 degrees in 1500 ms at constant speed and repeats without end,
                    // about one turn every 1.5 seconds.
                    rotationAnimation.repeatCount = ObjectAnimator.INFINITE
                    rotationAnimation.interpolator = LinearInterpolator()
                    rotationAnimation.duration = 1_500
                    // A new animator is created and started on each update that lands in a
                    // progress state.
                    rotationAnimation.start()
                }
            }
            else -> {
                // set invisible
                progressImageView.apply {
                    // GONE also removes the overlay from layout, so it takes up no space.
                    visibility = GONE
                    clearAnimation()
                }
            }
        }
    }

    /**
     * Checks the same four states as isProgress in update(); a new progress state must be added to
     * both lists.
     */
    fun isInProgress(): Boolean {
        return iconState == IconState.ProgramIdleProgress
                || iconState == IconState.ProgramScheduledProgress
                || iconState == IconState.SeriedIdlePrograss
                || iconState == IconState.SeriesScheduledProgress
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // The inflated layout must contain both ids, or the !! throws during inflation.
        imageView = findViewById<ImageView>(R.id.imageView)!!
        progressImageView = findViewById<ImageView>(R.id.progressImageView)!!

        update()

        // This runs a second update through the backgroundState setter, resetting the background
        // to None and setting the stored callback to null.
        setup(
            backgroundState = BackgroundState.None,
            onClick = null
        )
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)

        // Focused gives Light and unfocused gives Dark, so after the first focus change the
        // background returns to None only through setup().
        backgroundState =
            if (gainFocus) BackgroundState.Light
            else BackgroundState.Dark
    }

    /**
     * The background is assigned before the callback, and that assignment is what triggers
     * update().
     */
    fun setup(backgroundState: BackgroundState, onClick: ((IconState) -> Unit)?) {
        this.backgroundState = backgroundState
        this.onClick = onClick
    }
}
