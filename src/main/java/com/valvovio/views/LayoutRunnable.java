package com.valvovio.views;

/** Lays the pages out again around the current one (on the main thread). */
class LayoutRunnable implements Runnable {
	private final CyclicDraggableLayout layout;

	LayoutRunnable(CyclicDraggableLayout layout) {
		this.layout = layout;
	}

	public void run() {
		layout.layoutPages(layout.getCurrentScreen());
		layout.invalidate();
	}
}
