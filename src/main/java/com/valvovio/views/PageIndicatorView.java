/*
 * A centred horizontal row of small dots, one per page, whose selected state marks the current
 * page. Call setPageCount, then buildIndicators, then setCurrentIndex. Each dot is given its index
 * as its view id, and updateSelection relies on those ids to find the dots.
 */
package com.valvovio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.valvovio.R;

public class PageIndicatorView extends LinearLayout{
	private int pageCount;
	private int currentIndex;
	
	
	public PageIndicatorView(Context context) {
		super(context);
		init(context);
	}

	public PageIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		setGravity(Gravity.CENTER);
		setOrientation(LinearLayout.HORIZONTAL);
		pageCount = 0;
		currentIndex = 0;
		
	}
	
	private void updateSelection() {
		for (int i = 0; i < pageCount; i++) {
			// Looks up each dot by id, so buildIndicators must have run with the current
			// pageCount, or findViewById returns null.
			findViewById(i).setSelected(i == currentIndex);
		}		
	}
	
	public void buildIndicators() {
		removeAllViews();
		// One params object, sized 6x6 in raw pixels, is shared by every dot.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(6, 6);
		params.setMargins(2, 2, 8, 2);
		for (int i = 0; i < pageCount; i++) {
			View v = new View(getContext());
			v.setLayoutParams(params);
			v.setBackgroundResource(R.drawable.page_circle_bg);
			v.setId(i);
			v.setSelected(i == currentIndex);
			addView(v);
		}
	}
	
	public void setCurrentIndex(int index) {
		// An out-of-range index, or any index when there are no pages, falls back to 0.
		if (index < 0 || index >= pageCount) {
			index = 0;
		}
		this.currentIndex = index;
		updateSelection();
	}
	public void setPageCount(int pageCount) {
		// Negative counts become 0. The dots are not rebuilt until buildIndicators is called.
		this.pageCount = pageCount < 0 ? 0 : pageCount;  
	}

}
