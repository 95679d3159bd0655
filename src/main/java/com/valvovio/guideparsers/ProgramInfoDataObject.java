/*
 * A plain holder of public fields with no methods; unset int fields stay 0 and unset String fields
 * stay null, so readers tell missing values by those defaults.
 */
package com.valvovio.guideparsers;

/**
 * Details of one program from getProgramDetails, filled by ProgramInfoHandler.
 */
public class ProgramInfoDataObject {
	public int id;
	public int seriesId;
	public String title;
	public String description;
	public String episodeTitle;
	public String roleType;
	public String displayNames;
	public int displayOrder;
	public String firstFlag;
	public String secondFlag;
	public String thirdFlag;
	public String mainCategory;
	public String subCategory;
	public String rating;
	public String extraInfo;
}
