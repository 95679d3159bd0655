package com.pelvelia.nexplayerengine;

import android.app.Activity;

/**
 * Gives empty bodies for these player callbacks, so a subclass overrides only the events it
 * handles. It is abstract, so only subclasses can be instantiated.
 */
public abstract class AbstractNexPlayerActivity extends Activity implements NexPlayer.IListener {
  /* player callback */
	@Override
	public void onTime(NexPlayer nexPlayer, int elapsedTimeInMS)
	{//time event
	}
	/**
	 * Every callback here does nothing, so an override need not call super.
	 */
	@Override
	public void onStateChanged(NexPlayer nexPlayer, int newState, int oldState)
	{//new state has arrived
	}
	@Override
	public void onSignalStatusChanged(NexPlayer nexPlayer, int signalStatus, int eventData)
	{//signal status has arrived, see NexPlayer API for different status 
	}
	@Override
	public void onDataInactivityTimeOut(NexPlayer nexPlayer)
	{// data inactivity timeout
	}
	@Override
	public void onPauseSupervisionTimeOut(NexPlayer nexPlayer)
	{// pause supervision timeout
	}
	@Override
	public void onRTSPCommandTimeOut(NexPlayer nexPlayer)
	{// RTSP command timeout
	}
	@Override
	public void onTimeshift(NexPlayer nexPlayer, int filecreateRate, int currentTime)
	{// Timeshift status
	}
	@Override
	public void onTimeshiftErr(NexPlayer nexPlayer, int errorCode)
	{//Error about timeshift operation
	}
	@Override
	public void onRecording(NexPlayer nexPlayer, int filecreateRate, int currentTime)
	{// Record status
	}
	@Override
	public void onRecordingErr(NexPlayer nexPlayer, int errorCode)
	{//Error about record operation
	}
	@Override
	public void onRecordingEnd(NexPlayer nexPlayer, int status)
	{//record end
	}
	@Override
	public void onStatusReport(NexPlayer nexPlayer, int messageID, int message)
	{//status report messages
	}
	@Override
	public void onBuffering(NexPlayer nexPlayer, int percent)
	{//buffer state. 
	}
	@Override
	public void onEndOfContent(NexPlayer nexPlayer)
	{//This function is called when playback has been completed.	
	}
	@Override
	public void onBufferingBegin(NexPlayer nexPlayer)
	{//buffer state.
	}
	@Override
	public void onBufferingEnd(NexPlayer nexPlayer)
	{//buffer state.
	}
	@Override
	public void onReadySurface(NexPlayer nexPlayer)
	{//surface is ready.
	}
	@Override
	public void onVideoRenderDelete(NexPlayer nexPlayer)
	{//video renderer is deleted.
	}
	/**
	 * Called with the frame size and color type; the default body ignores them.
	 */
	@Override
	public void onVideoRenderCapture(NexPlayer nexPlayer, int width, int height, int colorType, Object colorArray)
	{//one frame is available.
	}
	@Override
	public void onVideoRenderRender(NexPlayer nexPlayer)
	{//one frame is drawn.
	}
	@Override
	public void onAudioRenderCreate(NexPlayer nexPlayer, int samplingRate, int channelNum)
	{//audio track is created
	}
	@Override
	public void onAudioRenderDelete(NexPlayer nexPlayer)
	{//audio track is deleted
	}
	@Override
	public void onTextRenderInit(NexPlayer nexPlayer, int trackNum)
	{//text renderer is initialized
	}
	@Override
	public void onTextRenderRender(NexPlayer nexPlayer, int renderTimeMilliSec, Object param)
	{//text is rendered
	}
	@Override
	public void onStartVideoTask(NexPlayer nexPlayer)
	{//video decoding will be started with this function
	}	
	@Override
	public void onStartAudioTask(NexPlayer nexPlayer)
	{//audio decoding will be started with this function
	}	
	
	

}
