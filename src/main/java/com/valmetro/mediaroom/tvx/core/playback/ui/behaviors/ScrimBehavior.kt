/*
 * Keeps a scrim view in step with the bottom sheet it depends on: each time the dependency
 * changes, the scrim is shown only while the sheet is visible and expanded, and is otherwise made
 * invisible.
 */
package com.valmetro.mediaroom.tvx.core.playback.ui.behaviors

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.from

import timber.log.Timber

/**
 * A Coordinator Layout Behavior which handles the scrim
 * of a bottom sheet dependency
 */
class ScrimBehavior(context: Context? = null, attrs: AttributeSet? = null) : CoordinatorLayout.Behavior<View>(context, attrs) {
    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        try {
            // This throws if the dependency has no BottomSheetBehavior; the catch then logs it and
            // leaves the scrim as it was.
            val behavior = from(dependency)
            child.visibility = dependency.visibility

            if (dependency.visibility == View.VISIBLE && behavior.state == STATE_EXPANDED) {
                child.visibility = View.VISIBLE
            } else {
                child.visibility = View.INVISIBLE
            }
        } catch (e: Exception) {
            Timber.e(e)
        }

        // The base implementation returns false, reporting that the child's size and position were
        // not changed.
        return super.onDependentViewChanged(parent, child, dependency)
    }
}
