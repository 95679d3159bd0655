/*
 * Sends analytics events through the inherited HttpManager service and applies remote
 * configuration to it. applyConfig stores the config, copies its endpoint, timeout and retry
 * values into the inherited fields and rebuilds the Retrofit service. sendEvent then reads the
 * stored config to build a record request, posts it asynchronously and adapts the Retrofit
 * callback into a ResponseCallback.
 */
package com.accenture.avasdk;

import app.analytics.FirehoseRecordRequest;

import androidx.annotation.NonNull;

import com.accenture.avasdk.models.ConfigModel;
import com.accenture.avasdk.models.EventResponse;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Instrumented
public class NetworkManager extends HttpManager {
    /**
     * Set from config.retryWaitInterval by applyConfig, in milliseconds.
     */
    public long retryWaitMillis = 1000;
    public int maxRetryCount = 3;

    public ConfigModel config;

    public final HashMap<String, Integer> retryCounters = new HashMap<>();

    /**
     * This interface delivers HTTP request results to callers
     */
    public interface ResponseCallback<T> {
        void onSuccess(T response);

        void onFailure(Exception t, T response);
    }

    /**
     * Sends the event parameters as a Firehose record to the configured endpoint
     * and reports the result to the callback.
     *
     * @param eventName
     * @param sessionId
     * @param eventParameters
     * @param resultCallback
     */
    public final void sendEvent(@NonNull final String eventName, @NonNull final String sessionId, @NonNull final Map<String, Object> eventParameters, @NonNull final ResponseCallback<EventResponse> resultCallback) {
        // Without a built service the call returns quietly and the callback is never invoked.
        if (eventService == null) {
            return;
        }

        ResponseCallback<EventResponse> resultCallbackHandler = new ResponseCallback<EventResponse>() {
            @Override
            public void onSuccess(EventResponse response) {
                resultCallback.onSuccess(response);
            }

            @Override
            public void onFailure(Exception t, EventResponse response) {
                resultCallback.onFailure(t, response);
            }
        };

        Callback<Void> callback = new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                EventResponse eventResponse = null;
                try {
                    // A null body yields an empty message; any exception here leaves eventResponse
                    // null, which is reported as a failure below.
                    eventResponse = new EventResponse(eventName, call.request().url().toString(), sessionId, response.code(), response.body() == null ? "" : response.body().toString());
                } catch (Exception ignore) {
                }

                if (eventResponse == null) {
                    resultCallbackHandler.onFailure(new Exception("Failed to parse response body"), eventResponse);
                } else if (response.isSuccessful()) {
                    resultCallbackHandler.onSuccess(eventResponse);
                } else {
                    // Non-2xx replies fail with the status and reason, e.g. "404 - Not Found", and
                    // still carry the EventResponse.
                    resultCallbackHandler.onFailure(new Exception(response.code() + " - " + response.message()), eventResponse);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                EventResponse eventResponse = null;
                try {
                    // Code -1 marks a transport failure where no HTTP status was received.
                    eventResponse = new EventResponse(eventName, call.request().url().toString(), sessionId, -1, t.getMessage() != null ? t.getMessage() : "");
                } catch (Exception ignore) {
                }

                // Throwables that are not Exceptions, such as Errors, are wrapped so they fit the
                // callback's Exception parameter.
                resultCallbackHandler.onFailure(t instanceof Exception ? (Exception) t : new Exception(t), eventResponse);
            }
        };

        // eventName and sessionId are not sent; only the parameters map becomes the JSON payload.
        String jsonString = JSONObjectInstrumentation.toString(new JSONObject(eventParameters));

        // config must have been set by applyConfig first, because its AWS credentials, region and
        // stream feed the record request.
        FirehoseRecordRequest request = new FirehoseRecordRequest(config.awsAccessKeyId, config.awsSecretKey, config.awsRegion, config.awsDeliveryStream, jsonString);

        MediaType mediaType = MediaType.parse("text/plain");
        RequestBody body = RequestBody.create(mediaType, request.body);

        Call<Void> http = eventService
                .sendPost(
                        "https://" + request.host, request.headers, body);

        http.enqueue(callback);
    }

    public synchronized void applyConfig(ConfigModel config) {
        if (config == null) {
            return;
        }

        this.config = config;

        host = config.endpointURL;
        // Config values are in seconds; the fractional part is dropped before converting to milliseconds
        timeout = (long) config.sessionTimeout.doubleValue() * 1000L;
        retryWaitMillis = (long) config.retryWaitInterval.doubleValue() * 1000L;
        maxRetryCount = config.maxRetryCount;

        // The rebuild is needed for the new host and timeout to reach the HTTP client.
        refreshRetrofit();
    }

}
