/*
 * Maps each constant to a fixed camel-case event name string, readable through the public key
 * field or through key(); both return the same value.
 */
package com.accenture.avasdk;

import androidx.annotation.Keep;

@Keep
public enum EventKey {
    APP_START("appStart"),
    JOURNEY_STARTED("journeyStarted"),
    JOURNEY_ADVANCED("journeyAdvanced"),
    JOURNEY_COMPLETE("journeyComplete"),
    PAGE_VIEW("pageView"),
    VIDEO_START("videoStart"),
    VIDEO_STOP("videoStop"),
    VIDEO_PAUSE("videoPause"),
    VIDEO_UP_PAUSE("videoUnPause"),
    VIDEO_SEEK_START("videoSeekStart"),
    VIDEO_SEEK_STOP("videoSeekStop"),
    VIDEO_FAILED("videoFailed"),
    AD_BREAK_START("adBreakStart"),
    AD_BREAK_END("adBreakEnd"),
    AD_START("adStart"),
    AD_STOP("adStop"),
    AD_SKIP("adSkip"),
    DOWNLOAD_STARTED("downloadStarted"),
    DOWNLOAD_PAUSED("downloadPaused"),
    DOWNLOAD_FINISHED("downloadFinished"),
    DOWNLOAD_FAILED("downloadFailed"),
    USER_ACTION("userAction"),
    SEARCH("search"),
    CLICK_THRU("clickThru"),
    BUFFER_START("bufferStart"),
    BUFFER_STOP("bufferStop"),
    STREAM_DROPPED_FRAME("streamDroppedFrame"),
    BITRATE_CHANGE("bitrateChange");


    /**
     * The string is set once at construction and never changes, so the constants can serve as
     * stable keys for event names.
     */
    EventKey(String value) {
        this.key = value;
    }

    public final String key;

    public String key() {
        return this.key;
    }
}
