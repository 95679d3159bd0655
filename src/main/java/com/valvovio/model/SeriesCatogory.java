package com.valvovio.model;

/** A series in the catalogue: a category whose titles are its episodes. */
public class SeriesCatogory extends Category {
	private static final long serialVersionUID = 1L;

	/** The series' picture, null when it has none. */
	public String thumbnail;
}
