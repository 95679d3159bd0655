/*
 * Stand-in for the player SDK's stream information: the current track and the stream's tracks.
 */
package com.pelvelia.nexplayerengine;

public class NexStreamInformation {
    public int mCurrTrackID;
    public NexTrackInformation[] mArrTrackInformation;
}
