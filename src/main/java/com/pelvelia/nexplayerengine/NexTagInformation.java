/*
 * Holds tag data for a track in public fields filled once by the constructor; the image size, MIME
 * type and byte data are stored as given, with no check that they agree.
 */
package com.pelvelia.nexplayerengine;

public class NexTagInformation {
	
	public String mTitle;
	public String mAlbum;
	public String mArtist;
	public String mDate;
	public String mGenre;
	public String mSessionInfo;
	public String mTrackNum;
	public String mYear;
	public int mImageSize;
	public String mImageMimeType;
	public byte[] mImageByteData;
	
	public NexTagInformation(String title, String album, String artist, String date,
			String genre, String sessionInfo, String trackNum, String year, 
			int imageSize, String imageMimeType, byte[] imageByteData)
	{
		mTitle = title;
		mAlbum = album;
		mArtist = artist;
		mDate = date;
		mGenre = genre;
		mSessionInfo = sessionInfo;
		mTrackNum = trackNum;
		mYear = year;
		mImageSize = imageSize;
		mImageMimeType = imageMimeType;
		mImageByteData = imageByteData;
	}

}
