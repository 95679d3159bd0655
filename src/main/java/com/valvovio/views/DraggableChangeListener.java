package com.valvovio.views;

/** Told by a CyclicDraggableLayout when its pages move, settle or are tapped. */
public interface DraggableChangeListener {
	/** The pager has come to rest on the page at pageIndex. */
	void onFeaturedPageChanged(int pageIndex);

	void onPageScrolled(int pageIndex, int offset);

	/** The page at index was tapped rather than dragged. */
	void onItemClicked(int index);
}
