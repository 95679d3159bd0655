package com.valvovio.model;

import java.io.Serializable;

/**
 * One item of the catalogue tree. Categories are contents with children; the flags say on which
 * devices an item may be watched.
 */
public class Content implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final int FLAG_WEB = 1;
	public static final int FLAG_TABLET = 2;
	public static final int FLAG_MOBILE = 4;

	public String contentId;
	public String title;
	public boolean active;
	public boolean visible;
	public Category parent;
}
