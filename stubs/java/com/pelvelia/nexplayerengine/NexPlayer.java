/*
 * Stand-in for the NexPlayer engine of the vendor's player SDK (Java class over native decoders
 * and renderers, not to be had). It renders nothing: it keeps the engine's states (0 NONE,
 * 1 CLOSED, 2 STOP, 3 PLAY, 4 PAUSE), runs each asynchronous command on its own thread and reports
 * it through onAsyncCmdComplete with the engine's command codes (1 OPEN_LOCAL, 2 OPEN_STREAMING,
 * 5/6 START, 8 STOP, 9 PAUSE, 10 RESUME, 11 SEEK), as NexPlayerGuard waits for. Opening a stream
 * fetches its URL; a failed fetch completes the open with an error code. The duration comes from
 * a Smooth Streaming manifest's Duration attribute.
 */
package com.pelvelia.nexplayerengine;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NexPlayer {
    public static final int NEXPLAYER_STATE_NONE = 0;
    public static final int NEXPLAYER_STATE_CLOSED = 1;
    public static final int NEXPLAYER_STATE_STOP = 2;
    public static final int NEXPLAYER_STATE_PLAY = 3;
    public static final int NEXPLAYER_STATE_PAUSE = 4;

    /** Engine callbacks; the engine calls them from its own thread. */
    public interface IListener {
        void onAsyncCmdComplete(NexPlayer mp, int command, int result, int param1, int param2);
        void onAudioRenderCreate(NexPlayer mp, int samplingRate, int channelNum);
        void onAudioRenderDelete(NexPlayer mp);
        void onBuffering(NexPlayer mp, int percent);
        void onBufferingBegin(NexPlayer mp);
        void onBufferingEnd(NexPlayer mp);
        void onDataInactivityTimeOut(NexPlayer mp);
        void onEndOfContent(NexPlayer mp);
        void onError(NexPlayer mp, NexErrorCode errorCode);
        void onPauseSupervisionTimeOut(NexPlayer mp);
        void onRTSPCommandTimeOut(NexPlayer mp);
        void onReadySurface(NexPlayer mp);
        void onRecording(NexPlayer mp, int recordType, int recordingStatus);
        void onRecordingEnd(NexPlayer mp, int result);
        void onRecordingErr(NexPlayer mp, int recordType);
        void onSignalStatusChanged(NexPlayer mp, int type, int quality);
        void onStartAudioTask(NexPlayer mp);
        void onStartVideoTask(NexPlayer mp);
        void onStateChanged(NexPlayer mp, int newState, int oldState);
        void onStatusReport(NexPlayer mp, int status, int sender);
        void onTextRenderInit(NexPlayer mp, int trackNum);
        void onTextRenderRender(NexPlayer mp, int trackIndex, Object data);
        void onTime(NexPlayer mp, int millis);
        void onTimeshift(NexPlayer mp, int buttonNum, int timeshiftIdx);
        void onTimeshiftErr(NexPlayer mp, int resultCode);
        void onVideoRenderCapture(NexPlayer mp, int width, int height, int pixelByteCount, Object bitmap);
        void onVideoRenderCreate(NexPlayer mp, int width, int height, Object surface);
        void onVideoRenderDelete(NexPlayer mp);
        void onVideoRenderRender(NexPlayer mp);
    }

    public enum NexProperty {
        PREFER_AV, APPLS_LIVE_VIEW_OPTION, SUPPORT_SMOOTH_SKIPPING, AV_INIT_OPTION, MAX_WIDTH, MAX_HEIGHT,
        ENABLE_TRACKDOWN, TRACKDOWN_VIDEO_RATIO, INITIAL_BUFFERING_DURATION, RE_BUFFERING_DURATION,
        DATA_INACTIVITY_TIMEOUT, SOCKET_CONNECTION_TIMEOUT
    }

    public enum ErrorCategory { NO_ERROR, API, NETWORK, CONTENT, AUTH, GENERAL }

    public enum NexErrorCode {
        NONE(0x0, ErrorCategory.NO_ERROR),
        INVALID_PARAMETER(0x2, ErrorCategory.API),
        INVALID_STATE(0x3, ErrorCategory.API),
        OPEN_FAILED(0x11, ErrorCategory.CONTENT),
        NETWORK_ERROR(0x20, ErrorCategory.NETWORK),
        SERVER_ERROR(0x21, ErrorCategory.NETWORK),
        DRM_LICENSE_ERROR(0x40, ErrorCategory.AUTH),
        UNKNOWN(0xffff, ErrorCategory.GENERAL);

        private final int code;
        private final ErrorCategory category;

        NexErrorCode(int code, ErrorCategory category) {
            this.code = code;
            this.category = category;
        }

        public int getIntegerCode() { return code; }

        public ErrorCategory getCategory() { return category; }

        public static NexErrorCode fromIntegerValue(int value) {
            for (NexErrorCode c : values()) if (c.code == value) return c;
            return UNKNOWN;
        }
    }

    private final ExecutorService engine = Executors.newSingleThreadExecutor();
    private final Map<NexProperty, Integer> properties = new EnumMap<>(NexProperty.class);
    private volatile int state = NEXPLAYER_STATE_NONE;
    private volatile IListener listener;
    private int renderMode;
    private int position;
    private final NexContentInformation contentInfo = new NexContentInformation();

    /**
     * Only the renderer name is read, to pick a render mode; context, logLevel and colorDepth are
     * ignored and no native engine is loaded.
     */
    public boolean init(Context context, String renderer, int logLevel, int colorDepth) {
        switch (renderer) {
            case "Nex Android": renderMode = 1; break;
            case "Android": renderMode = 2; break;
            case "Nex": renderMode = 4; break;
            case "Android Nex": renderMode = 8; break;
            case "JAVA": renderMode = 16; break;
            case "OPENGL": renderMode = 32; break;
            default: return false;
        }
        state = NEXPLAYER_STATE_CLOSED;
        return true;
    }

    public boolean isInitialized() { return state != NEXPLAYER_STATE_NONE; }

    public int GetRenderMode() { return renderMode; }

    public int getState() { return state; }

    public void setListener(IListener listener) { this.listener = listener; }

    /** connectionMode 1 streams over HTTP; 0 opens a local file. */
    public int open(final String path, String smiPath, final int connectionMode, int pauseTime, int openTimeout) {
        if (state != NEXPLAYER_STATE_CLOSED) return NexErrorCode.INVALID_STATE.getIntegerCode();
        final int command = connectionMode == 1 ? 2 : 1;
        engine.execute(() -> {
            // Nothing is decoded: a stream opens when its URL answers 200, a local file when it
            // exists, and smiPath, pauseTime and openTimeout are ignored.
            int result = connectionMode == 1 ? fetch(path) : (new File(path).isFile() ? 0 : NexErrorCode.OPEN_FAILED.getIntegerCode());
            IListener l = listener;
            if (result == 0) {
                setState(NEXPLAYER_STATE_STOP);
                if (l != null) {
                    // Renderers are reported with no surface and with the content information's
                    // video size, sampling rate and channel count, which nothing in this class
                    // sets, so they stay zero.
                    l.onVideoRenderCreate(this, contentInfo.mVideoWidth, contentInfo.mVideoHeight, null);
                    l.onAudioRenderCreate(this, contentInfo.mAudioSamplingRate, contentInfo.mAudioNumOfChannel);
                }
            }
            if (l != null) l.onAsyncCmdComplete(this, command, result, 0, 0);
        });
        return 0;
    }

    private int fetch(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(10000);
            c.setReadTimeout(10000);
            try {
                if (c.getResponseCode() != 200) return NexErrorCode.SERVER_ERROR.getIntegerCode();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = c.getInputStream()) { in.transferTo(out); }
                // Only the first Duration attribute counts. It is read in Smooth Streaming's
                // default ticks of 100 ns, so Duration="600000000" becomes 60000 ms, and a
                // manifest with another TimeScale is not converted.
                Matcher m = Pattern.compile("Duration=\"(\\d+)\"").matcher(out.toString(StandardCharsets.UTF_8.name()));
                contentInfo.mMediaDuration = m.find() ? (int) (Long.parseLong(m.group(1)) / 10000) : 0;
                return 0;
            } finally {
                c.disconnect();
            }
        } catch (Exception e) {
            return NexErrorCode.NETWORK_ERROR.getIntegerCode();
        }
    }

    private int command(final int required, final int next, final int command, final Runnable after) {
        if (state != required && !(command == 11 && state == NEXPLAYER_STATE_PAUSE)) {
            return NexErrorCode.INVALID_STATE.getIntegerCode();
        }
        engine.execute(() -> {
            if (next >= 0) setState(next);
            IListener l = listener;
            if (l != null) {
                l.onAsyncCmdComplete(this, command, 0, 0, 0);
                if (after != null) after.run();
            }
        });
        return 0;
    }

    public int start(int startTime) {
        position = startTime;
        return command(NEXPLAYER_STATE_STOP, NEXPLAYER_STATE_PLAY, 6, () -> listener.onTime(this, position));
    }

    public int pause() { return command(NEXPLAYER_STATE_PLAY, NEXPLAYER_STATE_PAUSE, 9, null); }

    public int resume() { return command(NEXPLAYER_STATE_PAUSE, NEXPLAYER_STATE_PLAY, 10, null); }

    public int seek(int millis) {
        position = millis;
        return command(NEXPLAYER_STATE_PLAY, -1, 11, () -> listener.onTime(this, position));
    }

    public int stop() {
        if (state != NEXPLAYER_STATE_PLAY && state != NEXPLAYER_STATE_PAUSE) return NexErrorCode.INVALID_STATE.getIntegerCode();
        return command(state, NEXPLAYER_STATE_STOP, 8, null);
    }

    /** Synchronous, as the engine's close is. */
    public int close() {
        setState(NEXPLAYER_STATE_CLOSED);
        return 0;
    }

    public void release() {
        state = NEXPLAYER_STATE_NONE;
        engine.shutdown();
    }

    private void setState(int newState) {
        int old = state;
        state = newState;
        IListener l = listener;
        if (l != null && old != newState) l.onStateChanged(this, newState, old);
    }

    public NexContentInformation getContentInfo() { return contentInfo; }

    /**
     * Always 0 whatever the id, as getBufferStatus below is, where a real player engine reports
     * live values.
     */
    public int getContentInfoInt(int id) { return 0; }

    public int getBufferStatus() { return 0; }

    public int setProperty(NexProperty property, int value) {
        properties.put(property, value);
        return 0;
    }

    public int getProperty(NexProperty property) {
        Integer value = properties.get(property);
        return value == null ? 0 : value;
    }

    public int setProperties(int id, int value) { return 0; }

    public int setProperties(int id, String value) { return 0; }

    public int getProperties(int id) { return 0; }

    public int setRenderOption(int option) { return 0; }

    /**
     * Accepted and ignored: no display, position, video switch, volume or bitmap reaches any
     * output, since nothing is rendered.
     */
    public int setDisplay(SurfaceHolder holder, int surfaceType) { return 0; }

    public int setOutputPos(int x, int y, int width, int height) { return 0; }

    public int videoOnOff(int on, int surfaceHolderId) { return 0; }

    public int setVolume(float volume) { return 0; }

    public int SetBitmap(Object bitmap) { return 0; }

    public int addHTTPHeaderFields(String headers) { return 0; }

    public int addRTSPHeaderFields(int trackId, String headers) { return 0; }

    public String getSMIClassInfo(int resolutionHeight) { return null; }

    public int getVersion(int part) { return 0; }

    /**
     * GL setup does nothing here.
     */
    public void GLInit(int width, int height) {}
}
