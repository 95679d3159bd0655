/*
 * Stand-in for the player SDK's content information (filled by the NexPlayer stand-in): media
 * type, duration, codecs and rates, and the streams with their tracks.
 */
package com.pelvelia.nexplayerengine;

public class NexContentInformation {
    public int mMediaType;
    public int mMediaDuration;
    public int mVideoCodec;
    public int mVideoWidth;
    public int mVideoHeight;
    public int mVideoFrameRate;
    public int mVideoBitRate;
    public int mAudioCodec;
    public int mAudioSamplingRate;
    public int mAudioNumOfChannel;
    public int mAudioBitRate;
    public int mIsSeekable = 1;
    public int mIsPausable = 1;
    public Object mID3Tag;
    public int mCurrVideoStreamID;
    public NexStreamInformation[] mArrStreamInformation;
}
