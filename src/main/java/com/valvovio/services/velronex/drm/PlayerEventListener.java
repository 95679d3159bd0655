/*
 * Implements the player's listener interface with only two active callbacks: a completed
 * asynchronous command 8 counts down the service's stopLatch, and errors are logged. Every other
 * event is ignored. The listener touches no player state, and stopLatch is the only service state
 * it shares. The latch has to be in place before that command completes, or the countdown is lost.
 */
package com.valvovio.services.velronex.drm;

import android.util.Log;

import com.pelvelia.nexplayerengine.NexPlayer;

/**
 * The service's own player listener while no screen holds the player (during shutdown): it lets
 * shutdownPlayer go on as soon as the stop command completes.
 */
class PlayerEventListener implements NexPlayer.IListener {
	private final DRMContentPlaybackService service;

	PlayerEventListener(DRMContentPlaybackService service) {
		this.service = service;
	}

	public void onAsyncCmdComplete(NexPlayer mp, int command, int result, int param1, int param2) {
		// A completion that arrives while stopLatch is null is dropped, and other commands never
		// count down.
		if (command == 8 && service.stopLatch != null) {
			service.stopLatch.countDown();
		}
	}

	public void onError(NexPlayer mp, NexPlayer.NexErrorCode errorCode) {
		// The error is only logged; nothing is reported to the service and nothing is retried.
		Log.w("DRMContentPlaybackService", "Player error while detached: " + errorCode);
	}

	/**
	 * These empty methods exist only to satisfy the interface.
	 */
	public void onAudioRenderCreate(NexPlayer mp, int samplingRate, int channelNum) {}
	public void onAudioRenderDelete(NexPlayer mp) {}
	public void onBuffering(NexPlayer mp, int percent) {}
	public void onBufferingBegin(NexPlayer mp) {}
	public void onBufferingEnd(NexPlayer mp) {}
	public void onDataInactivityTimeOut(NexPlayer mp) {}
	public void onEndOfContent(NexPlayer mp) {}
	public void onPauseSupervisionTimeOut(NexPlayer mp) {}
	public void onRTSPCommandTimeOut(NexPlayer mp) {}
	public void onReadySurface(NexPlayer mp) {}
	public void onRecording(NexPlayer mp, int recordType, int recordingStatus) {}
	public void onRecordingEnd(NexPlayer mp, int result) {}
	public void onRecordingErr(NexPlayer mp, int recordType) {}
	public void onSignalStatusChanged(NexPlayer mp, int type, int quality) {}
	public void onStartAudioTask(NexPlayer mp) {}
	public void onStartVideoTask(NexPlayer mp) {}
	public void onStateChanged(NexPlayer mp, int newState, int oldState) {}
	public void onStatusReport(NexPlayer mp, int status, int sender) {}
	public void onTextRenderInit(NexPlayer mp, int trackNum) {}
	public void onTextRenderRender(NexPlayer mp, int trackIndex, Object data) {}
	public void onTime(NexPlayer mp, int millis) {}
	public void onTimeshift(NexPlayer mp, int buttonNum, int timeshiftIdx) {}
	public void onTimeshiftErr(NexPlayer mp, int resultCode) {}
	public void onVideoRenderCapture(NexPlayer mp, int width, int height, int pixelByteCount, Object bitmap) {}
	public void onVideoRenderCreate(NexPlayer mp, int width, int height, Object surface) {}
	public void onVideoRenderDelete(NexPlayer mp) {}
	public void onVideoRenderRender(NexPlayer mp) {}
}
