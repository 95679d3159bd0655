package com.valvovio.activities;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ViewAnimator;

/**
 * During a transition it holds two children: the outgoing view at index 0 and the incoming view at
 * index 1. transitioning is set here and cleared outside this class, and groups ignore push and
 * pop while it is true.
 */
public class ViewTransitioner extends ViewAnimator{

	private Animation.AnimationListener animationListener;
	private Animation forwardInAnimation;
	private Animation forwardOutAnimation;
	private Animation backwardInAnimation;
	private Animation backwardOutAnimation;
	
	boolean transitioning = false;

	public ViewTransitioner(Context context, Animation forwardIn, Animation forwardOut,
			Animation backwardIn, Animation backwardOut, View view) {
		super(context);
		addView(view);
		
		animationListener = new ViewTransitionAnimationListener(this);
		forwardIn.setAnimationListener(animationListener);
		forwardOut.setAnimationListener(animationListener);
		backwardIn.setAnimationListener(animationListener);
		backwardOut.setAnimationListener(animationListener);
		
		forwardInAnimation = forwardIn;
		forwardOutAnimation = forwardOut;
		backwardInAnimation = backwardIn;
		backwardOutAnimation = backwardOut;
	}
	
	public void pushView(View view) {
		transitioning = true;
		// The current view is captured before removeAllViews, so it can be re-added as child 0.
		// showNext then animates to child 1.
		View currView = getCurrentView();
		removeAllViews();
		addView(currView);
		addView(view);
		setInAnimation(forwardInAnimation);
		setOutAnimation(forwardOutAnimation);
		showNext();
	}

	public boolean isTransitioning() {
		return transitioning;
	}
	
	public void popView(View view) {
		transitioning = true;
		View currView = getCurrentView();
		removeAllViews();
		addView(currView);
		addView(view);
		setInAnimation(backwardInAnimation);
		setOutAnimation(backwardOutAnimation);
		showNext();
	}

	/**
	 * Swaps the view with no animation and leaves transitioning unchanged.
	 */
	public void setView(View view) {
		removeAllViews();
		addView(view);
	}

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = true;

        // While two children are present, touches go only to the incoming view at index 1 and are
        // always reported as consumed. The outgoing view receives none.
        if(getChildCount() >= 2) {
            View view = getChildAt(1);
            view.dispatchTouchEvent(ev);
        }
        else {
            result = super.dispatchTouchEvent(ev);
        }

        return result;
    }
}
