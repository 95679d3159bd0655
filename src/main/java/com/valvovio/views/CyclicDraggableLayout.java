/*
 * A horizontal pager that places its pages side by side at one shared width and scrolls them with
 * finger drags. On release it either flings or snaps to a page, and with three or more pages it
 * tracks the current page cyclically. onMeasure gives every page the widest height-scaled width.
 * onLayout and layoutPages place pages around an index. Touch events feed scrollBy, fling and
 * snapToPage, which drive the Scroller. computeScroll advances the Scroller, and onScrollChanged
 * turns the scroll offset into currentScreen. Scroll ends are reported through runnables posted to
 * a main-thread Handler, and touchState, scrollState and the last positions are shared across
 * these callbacks.
 */
package com.valvovio.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

public class CyclicDraggableLayout extends ViewGroup {
	protected Scroller scroller;
	protected List pages;
	protected VelocityTracker velocityTracker;
	
	protected int currentScreen;
	/**
	 * This is only a starting value, since measurePages replaces it.
	 */
	protected int pageWidth = 300;
	
	protected float downX;
	protected float lastX;
	protected float lastY;
	protected float lastScrollX;

	/**
	 * NO_CATCH means the gesture is not claimed, CATCH means moves are intercepted for dragging,
	 * and MANUAL means the gesture is mostly vertical and is left to the children.
	 */
	protected int touchState = TOUCH_STATE_NO_CATCH;
	protected int scrollState = SCROLL_STATE_IDLE;
	protected int touchSlop;
	/**
	 * This is the left margin that centers one page, recomputed on each measure as (own width -
	 * pageWidth) / 2. For example, 720 and 400 give 160.
	 */
	private int centerOffset = 50;
	
	protected static final int SCROLL_STATE_IDLE = 0;
	protected static final int SCROLL_STATE_FLING = 1;
	protected static final int SCROLL_STATE_MANUAL = 2;

	protected static final int TOUCH_STATE_NO_CATCH = 0;
	protected static final int TOUCH_STATE_CATCH = 1;
	protected static final int TOUCH_STATE_MANUAL = 2;
	
	protected static final int SNAP_VELOCITY = 800;
	protected static final int MIN_SCROLL_STABLE = 50;
	
	protected static final int MIN_MANUAL_DRAG_DISTANCE_PIXELS = 10;
	
	/**
	 * Set by addPage. Only when it is true does onScrollChanged derive currentScreen from the
	 * scroll offset.
	 */
	protected boolean circular = false;
	protected Handler handler = new Handler(Looper.getMainLooper());
	DraggableChangeListener listener;

	public CyclicDraggableLayout(Context context) {
		super(context, null);
		init();
	}

	public CyclicDraggableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		if (attrs != null) {
			currentScreen = 0;
		}
	}

	private void init() {
		scroller = new Scroller(getContext());
		final ViewConfiguration configuration = ViewConfiguration.get(getContext());
		touchSlop = configuration.getScaledTouchSlop();
		pages = new LinkedList();
	}

	protected int getPageWidth() {
		return pageWidth;
	}

	/**
	 * @param velocity Length/second.
	 */
	public void fling(int velocity) {
		scrollState = SCROLL_STATE_FLING;
		// The velocity is negated because a rightward swipe must lower scrollX. The bounds span
		// one full run of pages on either side of zero.
		scroller.fling(getScrollX(),0,-velocity,0,-pageWidth*pages.size(),pageWidth*pages.size(),0,0);
		invalidate();
	}

	public void addPage(View view) {
		pages.add(view);
		circular = (pages.size() >= 3);
		// Pages are also added as real children so they are drawn and laid out.
		super.addView(view);
	}

	@Override
	public void removeAllViews() {
		pages.clear();
		super.removeAllViews();
	}

	/**
	 * 
	 * @return page size is changed.
	 */
	protected boolean measurePages(int widthMeasureSpec, int heightMeasureSpec) {
		// Reads the height that onMeasure has just set, so this must run after
		// setMeasuredDimension.
		int ownHeight = getMeasuredHeight();
		int wi = MeasureSpec.makeMeasureSpec(0, 0);
		int hi = MeasureSpec.makeMeasureSpec(0, 0);

		int newWidth = 0;
		int count = pages.size();
		for (int i = 0; i < count; i++) {
			View v = (View) pages.get(i);
			// The first pass measures with size-0 specs to get each page's natural size, then
			// scales its width to this layout's height. A 200x100 page in a 300-tall layout gives
			// 600. Pages with zero height are skipped.
			v.measure(hi, wi);
			if (v.getMeasuredHeight() != 0) {
				int width = (v.getMeasuredWidth() * ownHeight)
						/ v.getMeasuredHeight();
				if (width > newWidth) {
					newWidth = width;
				}
			}
		}

		boolean changed = (pageWidth != newWidth);
		pageWidth = newWidth;
		centerOffset = (getMeasuredWidth() - pageWidth) / 2;

		// The second pass forces every page to exactly pageWidth by the layout's height.
		int heightSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY);
		int widthSpec = MeasureSpec.makeMeasureSpec(pageWidth, MeasureSpec.EXACTLY);
		for (int i = 0; i < count; i++) {
			View v = (View) pages.get(i);
			v.measure(widthSpec, heightSpec);
		}
		return changed;
	}

	protected void runOnMainThread() {
		Runnable r = new LayoutRunnable(this);
		if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
			r.run();
		} else {
			handler.post(r);
		}
	}

	public void snapToPage(int whichScreen) {
		// currentScreen is normalised first so the shortest-direction choice below starts from an
		// in-range index.
		wrapCurrentScreen();
		int c = pages.size();
		// Adding c keeps the result non-negative for targets down to -c: with c=5, -1 gives 4.
		int w = (whichScreen + c) % c;
		int next = w;
		// Chooses the shorter way round. With c=5, current page 0 and target 4, next becomes -1,
		// so the view scrolls one page left instead of four right.
		if (next - currentScreen > c / 2) {
			next -= c;
		} else if (currentScreen - next > c / 2) {
			next += c;
		}

		int delta = next * getPageWidth() - getScrollX();
		scrollState =SCROLL_STATE_MANUAL;
		scroller.startScroll(getScrollX(), 0, delta, 0,
				Math.abs((int) ((delta / 250.0f) * 1000.0f)));
		invalidate();
	}

	protected void wrapCurrentScreen() {
		if (!pages.isEmpty()) {
			int o = 0;
			// An index of -1 or c means the scroll has passed one end of the run.
			if (currentScreen < 0) { // scroll to right
				o = -1;
			} else if (currentScreen > pages.size() - 1) { // scroll to left
				o = 1;
			}

			int c = pages.size();
			currentScreen = (currentScreen + c) % c;
			layoutPages(currentScreen);

			if (o != 0) {
				int width = pageWidth * c - pageWidth;
				// Moves scrollX so the same page stays in view under its wrapped index. With c=5
				// and pageWidth 100, a scrollX of -100 becomes 300 + 100 = 400, which is page 4,
				// and 500 becomes 100 - 100 = 0, which is page 0.
				scrollTo((getScrollX() + width) % width - o * pageWidth, 0);
			}
		}
	}

	protected void layoutPages(int page) {
		if (pages.size() == 0)
			return;

		int c = pages.size();
		page = page % c;

		int offset = page * pageWidth;

		// A page at index p sits at centerOffset + p * pageWidth, so scrollTo(p * pageWidth)
		// brings it to the middle.
		int x = centerOffset + offset;
		int j = -1;
		int d = 0;

		// Alternate left and right of the given page, moving one step further each time.
		while (d < c) {
			// Slot offsets from the start run 0, +1, -1, +2, -2, and so on, while the modulo picks
			// the view for each slot. With 5 pages around page 0, views 0, 1, 4, 2 and 3 fill
			// slots 0, 1, -1, 2 and -2, which places wrapped pages on the left.
			page += j * d;
			x += j * d * pageWidth;
			View v = (View) pages.get((page + c) % c);
			v.layout(x, 0, x + getPageWidth(), v.getMeasuredHeight());
			d++;
			j = -j;
		}

	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			// dx is the movement of the last frame and goes to FlingEndRunnable. onTouchEvent also
			// resets lastScrollX.
			int dx = (int) (scroller.getCurrX() - lastScrollX);
			lastScrollX = scroller.getCurrX();

			int distance = (int) Math.abs(lastScrollX - scroller.getFinalX());
			// A fling stops as soon as it is within one page of its final x. Any other scroll
			// stops once it is less than a pixel away.
			if (scrollState == SCROLL_STATE_FLING && distance < pageWidth) {
				scroller.forceFinished(true);
			} else if (distance < 1) {
				scroller.forceFinished(true);
			}
			scrollTo((int) lastScrollX, 0);
			postInvalidate();

			// Each finished scroll posts one runnable chosen by scrollState. In the IDLE state it
			// posts none.
			if (scroller.isFinished()) {
				if (scrollState == SCROLL_STATE_FLING) {
					handler.post(new FlingEndRunnable(this, dx));
				} else if (scrollState == SCROLL_STATE_MANUAL) {
					handler.post(new ScrollEndRunnable(this));
				}
			}
		}
	}

	public int getCurrentScreen() {
		return this.currentScreen;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (pages.size() == 0) {
			return false;
		}
		// Once a gesture is judged vertical, moves go to the children. Once it is caught, moves
		// are intercepted without checking again.
		if (ev.getAction() == MotionEvent.ACTION_MOVE
				&& touchState == TOUCH_STATE_MANUAL) {
			return false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE
				&& touchState != TOUCH_STATE_NO_CATCH) {
			return true;
		}

		final float x = ev.getX();
		final float y = ev.getY();

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			lastX = x;
			lastY = y;
			// A down during a running animation catches the gesture at once, so onTouchEvent
			// receives it and stops the scroller.
			touchState = scroller.isFinished() ? TOUCH_STATE_NO_CATCH
					: TOUCH_STATE_CATCH;
			break;
		case MotionEvent.ACTION_MOVE:
			// lastX is not updated here, so movement is measured from the down point. Horizontal
			// movement past the touch slop catches the gesture unless vertical drift also exceeds
			// MIN_SCROLL_STABLE, and vertical drift alone releases it.
			if ((int) Math.abs(x - lastX) > touchSlop) {
				int deltaY = (int) Math.abs(y - lastY);
				if (deltaY > MIN_SCROLL_STABLE) {
					touchState = TOUCH_STATE_MANUAL;
				} else {
					touchState = TOUCH_STATE_CATCH;
				}
			} else if (((int) Math.abs(y - lastY)) > MIN_SCROLL_STABLE) {
				touchState = TOUCH_STATE_MANUAL;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			touchState = TOUCH_STATE_NO_CATCH;
			break;
		}

		return touchState == TOUCH_STATE_CATCH;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (pageWidth != 0) {
			int fromX = getScrollX();
			// Rounds the scroll offset to the nearest page: 250 with pageWidth 100 gives 3.
			int newLeftPage = Math.round(((float) fromX) / pageWidth);
			layoutPages(newLeftPage);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// UNSPECIFIED is rejected because the layout takes its own size straight from the spec.
		if (widthMode != MeasureSpec.EXACTLY && widthMode != MeasureSpec.AT_MOST) {
			throw new IllegalStateException("error mode.");
		}
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (heightMode != MeasureSpec.EXACTLY && heightMode != MeasureSpec.AT_MOST) {
			throw new IllegalStateException("error mode.");
		}

		int preMeasuredWidth = getMeasuredWidth();
		int preMeasuredHeight = getMeasuredHeight();

		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				MeasureSpec.getSize(heightMeasureSpec));
		boolean sizeChange = ((preMeasuredWidth != getMeasuredWidth()) || (preMeasuredHeight != getMeasuredHeight()));
		boolean sizeChange2 = measurePages(widthMeasureSpec, heightMeasureSpec);

		if (sizeChange2 || sizeChange) {
		}
		// Every measure re-anchors the scroll to currentScreen, which discards any partial drag
		// offset.
		scrollTo(currentScreen * getPageWidth(), 0);

		if (listener != null) {
			listener.onPageScrolled(currentScreen, getScrollX());
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (circular) {
			if (pageWidth == 0)
				return;
			// The rounded index can be -1 or c, and wrapCurrentScreen folds it back into range.
			// During a snap (MANUAL), wrapping would move scrollX under the running startScroll,
			// so it is not done.
			int newPage = Math.round(((float) l) / pageWidth);
			if (newPage != currentScreen) {
				currentScreen = newPage;
				if (scrollState != SCROLL_STATE_MANUAL) {
					wrapCurrentScreen();
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (pages.size() == 0) {
			return false;
		}

		// With a zero page width, the index division on release would be undefined.
		if (pageWidth == 0) {
			return false;
		}

		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);

		final int action = ev.getAction();
		final float x = ev.getX();
		final float y = ev.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastX = x;
			lastY = y;
			// Touching during an animation stops it in place and normalises the index before the
			// drag begins.
			if (!scroller.isFinished()) {
				scroller.forceFinished(true);
				wrapCurrentScreen();
				scrollState = SCROLL_STATE_IDLE;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			final int deltaX = (int) (lastX - x);
			lastX = x;
			lastY = y;
			scrollBy(deltaX, 0);
			break;
		case MotionEvent.ACTION_UP:
			final VelocityTracker vt = velocityTracker;
			// Velocity is in pixels per second, capped at 3000 in each direction.
			vt.computeCurrentVelocity(1000, 3000);
			float initialVelocity = vt.getXVelocity();
			final float newLeftPage = ((float) getScrollX()) / pageWidth;

			// Releases faster than 800 px/s in either direction fling; slower releases snap to the
			// nearest page.
			if (initialVelocity > SNAP_VELOCITY) {
				fling((int) initialVelocity);
			} else if (initialVelocity < -SNAP_VELOCITY) {
				fling((int) initialVelocity);
			} else {
				final int newPage = Math.round(newLeftPage);
				snapToPage(newPage);
			}

			if (vt != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			
			// A release within 10 px of downX, which only onInterceptTouchEvent sets, counts as a
			// tap on currentScreen. It is reported even when a fling or snap has also started.
			if (Math.abs(downX - x) < MIN_MANUAL_DRAG_DISTANCE_PIXELS) {
				if (listener != null) {
					listener.onItemClicked(currentScreen);
				}
			}
			touchState = TOUCH_STATE_NO_CATCH;
			break;
		case MotionEvent.ACTION_CANCEL:
			snapToPage(Math.round(((float) getScrollX()) / pageWidth));
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			touchState = TOUCH_STATE_NO_CATCH;
			break;
		}
		// Keeps computeScroll's baseline at the drag's end, so the first animation frame measures
		// dx from there.
		lastScrollX = getScrollX();
		return true;
	}
	
	public void setCurrentScreen(int currentScreen) {
		// Only the index changes here. The scroll position follows on the next measure, which
		// scrolls to currentScreen * pageWidth.
		this.currentScreen = currentScreen;
	}

	public void setDraggableChangeListener(DraggableChangeListener listener) {
		this.listener = listener;
	}
}
