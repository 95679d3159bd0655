package com.valvovio.views;

/** A fling has run out: the pager snaps to the page it stopped on, or the next one in its direction. */
class FlingEndRunnable implements Runnable {
	private final CyclicDraggableLayout layout;
	private final int dx;

	FlingEndRunnable(CyclicDraggableLayout layout, int dx) {
		this.layout = layout;
		this.dx = dx;
	}

	public void run() {
		int page = layout.getCurrentScreen();
		if (layout.getPageWidth() != 0 && layout.getScrollX() % layout.getPageWidth() != 0) {
			page = (int) Math.floor((float) layout.getScrollX() / layout.getPageWidth()) + (dx > 0 ? 1 : 0);
		}
		layout.snapToPage(page);
	}
}
