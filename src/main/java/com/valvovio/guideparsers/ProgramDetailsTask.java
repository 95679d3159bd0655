package com.valvovio.guideparsers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Loads the upcoming airings of a title; the result is a list of ShowmoretimesDataObject by start time.
 */
class ProgramDetailsTask extends GuideTask {
	private final String title;

	ProgramDetailsTask(GuideManager manager, String title) {
		super(manager);
		this.title = title;
	}

	@Override
	protected Object run() {
		new ParseSearchMoreShowData().searchShowsByTitle(title);
		ArrayList shows = new ArrayList(VectorData.showTimesById.values());
		Collections.sort(shows, new Comparator() {
			public int compare(Object a, Object b) {
				return Long.valueOf(((ShowmoretimesDataObject) a).startTime).compareTo(Long.valueOf(((ShowmoretimesDataObject) b).startTime));
			}
		});
		return shows;
	}
}
