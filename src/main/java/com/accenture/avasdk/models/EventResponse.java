/*
 * Immutable record of one send attempt's outcome, holding the event name, session id, URL, status
 * code and message.
 */
package com.accenture.avasdk.models;

import androidx.annotation.Keep;

public class EventResponse {
    public final String eventName;
    public final String eventSessionId;
    public final int responseCode;
    public final String responseMessage;
    public final String url;

    /**
     * The url argument comes before the session id. A code of -1 marks a failure with no HTTP
     * status.
     */
    public EventResponse(String eventName, String url, String eventSessionId, int responseCode, String responseMessage) {
        this.eventName = eventName;
        this.eventSessionId = eventSessionId;
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
        this.url = url;
    }

    @Keep
    public String getEventName() {
        return eventName;
    }

    @Keep
    public String getEventSessionId() {
        return eventSessionId;
    }

    @Keep
    public int getResponseCode() {
        return responseCode;
    }

    @Keep
    public String getResponseMessage() {
        return responseMessage;
    }

    @Keep
    public String url() {
        return url;
    }
}
