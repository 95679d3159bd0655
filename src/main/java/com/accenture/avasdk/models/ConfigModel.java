/*
 * Holds the remote SDK configuration as Gson deserializes it, with each @Expose field bound to the
 * JSON key named in its SerializedName. Field initializers act as defaults for keys the JSON
 * omits. parseEvents turns the raw events object into Event definitions keyed by event name.
 */
package com.accenture.avasdk.models;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ConfigModel {
    /**
     * NetworkManager.applyConfig reads sessionTimeout and retryWaitInterval as seconds.
     */
    @Expose
    @SerializedName("timeUnit")
    public String timeUnit = "second";
    @Expose
    @SerializedName("heartbeatInterval")
    public Double heartbeatInterval = 300.0;
    @Expose
    @SerializedName("maxEventLength")
    public Integer maxEventLength = 5000;
    @Expose
    @SerializedName("sampledEvents")
    public boolean sampledEvents;
    @Expose
    @SerializedName("reportInterval")
    public Double reportInterval = 30.0;
    /**
     * 86400 seconds is one day.
     */
    @Expose
    @SerializedName("configPollingInterval")
    public Double configPollingInterval = 86400.0;
    @Expose
    @SerializedName("sampleRate")
    public Double sampleRate = 30.0;
    @Expose
    @SerializedName("offlineEventCount")
    public Integer offlineEventCount = 5;
    @Expose
    @SerializedName("maxRetryCount")
    public Integer maxRetryCount = 2;
    @Expose
    @SerializedName("retryWaitInterval")
    public Double retryWaitInterval = 1.0;
    @Expose
    @SerializedName("maxAvalancheInterval")
    public Double maxAvalancheInterval = 5.0;
    /**
     * 14400 seconds is four hours; once applied, it also serves as the HTTP connect, read and
     * write timeout.
     */
    @Expose
    @SerializedName("sessionTimeout")
    public Double sessionTimeout = 14400.0;
    /**
     * Bound to the JSON key publicKey despite the Java name.
     */
    @Expose
    @SerializedName("publicKey")
    public String fieldPublicKey = "";
    @Expose
    @SerializedName("enums")
    public JsonObject enums;
    @Expose
    @SerializedName("stateMachine")
    public boolean stateMachine;
    /**
     * Has no default; when it is absent, HttpManager falls back to its default host.
     */
    @Expose
    @SerializedName("endpointURL")
    public String endpointURL;
    @Expose
    @SerializedName("requestMethod")
    public String requestMethod = "post";
    @Expose
    @SerializedName("defaultParameters")
    public JsonObject defaultParameters;
    @Expose
    @SerializedName("randomKey")
    public String randomKey;
    @Expose
    @SerializedName("events")
    public JsonObject events;

    @Expose
    @SerializedName("awsAccessKeyId")
    public String awsAccessKeyId;
    @Expose
    @SerializedName("awsSecretKey")
    public String awsSecretKey;
    @Expose
    @SerializedName("awsRegion")
    public String awsRegion;
    @Expose
    @SerializedName("awsDeliveryStream")
    public String awsDeliveryStream;

    /**
     * events must be non-null or entrySet throws a NullPointerException, and every entry value
     * must be a JSON object for Event's constructor to accept it.
     */
    public Map<String, Event> parseEvents() {
        Map<String, Event> parsedEvents = new HashMap<>();

        JsonObject eventsObject = events;

        Set<Map.Entry<String, JsonElement>> eventsSet = eventsObject.entrySet();
        for (Map.Entry<String, JsonElement> e : eventsSet) {
            parsedEvents.put(e.getKey(), new Event(e.getValue()));
        }

        return parsedEvents;
    }
}
