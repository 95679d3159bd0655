/*
 * Holds one search-result program as filled by SearchSaxHandler.
 */
package com.valvovio.guideparsers;

public class SearchDataObject {
	public int id;
	public String seriesId;
	public String title;
	public String rating;
	public String movieRating;
	public boolean isHd;
	public boolean isNew;
}
