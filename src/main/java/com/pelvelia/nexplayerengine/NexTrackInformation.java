package com.pelvelia.nexplayerengine;

/**
 * Holds information about a track
 */
public final class NexTrackInformation {
	/** Track identifier */
	public int      mTrackID;
	/** Custom attribute identifier */
	public int      mCustomAttribID;   
	/** Track bandwidth */
	public int      mBandWidth;        
	
	/** Track type */
	public int      mType;             
	/**
	 * Stored as the raw int it is given; this class attaches no meaning to its values and performs
	 * no checks.
	 */
	public int      mValid;
	
	/** The constructor */	
	public NexTrackInformation (int trackID, int customAttribID, int bandwidth, int type, int valid)
	{
		mTrackID = trackID;
		mCustomAttribID = customAttribID;
		mBandWidth = bandwidth;
		mType = type;
		mValid = valid;
	}
};
