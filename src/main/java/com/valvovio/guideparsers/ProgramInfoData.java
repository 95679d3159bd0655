/*
 * Plain holder of program details; title and roleType default to the string "false", flagOne to 0,
 * mainCategory to null and the other strings to empty.
 */
package com.valvovio.guideparsers;

public class ProgramInfoData {
	public int id = 0;
	public String seriesId = "";
	public String title = "false";
	public String description = "";
	public String episodeTitle = "";
	public String roleType = "false";
	public String displayName = "";
	public String displayOrder = "";
	public Integer flagOne = 0;
	public String flagTwo = "";
	public String flagThree = "";
	public String mainCategory;
	
}
