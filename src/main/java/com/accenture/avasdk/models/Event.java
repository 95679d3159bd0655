/*
 * Represents an event in two forms: an outgoing event built from a name and a parameter map, and
 * an event definition parsed from the configuration's JSON. The first form normalizes its map in
 * place, adding a default eventType and turning Gson primitives into plain Java values. The second
 * reads only the keys present and leaves the rest at their defaults.
 */
package com.accenture.avasdk.models;

import app.analytics.storage.PreferenceStore;

import androidx.annotation.Keep;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;

public class Event {
    public Map<String, JsonArray> parameters;
    public String eventType;
    public boolean enabled;
    public boolean offline;
    public String eventName;
    public HashMap<String, Object> eventParams;

    /**
     * The given map is stored by reference, so the caller's map receives the added eventType and
     * the converted values.
     */
    public Event(String eventName, HashMap<String, Object> eventParams) {
        this.eventName = eventName;
        this.eventParams = eventParams;

        // An existing eventType is kept as is, even one that differs from the name.
        if (!this.eventParams.containsKey("eventType")) {
            this.eventParams.put("eventType", this.eventName);
        }

        convertPrimitives();
    }

    public Event(JsonElement jsonEvent) {
        // A null element leaves every field at its default: false flags and null strings and
        // parameters.
        if (jsonEvent == null) {
            return;
        }

        JsonObject event = jsonEvent.getAsJsonObject();

        if (event.has("eventType")) {
            eventType = event.get("eventType").getAsString();
        }
        if (event.has("enabled")) {
            enabled = event.get("enabled").getAsBoolean();
        }
        if (event.has("offline")) {
            offline = event.get("offline").getAsBoolean();
        }
        if (event.has("parameters")) {
            parameters = PreferenceStore.parseParameters(event.get("parameters").getAsJsonObject());
        }
    }

    public final void convertPrimitives() {
        // Replacing the value of an existing key is not a structural change to a HashMap, so
        // writing during this iteration does not throw.
        for (Map.Entry<String, Object> entry : eventParams.entrySet()) {
            Object o = entry.getValue();
            if (o instanceof JsonPrimitive) {
                JsonPrimitive primitive = (JsonPrimitive) o;
                if (primitive.isString()) {
                    eventParams.put(entry.getKey(), primitive.getAsString());
                }
                if (primitive.isBoolean()) {
                    eventParams.put(entry.getKey(), primitive.getAsBoolean());
                }
                if (primitive.isNumber()) {
                    eventParams.put(entry.getKey(), primitive.getAsNumber());
                }
            }
        }
    }

    @Keep
    public String getEventName() {
        return eventName;
    }

    @Keep
    public Object getEventParam(String field) {
        return eventParams.get(field);
    }

    @Keep
    public HashMap<String, Object> getEventParams() {
        return eventParams;
    }

    @Keep
    public String getEventType() {
        return eventType;
    }

    @Keep
    public Map<String, JsonArray> getParameters() {
        return parameters;
    }

    @Keep
    public boolean isEnabled() {
        return enabled;
    }

    @Keep
    public HashMap<String, Object> setEventParams(HashMap<String, Object> eventParams) {
        // Unlike the constructor, this copies the map, and it neither adds eventType nor converts
        // primitives.
        this.eventParams = new HashMap<>(eventParams);
        return this.eventParams;
    }
}
