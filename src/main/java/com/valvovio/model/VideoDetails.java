package com.valvovio.model;

/**
 * A movie or episode of the catalogue, as the info screens show it. videoContent is the link of
 * the feature stream, set once the session has fetched it for an entitled customer; trailer is the
 * clear trailer's link. parent is the category the title was listed in.
 */
public class VideoDetails extends Content {
	private static final long serialVersionUID = 1L;

	public String description;
	public String year;
	public String rating;
	public String genre;
	public String actors;
	public String directors;
	public String duration;
	public String availableWindowEnd;
	public String imageUrl;
	public String thumbnail;
	public String trailer;
	public String videoContent;
	/** Content.FLAG_* of the devices the title may be watched on besides TV. */
	public int flags;
	public int userRating;
	/** Whether the logged-in customer may watch the title, as the session last said. */
	public boolean entitled;

	public boolean isEntitled() {
		return entitled;
	}
}
