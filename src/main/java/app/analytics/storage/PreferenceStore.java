package app.analytics.storage;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class PreferenceStore {

    /**
     * Reads a config "parameters" object: each key holds its rule array
     * (necessity, mask mode, type, min, max).
     */
    public static HashMap<String, JsonArray> parseParameters(JsonObject parameters) {
        HashMap<String, JsonArray> map = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : parameters.entrySet()) {
            map.put(entry.getKey(), entry.getValue().getAsJsonArray());
        }
        return map;
    }
}
