/*
 * Holds the fixed names the SDK uses: the default event parameter keys, the recognised event
 * names, the event-type key, the SDK version string and the names for the saved config and the
 * offline event cache.
 */
package com.accenture.avasdk.utils;

import androidx.annotation.Keep;

import java.util.Arrays;
import java.util.List;

/**
 * This file contains constant values used by the SDK
 */
@Keep
public class AVAConstants {

    public static final String AVA_NEW_CONN = "newConnType";

    /**
     * Both lists come from Arrays.asList, so they are fixed-size: set works, but add or remove
     * throws UnsupportedOperationException.
     */
    public static final List<String> defaultParamNames = Arrays.asList("eventType", "deviceId", "platform", "dVendor", "dModel", "dOsFirmVer", "deviceIp", "appVer", "sdkVer", "dGeoLoc", "connType", "tenantId", "custId", "userId", "sessionId", "tstamp");
    public static final List<String> defaultEventNames = Arrays.asList("appStart", "journeyStarted", "journeyAdvanced", "journeyComplete", "pageView", "videoStart", "videoStop", "videoPause", "videoUnPause", "videoSeekStart", "videoSeekStop", "videoFailed", "adBreakStart", "adBreakEnd", "adStart", "adStop", "adSkip", "downloadStarted", "downloadPaused", "downloadFinished", "downloadFailed", "userAction", "search", "clickThru", "bufferStart", "bufferStop", "streamDroppedFrame", "bitrateChange");
    /**
     * Same key as the first entry of defaultParamNames.
     */
    public static final String EVENT_TYPE = "eventType";
    public static final String SDK_VERSION = "3.1";
    public static final String configFileToSave = "ava_config";
    public static final String eventCache = "ava_offline_events";

}
