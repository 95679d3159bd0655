/*
 * Holds an Android AudioTrack on its own thread. run() builds a 16-bit PCM streaming track, idles
 * in 20 ms sleeps until the stop flag is set, then releases the track. Other threads read the
 * track through getAudioTrack(), which waits for run(), and end it with exit(), which sets the
 * stop flag and joins. The volatile flags mIsStop and mThreadEnd carry the state between threads.
 * start() must come before getAudioTrack(), since an unstarted thread leaves that wait polling
 * forever.
 */
package com.pelvelia.nexplayerengine;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

public class AudioTrackThread extends Thread{
	//************************************************
    //		Constants
	//************************************************
	private static final String LOG_TAG = "AudioTrackThread";

	//************************************************
    //		variables
	//************************************************
	private volatile AudioTrack mAudioTrack = null;
	private int mSamplingRate = 0;
	private int mChannelNum = 0;
	/**
	 * Set by exit() to end the idle loop in run().
	 */
	private volatile boolean mIsStop = true;
	/**
	 * Becomes true once run() has released the track or failed to build it, which stops waits in
	 * getAudioTrack().
	 */
	private volatile boolean mThreadEnd = true;

	//************************************************
    //		initializing
	//************************************************
	public AudioTrackThread(int samplingrate, int channelnum)
	{
		mSamplingRate = samplingrate;
		mChannelNum = channelnum;
		// Both flags start false so that getAudioTrack() waits for run() instead of returning null
		// at once.
		mIsStop = false;
		mThreadEnd = false;
	}

	//************************************************
    //		finalize
	//************************************************
	public int exit()
	{
		// Sets the stop flag, then waits for run() to release the track. It returns 0, or -1 when
		// interrupted before run() has ended.
		mIsStop = true;
		try
		{
			join();
		}catch(InterruptedException e)
		{
			Log.w(LOG_TAG, "Interrupted while waiting for the track thread.", e);
			Thread.currentThread().interrupt();
			return -1;
		}
		return 0;
	}
	
	public AudioTrack getAudioTrack()
	{
		AudioTrack track = null;
		// Returns null right away after exit() or after run() has ended.
		if(mIsStop || mThreadEnd)
		{
			Log.d(LOG_TAG,"Task don't Run!!!");
			track = null;
		}
		else
		{
			try
			{
				// Polls every 10 ms until run() has created the track or ended, so the caller blocks until
				// then.
				while(mAudioTrack == null && !mThreadEnd)
				{
					Thread.sleep(10);
				}
				Log.d(LOG_TAG,"getAudioTrack!!!");
			}
			catch(InterruptedException iex)
			{
				// On interrupt the wait ends early and the current track, possibly null, is
				// returned without restoring the interrupt status.
				Log.d(LOG_TAG,"ERROR THREAD! VideoRenderCreate.");
			}
			track = mAudioTrack;
		}
		return track;
	}

	//************************************************
    //		run
	// @override Thread
	//************************************************
	@Override
	public void run()
	{
		super.run();
		mThreadEnd = false;

		int channelConfig = 0;
		// Any count other than 1, such as 0 or 6, gets stereo.
		if(mChannelNum == 1)
		{
			channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
		}
		else
		{
			channelConfig = AudioFormat.CHANNEL_CONFIGURATION_STEREO;
		}
		
		int minBufSize = AudioTrack.getMinBufferSize(mSamplingRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);

		try
		{
			// The buffer is four times the minimum, so a 3528-byte minimum gives 14112 bytes.
			mAudioTrack = new AudioTrack (AudioManager.STREAM_MUSIC, mSamplingRate, channelConfig, 
										AudioFormat.ENCODING_PCM_16BIT, minBufSize*4, 
										AudioTrack.MODE_STREAM);
		}
		catch(IllegalArgumentException e)
		{
			Log.e(LOG_TAG, "AudioTrack create failed.", e);
			// Set so that a waiting getAudioTrack() returns null instead of polling forever.
			mThreadEnd = true;
			return;
		}

		while(!mIsStop)
		{
			try
			{
				Thread.sleep(20);
			}
			catch(InterruptedException iex)
			{
				Log.d(LOG_TAG,"ERROR THREAD! VideoRenderCreate.");
			}
		}
		// The track is released on this thread after the stop flag is seen.
		mAudioTrack.release();
		mAudioTrack = null;
		mThreadEnd = true;
	}
}
