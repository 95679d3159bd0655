package com.valmetro.mediaroom.tvx.core.playback.ui.behaviors

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED

/**
 * The Fling Listener to be used with Bottom Sheet Behaviors.
 * This tries to provide cleaner fling capabilities.
 *
 * @param context An instance of activity context
 * @param bsb The Bottom Sheet Behavior which is using this listener
 */
class FlingListener<V : View>(context: Context, bsb: BottomSheetBehavior<V>?) : View.OnTouchListener {
    /**
     * A null bsb is allowed; flings are then still consumed but change nothing.
     */
    private val gestureDetector = GestureDetector(context, FlingGestureListener(bsb))

    /**
     * Returns what the detector reports. A fling yields true; the down event yields false, so the
     * view's own touch handling still receives it.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event)
    }

    private class FlingGestureListener<V : View> internal constructor(private val bsb: BottomSheetBehavior<V>?) : GestureDetector.OnGestureListener {

        override fun onDown(e: MotionEvent): Boolean {
            return false
        }

        override fun onLongPress(e: MotionEvent) {

        }

        /**
         * Only the vertical raw positions decide the direction; velocity is ignored. Ending above
         * the start expands, and equal or lower collapses.
         */
        override fun onFling(start: MotionEvent?, end: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (end.rawY < (start ?: return false).rawY) {
                bsb?.state = STATE_EXPANDED
            } else {
                bsb?.state = STATE_COLLAPSED
            }
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            return false
        }

        override fun onShowPress(e: MotionEvent) {

        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return false
        }
    }
}
