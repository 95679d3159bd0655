package com.velronex.drmagent.v2;

/**
 * DRMContent sends ordinal()+1 to native code, so order matters: CONTENT_ID is 1 and CONTENT_TYPE
 * is 3. Add new entries only at the end.
 */
public enum DRMMetaData {
	
	/**
	 * Content ID
	 */
	CONTENT_ID("cid"), 
	
	/**
	 * Rights Issuer URL
	 */
	RI_URL("ri-url"), 
	
	/**
	 * Content Type
	 */
	CONTENT_TYPE("content-type"), 
	
	/**
	 * Content Title
	 */
	TITLE("title"), 
	
	/**
	 * Content Description
	 */
	DESCRIPTION("desc"), 
	
	/**
	 * Content Author
	 */
	AUTHOR("author"), 
	
	/**
	 * Performer
	 */
	PERFORMER("performer"), 
	
	/**
	 * Genre
	 */
	GENRE("genre"), 
	
	/**
	 * Album Name
	 */
	ALBUM("album"),  
	
	/**
	 * Year Released
	 */
	YEAR("year"), 
	
	/**
	 * Cover Artwork URL
	 */
	COVER_URI("cover-uri"), 
	
	/**
	 * Lyrics URL
	 */
	LYRICS_URI("lyrics-uri"), 
	
	/**
	 * Content Length
	 */
	CONTENT_LENGHT("content-length"), 
	
	/**
	 * Silent Rights Issuer URL
	 */
	RI_URL_SILENT("ri-url-silent");
	
	private String mName;
	
	private DRMMetaData(String name) {
		mName = name;
	}
	
	/**
	 * The name of the corresponding meta datum. 
	 * 
	 * @return The name of the corresponding meta datum.
	 */
	public String getName() {
		return mName;
	}

}
