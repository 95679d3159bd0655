package com.valvovio.views;

/** The pager has settled on a page: it is wrapped into range and the listener hears which one. */
class ScrollEndRunnable implements Runnable {
	private final CyclicDraggableLayout layout;

	ScrollEndRunnable(CyclicDraggableLayout layout) {
		this.layout = layout;
	}

	public void run() {
		layout.wrapCurrentScreen();
		if (layout.listener != null) {
			layout.listener.onFeaturedPageChanged(layout.getCurrentScreen());
		}
	}
}
