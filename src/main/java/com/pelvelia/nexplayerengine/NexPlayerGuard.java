/*
 * Wraps one NexPlayer so that at most one asynchronous command (open, start, pause, resume, seek,
 * stop) is in flight at a time, using a single-permit fair semaphore as the token. A command
 * method checks the player state, takes the token, checks again, and calls the player; on success
 * it keeps the token and records the command in mLastIssuedCommand. The listener installed by
 * setListener gives the token back when a completion arrives that matches that recorded command,
 * and then forwards the event to the client. Calls that fail, are skipped or find the wrong state
 * give the token back at once, and close holds it only for its own synchronous call.
 */
package com.pelvelia.nexplayerengine;

import android.os.AsyncTask;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * This class protects the calling application against prematurely disposing of the NexPlayer instance,
 * as well as issuing commands while the video is closing
 *
 */
public class NexPlayerGuard {
    public static final String TAG = "NexPlayerGuard";

    /**
     * Default wait for the token; a caller blocked longer than this gets a NexPlayerException from
     * getToken.
     */
    public static final int DEFAULT_SEMAPHORE_TIMEOUT = 4000; // milliseconds

    NexPlayer mNexPlayer;
    /**
     * One permit means one pending command; fairness lets waiting callers take the token in
     * arrival order.
     */
    Semaphore mSemaphore = new Semaphore(1, true);
    /**
     * Set only for the length of the player's close call inside close(); while set, every command
     * method throws from ensureNotClosing.
     */
    private boolean mClosing = false;
    /**
     * Code of the command whose completion is still awaited, or -1 when none is; it is read to
     * drop repeated calls and to match completions in the listener.
     */
    int mLastIssuedCommand;
    /**
     * Milliseconds getToken waits; the two-argument constructor overrides it.
     */
    private int mSemaphoreTimeOut = DEFAULT_SEMAPHORE_TIMEOUT;

    public NexPlayerGuard(NexPlayer nexPlayer) {
        if (null == nexPlayer) {
            throw new NullPointerException("NexPlayer is null");
        }

        mNexPlayer = nexPlayer;
    }

    public NexPlayerGuard(NexPlayer nexPlayer, int semaphoreTimeout) {
        this(nexPlayer);
        mSemaphoreTimeOut = semaphoreTimeout;
    }

    /**
     * Guards the pass-through methods; mNexPlayer becomes null only through release().
     */
    private void ensureAvailable() {
        if (null == mNexPlayer) {
            throw new IllegalStateException("No NexPlayer instance available, has it been released");
        }
    }

    private void ensureNotClosing() {
        if (mClosing) {
            throw new IllegalStateException("Attempt to initiate command while closing");
        }
    }

    /**
     * Returns only if the player's state is one of states; otherwise throws IllegalStateException.
     * With releaseToken true the token is given back first, so callers that already hold it and
     * have no other path to give it back must pass true. An empty states list always throws.
     */
    private void ensureState(boolean releaseToken, Integer... states) {
        // Each Integer in states is unboxed when compared with this int, so equal values always
        // match.
        int state = mNexPlayer.getState();

        for (Integer item : states) {
            if (item == state) {
                return;
            }
        }

        // Callers pass true only after getToken succeeded, since throwing here would otherwise
        // leave the token held with no completion to give it back.
        if (releaseToken) {
            mSemaphore.release();
        }

        List<Integer> statesList = Arrays.asList(states);
        List<String> wantedStates = new ArrayList<String>();
        for (Integer value : statesList) {
            wantedStates.add(NexUtils.toStateStr(value));
        }
        throw new IllegalStateException("Invalid state detected - Player: " +
                NexUtils.toStateStr(state) + " Required: " + wantedStates);
    }

    /**
     * Blocks up to mSemaphoreTimeOut ms for the single permit; it is normally held from a
     * successful command until the listener sees its completion, so a second command waits on the
     * first.
     */
    private void getToken(String command) {
        Log.d(TAG, "Permits available when acquiring for '" + command + "' : " + mSemaphore.availablePermits());
        try {
            // For example, with the default 4000 ms, a pause issued while an earlier start has not
            // completed waits up to 4 s and then throws.
            if (!mSemaphore.tryAcquire(mSemaphoreTimeOut, TimeUnit.MILLISECONDS)) {
                Log.w(TAG, "Token could not be acquired before timeout");
                throw new NexPlayerException("Could not acquire token before timeout");

            }
            Log.d(TAG, "Acquired token for '" + command + "'");
        } catch (InterruptedException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    public int GetRenderMode() {
        ensureAvailable();
        return mNexPlayer.GetRenderMode();
    }

    public int SetBitmap(Object bitmap) {
        ensureAvailable();
        return mNexPlayer.SetBitmap(bitmap);
    }

    public int addHTTPHeaderFields(String headers) {
        ensureAvailable();
        return mNexPlayer.addHTTPHeaderFields(headers);
    }

    public int addRTSPHeaderFields(int trackid, String headers) {
        ensureAvailable();
        return mNexPlayer.addRTSPHeaderFields(trackid, headers);
    }

    /**
     * Synchronized so two close calls cannot interleave; unlike the other commands it is
     * synchronous, so the token is returned in the finally block rather than by the listener.
     */
    public synchronized int close() {
        int retVal = 0;
        Log.d(TAG, "Close issued - player in state: " + NexUtils.toStateStr(mNexPlayer.getState()));
        // First check happens before waiting, so a call in a disallowed state fails at once
        // without queuing for the token.
        ensureState(false, 2, 0, 1);
        getToken("closing");
        try {
            // State is checked again because it may have changed while waiting; passing false is
            // enough here because the finally block releases the token.
            ensureState(false, 2, 0, 1);
            // State 1 is also what getState reports for a released player; an already closed
            // player returns 0 without calling close again.
            if (1 == mNexPlayer.getState() || mClosing) {
                Log.d(TAG, "Already closed or closing, returning");
                return retVal;
            }
            // While this is true, concurrent command calls on other threads fail fast in
            // ensureNotClosing instead of queuing.
            mClosing = true;
            retVal = mNexPlayer.close();
            Log.d(TAG, "Close command completed with status: " + retVal);
            mClosing = false;
            // Clears any pending command so the next open is not taken as a repeat and a late
            // completion of the old command does not match.
            mLastIssuedCommand = -1;

        } finally {
            // Runs on every path after getToken, including the early return and an exception from
            // ensureState.
            mSemaphore.release();
        }

        return retVal;
    }

    public void ensureSameNexPlayer(NexPlayer player) {
        if (player != mNexPlayer) {
            throw new IllegalStateException("NexPlayer mismatch");
        }
    }

    /**
     * Closes NexPlayer without taking the token or checking the state.
     */
    public synchronized int forceClose() {
        // No token, state or null check, so it can run while another command still holds the
        // token.
        Log.d(TAG, "Forced close issued - player in state: " + NexUtils.toStateStr(mNexPlayer.getState()));

        return mNexPlayer.close();
    }

    public int getBufferStatus() {
        ensureAvailable();
        return mNexPlayer.getBufferStatus();
    }

    public NexContentInformation getContentInfo() {
        ensureAvailable();
        return mNexPlayer.getContentInfo();
    }

    public int getContentInfoInt(int id) {
        ensureAvailable();
        return mNexPlayer.getContentInfoInt(id);
    }

    /**
     * Returns -1 when nothing is pending, after a matched completion or after close.
     */
    public int getLastIssuedCommand() {
        Log.d(TAG, "Returning last issued command: " + mLastIssuedCommand);
        return mLastIssuedCommand;
    }

    public NexPlayer getNexPlayerInstance() {
        return mNexPlayer;
    }

    public int getProperties(int id) {
        ensureAvailable();
        return mNexPlayer.getProperties(id);
    }

    public int getProperty(NexPlayer.NexProperty property) {
        ensureAvailable();
        return mNexPlayer.getProperty(property);
    }

    public String getSMIClassInfo(int resolutionHeight) {
        ensureAvailable();
        return mNexPlayer.getSMIClassInfo(resolutionHeight);
    }

    /**
     * Reports 1 rather than throwing when the player has been released, so it can be called at any
     * time.
     */
    public int getState() {
        int state = 1;

        if (null == mNexPlayer) {
            Log.d(TAG, "No NexPlayer, will return NONE");
            state = 1;
        } else {
            Log.i(TAG, "Retrieving state: " + NexUtils.toStateStr(mNexPlayer.getState()));
            state = mNexPlayer.getState();
        }

        return state;
    }

    public int getVersion(int version) {
        ensureAvailable();
        return mNexPlayer.getVersion(version);
    }

    public boolean isInitialized() {
        return null != mNexPlayer && mNexPlayer.isInitialized();
    }

    /**
     * True only for states 3 and 4 of an initialized player; throws if the player has been
     * released.
     */
    public boolean isPlaying() {
        ensureAvailable();
        return mNexPlayer.isInitialized() &&
                (mNexPlayer.getState() == 3 ||
                        mNexPlayer.getState() == 4);
    }

    /**
     * Returns 0 without doing anything when an open (code 1 or 2) is still pending, so a repeated
     * open is silently dropped.
     */
    public int open(String uri, String userData, int connectionMode, int pauseTime, int openTypeTS) {
        int retVal = 0;
        Log.d(TAG, "Open issued - Player in state: " + NexUtils.toStateStr(mNexPlayer.getState()));
        if ((2 == mLastIssuedCommand || 1 == mLastIssuedCommand)) {
            Log.d(TAG, "Detected multiple 'open' commands in a row, will ignore");
        } else {
            ensureNotClosing();
            // Open is accepted only from states 0 and 1.
            ensureState(false, 0, 1);

            getToken("open");

            // Re-checked after the wait; true gives the token back if the state moved away from 0
            // or 1.
            ensureState(true, 0, 1);

            if (3 == getState()) {
                mSemaphore.release();
            } else {
                // On success the token stays held until the listener sees the open completion.
                retVal = mNexPlayer.open(uri, userData, connectionMode, pauseTime, openTypeTS);
                if (retVal != 0) {
                    Log.e(TAG, "Error issuing open command: " + retVal);
                    // A failed call produces no completion, so the token must be returned here or
                    // every later command would time out.
                    mSemaphore.release();
                } else {
                    // Records 2 when connectionMode is 1 and 1 otherwise; the listener accepts a
                    // completion code 1 for either, for example connectionMode 1 stores 2 and a
                    // completion 1 then releases the token.
                    mLastIssuedCommand = connectionMode == 1 ? 2 : 1;
                }
            }
        }
        return retVal;
    }

    /**
     * Returns 1 without calling the player when ignored, either because a pause is pending or
     * because the player already reports state 4.
     */
    public int pause() {
        int retVal = 1;
        Log.d(TAG, "Pause issued - Player in state: " + NexUtils.toStateStr(mNexPlayer.getState()));
        if (9 == mLastIssuedCommand) {
            Log.d(TAG, "Detected multiple 'pause' commands in a row, will ignore");
        } else if (4 == getState()) {
            Log.d(TAG, "Player already paused, will ignore pause call");
        } else {
            ensureNotClosing();
            // Allowed from states 3 and 4 only; state 4 is caught just above and again after the
            // wait.
            ensureState(false, 3, 4);

            getToken("pause");

            ensureState(true, 3, 4);

            // Another thread may have paused the player while this call waited for the token.
            if (4 == getState()) {
                Log.d(TAG, "Player already paused, will ignore pause call");
                mSemaphore.release();
            } else {
                retVal = mNexPlayer.pause();
                if (retVal != 0) {
                    Log.e(TAG, "Error issuing pause command: " + retVal);
                    mSemaphore.release();
                } else {
                    // Marks the pause as pending; the token is kept until its completion arrives.
                    mLastIssuedCommand = 9;
                }
            }
        }

        return retVal;
    }

    /**
     * Releases the player whatever its state, only logging a warning for states 2, 3 and 4;
     * afterwards every method that calls ensureAvailable throws IllegalStateException.
     */
    public void release() {
        if (null == mNexPlayer) {
            Log.d(TAG, "NexPlayer has already been released, ignoring call");
        } else {
            switch (getState()) {
                case 0:
                case 1:
                    Log.d(TAG, "Player seems closed, should be safe to release");
                    break;
                case 2:
                case 3:
                case 4:
                    Log.w(TAG, "Player not in closed state, may cause instability");
            }
            Log.i(TAG, "Releasing NexPlayer: " + NexUtils.toStateStr(mNexPlayer.getState()));
            mNexPlayer.release();
            // Later release calls see null and only log, so releasing twice is harmless.
            mNexPlayer = null;
        }
    }

    /**
     * Mirror of pause with the roles of states 3 and 4 swapped and command code 10; returns 1 when
     * ignored.
     */
    public int resume() {
        int retVal = 1;
        Log.d(TAG, "Resume issued - Player in state: " + NexUtils.toStateStr(mNexPlayer.getState()));
        if (10 == mLastIssuedCommand) {
            Log.d(TAG, "Detected multiple 'resume' commands in a row, will ignore");
        } else if (3 == getState()) {
            Log.d(TAG, "Player already playing, will ignore resume call");
        } else {
            ensureNotClosing();
            ensureState(false, 4, 3);

            getToken("resume");

            ensureState(true, 4, 3);

            if (3 == getState()) {
                Log.d(TAG, "Player already playing, will ignore resume call");
                mSemaphore.release();
            } else {
                retVal = mNexPlayer.resume();
                if (retVal != 0) {
                    Log.e(TAG, "Error issuing resume command: " + retVal);
                    mSemaphore.release();
                } else {
                    mLastIssuedCommand = 10;
                }
            }
        }

        return retVal;
    }

    /**
     * Unlike pause and resume there is no early check for the current state, so a seek is issued
     * whenever the player is in state 3 or 4 and no seek is pending.
     */
    public int seek(int pos) {
        int retVal = 1;
        Log.d(TAG, "Seek issued - Player in state: " + NexUtils.toStateStr(mNexPlayer.getState()));
        if (11 == mLastIssuedCommand) {
            Log.d(TAG, "Detected multiple 'seek' commands in a row, will ignore");
        } else {
            ensureNotClosing();
            ensureState(false, 3, 4);

            getToken("seek");

            ensureState(true, 3, 4);

            // A zero result leaves the token held until the seek completion (code 11) is seen by
            // the listener.
            retVal = mNexPlayer.seek(pos);
            if (retVal != 0) {
                Log.e(TAG, "Error issuing seek command: " + retVal);
                mSemaphore.release();
            } else {
                mLastIssuedCommand = 11;
            }
        }

        return retVal;
    }

    public int setDisplay(SurfaceHolder surfaceHolder, int surfaceType) {
        ensureAvailable();
        return mNexPlayer.setDisplay(surfaceHolder, surfaceType);
    }

    /**
     * Uses surface type 0 and discards the player's return code.
     */
    public void setDisplay(SurfaceHolder surfaceHolder) {
        setDisplay(surfaceHolder, 0);
    }

    /**
     * Must be called before any command that keeps the token, because only the wrapper listener
     * installed here ever gives that token back after a successful command.
     */
    public void setListener(final NexPlayer.IListener listener) {
        if (null == listener) {
            throw new NullPointerException("NexPlayer.IListener is null");
        }

        ensureAvailable();

        mNexPlayer.setListener(new NexPlayer.IListener() {
            @Override
            public void onAsyncCmdComplete(final NexPlayer nexPlayer, final int command, final int param1, final int param2,
                                           final int param3) {

                Log.d(TAG, "Received command complete: " + NexUtils.toCommandStr(command) + " (" +param1 + ")");
                Log.d(TAG, "Current player state: " + NexUtils.toStateStr(mNexPlayer.getState()));
                Log.d(TAG, "Last issued command: " + NexUtils.toCommandStr(mLastIssuedCommand));
                Log.d(TAG, "Number of permits available: " + mSemaphore.availablePermits());

                // Because && binds tighter than ||, this matches when the code equals the pending
                // one, when the code is 5 or 6 while start (6) is pending, or when the code is 1
                // while either open variant (1 or 2) is pending.
                if (command == mLastIssuedCommand ||
                        (command == 5 || command == 6) &&
                                mLastIssuedCommand == 6 ||
                        command == 1 &&
                                (mLastIssuedCommand == 2 ||
                                        mLastIssuedCommand == 1)) {
                    Log.d(TAG, "Matched command completed with pending one, will release any waiters");
                    // Cleared before the release so a command issued right after the permit is
                    // freed is not mistaken for a repeat.
                    mLastIssuedCommand = -1;
                    mSemaphore.release();
                } else {
                    // Unmatched completions leave the token held, so the pending command still
                    // blocks later ones until its own completion arrives.
                    Log.d(TAG, "Unmatched command: " + NexUtils.toCommandStr(command));
                }

                // A thread may only prepare its looper once
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }

                // Forward the completion to the client listener on a background task
                new AsyncTask() {
                    @Override
                    protected Object doInBackground(Object... objects) {
                        // Exceptions from the client are logged and dropped so they never reach
                        // the player's callback thread.
                        try {
                            listener.onAsyncCmdComplete(nexPlayer, command, param1, param2, param3);
                        } catch (Exception e) {
                            Log.e(TAG, "Error while propagating events: " + e.getMessage());
                        }

                        return null;
                    }
                }.execute();


            }

            @Override
            public void onAudioRenderCreate(NexPlayer nexPlayer, int nNumTrack, int nCurTrackNum) {
                // Every other event is forwarded directly on the calling thread with no token
                // handling.
                listener.onAudioRenderCreate(nexPlayer, nNumTrack, nCurTrackNum);
            }

            @Override
            public void onAudioRenderDelete(NexPlayer nexPlayer) {
                listener.onAudioRenderDelete(nexPlayer);
            }

            @Override
            public void onBuffering(NexPlayer nexPlayer, int percent) {
                listener.onBuffering(nexPlayer, percent);
            }

            @Override
            public void onBufferingBegin(NexPlayer nexPlayer) {
                listener.onBufferingBegin(nexPlayer);
            }

            @Override
            public void onBufferingEnd(NexPlayer nexPlayer) {
                listener.onBufferingEnd(nexPlayer);
            }

            @Override
            public void onDataInactivityTimeOut(NexPlayer nexPlayer) {
                listener.onDataInactivityTimeOut(nexPlayer);
            }

            @Override
            public void onEndOfContent(NexPlayer nexPlayer) {
                listener.onEndOfContent(nexPlayer);
            }

            @Override
            public void onError(NexPlayer nexPlayer, NexPlayer.NexErrorCode errorCode) {
                listener.onError(nexPlayer, errorCode);
            }

            @Override
            public void onPauseSupervisionTimeOut(NexPlayer nexPlayer) {
                listener.onPauseSupervisionTimeOut(nexPlayer);
            }

            @Override
            public void onRTSPCommandTimeOut(NexPlayer nexPlayer) {
                listener.onRTSPCommandTimeOut(nexPlayer);
            }

            @Override
            public void onReadySurface(NexPlayer nexPlayer) {
                listener.onReadySurface(nexPlayer);
            }

            @Override
            public void onRecording(NexPlayer nexPlayer, int recordType, int recordingStatus) {
                listener.onRecording(nexPlayer, recordType, recordingStatus);
            }

            @Override
            public void onRecordingEnd(NexPlayer nexPlayer, int result) {
                listener.onRecordingEnd(nexPlayer, result);
            }

            @Override
            public void onRecordingErr(NexPlayer nexPlayer, int recordType) {
                listener.onRecordingErr(nexPlayer, recordType);
            }

            @Override
            public void onSignalStatusChanged(NexPlayer nexPlayer, int type, int quality) {
                listener.onSignalStatusChanged(nexPlayer, type, quality);
            }

            @Override
            public void onStartAudioTask(NexPlayer nexPlayer) {
                listener.onStartAudioTask(nexPlayer);
            }

            @Override
            public void onStartVideoTask(NexPlayer nexPlayer) {
                listener.onStartVideoTask(nexPlayer);
            }

            @Override
            public void onStateChanged(NexPlayer nexPlayer, int state, int error) {
                listener.onStateChanged(nexPlayer, state, error);
            }

            @Override
            public void onStatusReport(NexPlayer nexPlayer, int status, int sender) {
                listener.onStatusReport(nexPlayer, status, sender);
            }

            @Override
            public void onTextRenderInit(NexPlayer nexPlayer, int nCurTrackNum) {
                listener.onTextRenderInit(nexPlayer, nCurTrackNum);
            }

            @Override
            public void onTextRenderRender(NexPlayer nexPlayer, int nTrackIdx, Object data) {
                listener.onTextRenderRender(nexPlayer, nTrackIdx, data);
            }

            // No @Override, so this byte[] variant is reached only when a caller uses the byte[]
            // signature directly; player callbacks of the Object variant go to the method above.
            public void onTextRenderRender(NexPlayer nexPlayer, int nTrackIdx, byte[] data) {
                listener.onTextRenderRender(nexPlayer, nTrackIdx, data);
            }

            @Override
            public void onTime(NexPlayer nexPlayer, int nSec) {
                listener.onTime(nexPlayer, nSec);
            }

            @Override
            public void onTimeshift(NexPlayer nexPlayer, int buttonNum, int timeshiftIdx) {
                listener.onTimeshift(nexPlayer, buttonNum, timeshiftIdx);
            }

            @Override
            public void onTimeshiftErr(NexPlayer nexPlayer, int resultCode) {
                listener.onTimeshiftErr(nexPlayer, resultCode);
            }

            @Override
            public void onVideoRenderCapture(NexPlayer nexPlayer, int width, int height, int pixelByteCount, Object bitmap) {
                listener.onVideoRenderCapture(nexPlayer, width, height, pixelByteCount, bitmap);
            }

            @Override
            public void onVideoRenderCreate(NexPlayer nexPlayer, int nNumTrack, int nCurTrackNum, Object surfaceHolder) {
                listener.onVideoRenderCreate(nexPlayer, nNumTrack, nCurTrackNum, surfaceHolder);
            }

            @Override
            public void onVideoRenderDelete(NexPlayer nexPlayer) {
                listener.onVideoRenderDelete(nexPlayer);
            }

            @Override
            public void onVideoRenderRender(NexPlayer nexPlayer) {
                listener.onVideoRenderRender(nexPlayer);
            }
        });
    }

    public int setOutputPos(int x, int y, int cx, int cy) {
        ensureAvailable();
        return mNexPlayer.setOutputPos(x, y, cx, cy);
    }

    public int setProperties(int optionValue, int optionArg) {
        ensureAvailable();
        return mNexPlayer.setProperties(optionValue, optionArg);
    }

    public int setProperties(int optionValue, String optionArg) {
        ensureAvailable();
        return mNexPlayer.setProperties(optionValue, optionArg);
    }

    public int setProperty(NexPlayer.NexProperty property, int value) {
        ensureAvailable();
        return mNexPlayer.setProperty(property, value);
    }

    public int setRenderOption(int renderOptionType) {
        ensureAvailable();
        return mNexPlayer.setRenderOption(renderOptionType);
    }

    /**
     * Returns 0 if a start is already pending and 1 if the player already reports state 3, in both
     * cases without calling the player.
     */
    public int start(int startTime) {

        int retVal = 0;
        Log.d(TAG, "Start issued - player in state: " + NexUtils.toStateStr(mNexPlayer.getState()));
        if (6 == mLastIssuedCommand) {
            Log.d(TAG, "Detected multiple 'start' commands in a row, will ignore");
        } else if (3 == getState()) {
            Log.d(TAG, "Player already playing, will ignore start call");
            retVal = 1;
        } else {
            ensureNotClosing();
            // Start is accepted only from state 2.
            ensureState(false, 2);

            getToken("start");

            ensureState(true, 2);

            // Covers another thread having started playback while this call waited.
            if (3 == getState()) {
                Log.d(TAG, "Player already playing, will ignore start call");
                retVal = 1;
                mSemaphore.release();
            } else {
                retVal = mNexPlayer.start(startTime);
                if (retVal != 0) {
                    Log.e(TAG, "Error issuing start command: " + retVal);
                    mSemaphore.release();
                } else {
                    // Kept pending until a completion of code 5 or 6 arrives, as matched in the
                    // listener.
                    mLastIssuedCommand = 6;
                }
            }
        }

        return retVal;
    }

    /**
     * Unlike the other commands, stop still goes ahead when the token cannot be taken in time.
     */
    public int stop() {
        int retVal = 0;
        Log.d(TAG, "Stop issued - player in state: " + NexUtils.toStateStr(mNexPlayer.getState()));

        if (mLastIssuedCommand == 8) {
            Log.d(TAG, "Detected multiple 'stop' commands in a row, will ignore");
        } else {
            ensureNotClosing();
            ensureState(false, 3, 4, 2);

            boolean forceStop = false;
            // A timeout sets forceStop instead of propagating, so later steps must not give back a
            // token this call never took.
            try {
                getToken("stop");
            } catch (NexPlayerException e) {
                Log.w(TAG, "Exception caught while obtaining token.  Will force stop");
                forceStop = true;
            }

            // Passing !forceStop releases the token on a bad state only if this call actually
            // holds it.
            ensureState(!forceStop, 3, 4, 2);

            // A player already in state 2 needs no stop; the call returns 0.
            if (2 == getState()) {
                if (!forceStop) {
                    mSemaphore.release();
                }
            } else {
                // In forced mode this runs while another command still holds the token.
                retVal = mNexPlayer.stop();
                if (retVal != 0) {
                    Log.e(TAG, "Error issuing stop command: " + retVal);
                    if (!forceStop) {
                        mSemaphore.release();
                    }
                } else {
                    // Recorded even in forced mode, so the listener's release on the stop
                    // completion adds a permit this call never took.
                    mLastIssuedCommand = 8;
                }
            }
        }

        return retVal;
    }

    public int videoOnOff(int videoOn, int surfaceHolderID) {
        ensureAvailable();
        return mNexPlayer.videoOnOff(videoOn, surfaceHolderID);
    }

    /**
     * Maps true to 1 and false to 0, uses surface holder id 0 and discards the result.
     */
    public void videoOnOff(boolean videoOn) {
        videoOnOff(videoOn ? 1 : 0, 0);
    }
}
