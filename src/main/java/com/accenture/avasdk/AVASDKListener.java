package com.accenture.avasdk;

import androidx.annotation.Keep;

import com.accenture.avasdk.error.AVAException;
import com.accenture.avasdk.models.EventResponse;

/**
 * Listener service used by SDK to notify all the errors and response.
 */
@Keep
public interface AVASDKListener {

    /**
     * Implement this to consume and verify the results returned by the server
     *
     * @param response Response object that contains all information about the result of the event log
     */
    void onSuccess(EventResponse response);

    /**
     * Implement this to consume and verify the errors returned for the sent event.
     *
     * @param error AVAException Reason of failure
     */
    void onError(AVAException error);

    /**
     * Implement this to consume that config has been loaded on sdk
     */
    void onConfigDidLoad();

}
