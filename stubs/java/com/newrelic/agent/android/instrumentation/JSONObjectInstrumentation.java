/* Stand-in for the New Relic agent's JSONObject wrapper: it hands on to JSONObject itself. */
package com.newrelic.agent.android.instrumentation;

import org.json.JSONObject;

public final class JSONObjectInstrumentation {
    private JSONObjectInstrumentation() {}

    public static String toString(JSONObject object) {
        return object.toString();
    }
}
