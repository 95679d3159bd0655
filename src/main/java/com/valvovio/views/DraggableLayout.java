/*
 * A horizontal pager that measures, lays out and scrolls the views in `pages`, placing them side
 * by side. Every page gets the same width, taken from the widest page scaled to the layout's
 * height. onInterceptTouchEvent decides whether a gesture is a horizontal drag, which this layout
 * takes, or a vertical one, which is left to the children. onTouchEvent then follows the finger
 * within clamps, and on release it snaps to a page chosen by fling velocity or by position. The
 * Scroller animates the snap through computeScroll. currentScrollX caches the scroll position
 * between these steps, and the listener hears about page changes and taps.
 */
package com.valvovio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

public class DraggableLayout extends ViewGroup {

	/**
	 * Touch states. The literals 0, 1 and 2 used in the touch methods mean these same states.
	 */
	private static final int TOUCH_STATE_RESTING = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;
	private static final int TOUCH_STATE_CONSUMED = 2;
	/**
	 * Passed to computeCurrentVelocity as its units, so velocities are in pixels per second. The
	 * fling threshold of 1000 px/s is written as a literal further down.
	 */
	private static final int SNAP_VELOCITY = 1000;
	/**
	 * If the finger ends less than this many pixels from where it went down, the gesture counts as
	 * a tap.
	 */
	private static final int xdiffThreshold = 10;
	
	private DraggableChangeListener changeListener;
    protected Scroller scroller;
    protected int currentScreen;
    /**
     * Placeholder page width, which measurePages replaces.
     */
    protected int screenWidth = 300;
    protected float downX;
    protected float lastX;
    protected float lastY;
    protected List pages;
    protected int touchState = 0;
    protected int touchSlop;
    protected float currentScrollX;
    protected VelocityTracker velocityTracker;

    public DraggableLayout(Context context) {
        super(context, null);
        initialize();
    }

    public DraggableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
        if(attrs != null)
        {
            currentScreen = 0;
        }
    }
    

    private void initialize()
    {
        scroller = new Scroller(getContext());
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        pages = new LinkedList();
    }

    /**
     * Adding half a page width rounds to the nearest page. With a width of 300, scrollX 420 gives
     * 570/300 = page 1, and scrollX 460 gives 610/300 = page 2.
     */
    private void snapToNearestScreen() {
        int screenWidth = getScreenWidth();
        float d = currentScrollX + screenWidth / 2;
        int whichScreen = (int)(d / screenWidth);
        snapToScreen(whichScreen);
    }   
    
    protected int getScreenWidth()
    {
        return screenWidth;
    }

    /**
     * Starts a 300 ms animation from the cached scroll position to whichScreen times the page
     * width. invalidate() leads to computeScroll, which plays the animation. The modulo below
     * requires at least one page, since an empty list would divide by zero.
     */
    public void snapToScreen(int whichScreen)
    {
        currentScreen = whichScreen;
        int screenWidth = getScreenWidth();
        float d = screenWidth * whichScreen;
        int deltaX = (int)(d - currentScrollX);
        Log.i("Draggable Layout", (new StringBuilder()).append("snap to screen scrollX: ").append(currentScrollX).toString());
        scroller.startScroll((int)currentScrollX, 0, deltaX, 0, 300);
        invalidate();
        if(pages.get(currentScreen % pages.size()) != null && changeListener != null)
            changeListener.onFeaturedPageChanged(currentScreen);
    }
    

    // Page width is the widest page scaled to this layout's height.
    protected void measurePages(int widthMeasureSpec, int heightMeasureSpec)
    {
        int screenHeight;
        int maxPageWidth;
        int childCount;
        screenHeight = getMeasuredHeight();
        // Mode 0 is UNSPECIFIED, so this first pass lets each page report its natural size.
        int aVHeightMeasureSpec = android.view.View.MeasureSpec.makeMeasureSpec(0, 0);
        int aVWidthMeasureSpec = android.view.View.MeasureSpec.makeMeasureSpec(0, 0);
        maxPageWidth = 0;
        childCount = pages.size();
        int i;
        View child;
        int w;
        for(i = 0; i < childCount; i++)
        {
        	child = (View) pages.get(i);
            child.measure(aVWidthMeasureSpec, aVHeightMeasureSpec);
            // For example, a 200x100 page in a layout 400 high scales to 800 wide. A page with a
            // measured height of zero would divide by zero here.
            w = child.getMeasuredWidth() * screenHeight / child.getMeasuredHeight();
            if(w > maxPageWidth)
                maxPageWidth = w;
        }
        screenWidth = maxPageWidth;
		int sizeHeightMeas = android.view.View.MeasureSpec.getSize(heightMeasureSpec);
	    // The second pass forces every page to exactly the shared width and the layout's height.
	    int modeHeightMeas = android.view.View.MeasureSpec.EXACTLY;
	    int childHeightMeasureSpec = android.view.View.MeasureSpec.makeMeasureSpec(sizeHeightMeas, modeHeightMeas);
    	int sizeWidthMeas = screenWidth;
        int modeWidthMeas = android.view.View.MeasureSpec.EXACTLY;
        int childWidthMeasureSpec = android.view.View.MeasureSpec.makeMeasureSpec(sizeWidthMeas, modeWidthMeas);
        for(i = 0; i < childCount; i++)
        {
        	((View)pages.get(i)).measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }
    }

    /**
     * Called while the view draws. While the Scroller is still running, this copies its x into the
     * scroll position and posts another invalidate to request the next frame.
     */
    public void computeScroll()
    {
        if(scroller.computeScrollOffset())
        {
            currentScrollX = scroller.getCurrX();
            scrollTo((int) currentScrollX, 0);
            postInvalidate();
            Log.d("Draggable Layout", (new StringBuilder()).append("Scroll x: ").append(currentScrollX).toString());
        }
    }

    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        boolean flag = false;
        int action = ev.getAction();
        // A vertical gesture already claimed: leave it to the children.
        if(action == 2 && touchState == 2)
        	return false;
        // Action 2 is MOVE. Once a drag has started, the rest of the gesture is taken without
        // re-testing.
        if(action == 2 && touchState != 0)
            return true;
        float x = ev.getX();
        float y = ev.getY();
        switch(action)
        {
        case 0: // '\0'
            downX = x;
            lastX = x;
            lastY = y;
            // A DOWN during an unfinished snap animation counts as scrolling, so the finger
            // catches the moving page.
            touchState = scroller.isFinished() ? 0 : 1;
            break;

        case 2: // '\002'
            // lastX and lastY are set only on DOWN in this method, so these distances are measured
            // from the touch-down point.
            int xDiff = (int)Math.abs(x - lastX);
            int yDiff = (int)Math.abs(y - lastY);

            boolean xMoved = xDiff > touchSlop;

            boolean yMoved = yDiff>50;
        	// A horizontal move past the slop with less than 50 px of vertical travel starts a
        	// drag. More than 50 px of vertical travel marks the gesture as consumed, even if it
        	// also moved sideways.
        	if (xMoved && !yMoved) {
            touchState = TOUCH_STATE_SCROLLING;
          }
          else if (yMoved) {
        	  touchState = TOUCH_STATE_CONSUMED;
		  }
            
            break;

        case 1: // '\001'
        case 3: // '\003'
            touchState = 0;
            break;
        }
        
        if(touchState == 1)
            flag = true;
        return flag;
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        int count;
        int index;
        View page;
        int spacing=0;
        count = pages.size();
        // Offsets the first page so it is centred. With a width of 480 and a page of 300, the
        // first page sits at 90 and the next at 390. GONE pages are skipped and do not advance the
        // position.
        int left = (int) ((getWidth() - getScreenWidth()) * 0.5);
        for(index = 0; index < count; index++)
        {
        	page = (View) pages.get(index);
        	spacing = 0;
        	if(page.getVisibility() == View.GONE)
        		continue;
            page.layout(left + spacing, 0, left + getScreenWidth() +spacing, page.getMeasuredHeight());
            left+=getScreenWidth()+spacing;
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 0x40000000 is MeasureSpec.EXACTLY, and both dimensions must be exact or measuring
        // throws.
        if(android.view.View.MeasureSpec.getMode(widthMeasureSpec) != 0x40000000)
            throw new IllegalStateException("error mode.");
        if(android.view.View.MeasureSpec.getMode(heightMeasureSpec) != 0x40000000)
        {
            throw new IllegalStateException("error mode.");
        } else
        {
            measurePages(widthMeasureSpec, heightMeasureSpec);
            // Jumps to the current page without animation, which is how setCurrentScreen takes
            // effect.
            scrollTo(currentScreen * getScreenWidth(), 0);
            return;
        }
    }

    /**
     * Always returns true, so this layout receives every later event of a gesture once it has the
     * DOWN.
     */
    public boolean onTouchEvent(MotionEvent ev)
    {
        if(velocityTracker == null)
            velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(ev);
        int action = ev.getAction();
        float x = ev.getX();
        float y = ev.getY();
        switch(action)
        {
        default:
            break;

        case 0: // '\0'
            lastX = x;
            if(!scroller.isFinished())
                scroller.abortAnimation();
            break;

        case 2: // '\002'
            // A positive value means the finger moved left, so content scrolls right.
            float xdiff = lastX - x;

            lastX = x;
            lastY = y;

            Log.i("DraggableLayout", new StringBuilder("xdiff: ").append(xdiff).toString());
            if (xdiff<0) {
            	if (currentScrollX > 0)
            	{
            		// Clamps so the content cannot scroll left of 0. With scrollX 50 and xdiff
            		// -80, the content scrolls by -50.
            		scrollBy((int)Math.max(-currentScrollX, xdiff), 0);
            	}
			}
            else if(pages.get(pages.size() - 1) != null)
            {
                // The distance still available before the last page's right edge lines up with the
                // page width. Scrolling stops there and on the last screen.
                float deltaRight = ((View) pages.get(pages.size() - 1)).getRight() - currentScrollX - getScreenWidth();
                if(deltaRight > 0.0F && currentScreen != pages.size() - 1)
                {
                    xdiff = Math.min(deltaRight, xdiff);
                    scrollBy((int)xdiff, 0);
                }
            }
            break;

        case 1: // '\001'
            android.view.VelocityTracker velocityTracker = this.velocityTracker;
            velocityTracker.computeCurrentVelocity(SNAP_VELOCITY);
            float velocityX = velocityTracker.getXVelocity();
            // A positive velocity means the finger was moving right, which goes back one page. The
            // forward bound uses getChildCount rather than pages.
            if(velocityX > 1000.0F && currentScreen > 0)
                snapToScreen(currentScreen - 1);
            else
            if(velocityX < -1000.0F && currentScreen < getChildCount() - 1)
                snapToScreen(currentScreen + 1);
            else
                snapToNearestScreen();
            // Recycling and clearing the tracker makes the next gesture obtain a fresh one.
            if(velocityTracker != null)
            {
                this.velocityTracker.recycle();
                this.velocityTracker = null;
            }
            // Runs after the snap, so the listener gets the page index chosen by the snap. downX
            // comes from the DOWN seen in onInterceptTouchEvent.
            if (Math.abs(downX-x) < xdiffThreshold && changeListener != null) {
            	changeListener.onItemClicked(currentScreen);
			}
            
            touchState = TOUCH_STATE_RESTING;
            break;

        case 3: // '\003'
            touchState = TOUCH_STATE_RESTING;
            break;
        }
        // Resyncs the cache with the real scroll position after every event.
        currentScrollX = getScrollX();
        return true;
    }

    /**
     * Only stores the index. The scroll moves at the next measure, and the listener is not called.
     */
    public void setCurrentScreen(int currentScreen)
    {
        this.currentScreen = currentScreen;
    }
    
    public void setDraggableChangeListener(DraggableChangeListener changeListener) {
    	this.changeListener = changeListener;
    }
}
