package com.valvovio.model;

import java.util.List;

/**
 * A catalogue category; children holds its sub-categories or contents, null when not loaded.
 */
public class Category extends Content {
	private static final long serialVersionUID = 1L;

	public List<? extends Content> children;
	/** Set on the category of a series. */
	public String seriesId;
}
