/*
 * Holds stored offline events keyed by a Long and kept in ascending key order by the TreeMap;
 * toString serializes the whole map to JSON with a default Gson.
 */
package com.accenture.avasdk.models;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.HashMap;
import java.util.TreeMap;

@Instrumented
public class CacheMapper {
    @Expose
    public TreeMap<Long, HashMap<String, Object>> events = new TreeMap<>();

    @NonNull
    @Override
    public String toString() {
        return GsonInstrumentation.toJson(new Gson(), this, CacheMapper.class);
    }
}
