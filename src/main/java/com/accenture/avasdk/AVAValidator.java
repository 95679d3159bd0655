/*
 * Checks a loaded configuration, and each outgoing event's parameter map, against that
 * configuration. refreshConfig copies AVA.config into mConfigModel. getConfigErrorString then
 * requires a get or post request method, every name in AVAConstants.defaultParamNames among the
 * default parameters, and every default event present with an event type. isValid looks up the
 * event by its type, with an "ava_" prefix dropped, and reports each problem through the listener.
 * It checks every supplied key against the event's own parameter spec or the default one. Each
 * spec is a JsonArray read by position: 0 is the necessity flag, 2 the data type, and 3 and 4 the
 * length bounds, except that enums keep their enum key at 3.
 */
package com.accenture.avasdk;

import app.analytics.prefs.PreferenceStore;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.accenture.avasdk.error.AVAException;
import com.accenture.avasdk.models.ConfigModel;
import com.accenture.avasdk.models.Event;
import com.accenture.avasdk.utils.AVAConstants;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

@Keep
public class AVAValidator {

    public static final String STRING_TYPE = "string";
    public static final String INT_TYPE = "int";
    public static final String LONG_TYPE = "long";
    public static final String DOUBLE_TYPE = "double";
    public static final String BOOL_TYPE = "bool";
    public static final String TIMESTAMP_TYPE = "timestamp";
    public static final String ENUM_TYPE = "enum";
    public static final String MANDATORY_NECESSITY = "M";
    /**
     * Read outside the lock in getInstance; volatile makes a fully built instance visible to
     * threads that skip the synchronized block.
     */
    public static volatile AVAValidator instance;
    /**
     * Null until refreshConfig runs. isValid and isEventEnabled treat null as no configuration,
     * while getConfigErrorString and the private checks assume it is set.
     */
    public ConfigModel mConfigModel;

    /**
     * The second null test inside the lock stops two threads that both saw null from each creating
     * an instance.
     */
    public static AVAValidator getInstance() {
        if (instance == null) {
            synchronized (AVAValidator.class) {
                if (instance == null) {
                    instance = new AVAValidator();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the first problem found, or null when the configuration passes. The method must be
     * exactly lowercase "get" or "post": "GET" falls into the else branch and yields "GET is not a
     * valid httpMethod", and a null method yields "null is not a valid httpMethod". Parameters are
     * checked before events, so a configuration failing both reports only the missing parameter.
     */
    public String getConfigErrorString() {
        String res = null;
        final String method = mConfigModel.requestMethod;
        if (!TextUtils.isEmpty(method) && ("get".equals(method) || "post".equals(method))) {
            for (final String param : AVAConstants.defaultParamNames) {
                if (!PreferenceStore.toMap(mConfigModel.defaultParameters).containsKey(param)) {
                    res = String.format("Configuration defaultParameters is not a subset of predefined, Parameter %s is missing", param);
                    return res;
                }
            }
            for (final String defaultEventName : AVAConstants.defaultEventNames) {
                if (!mConfigModel.parseEvents().containsKey(defaultEventName)) {
                    res = String.format("Configuration does not contain %s key", defaultEventName);
                    return res;
                }
                // An event that exists but has an empty or missing eventType gets its own message,
                // separate from a missing event.
                if (TextUtils.isEmpty(mConfigModel.parseEvents().get(defaultEventName).getEventType())) {
                    res = String.format("Configuration format error. Event %s doesn't have parameter eventType", defaultEventName);
                    return res;
                }
            }
        } else {
            res = String.format("%s is not a valid httpMethod", method);
        }
        return res;
    }

    /**
     * Valid exactly when getConfigErrorString returns null or an empty string.
     */
    public boolean isConfigValid() {
        return TextUtils.isEmpty(getConfigErrorString());
    }

    /**
     * Looks up enumKey in the configuration's enums map and accepts val only if it equals some
     * element's string form. An unknown key and no match both give false, and the match is
     * case-sensitive, so "HD" does not match "hd".
     */
    private boolean checkEnumValue(final String val, final String enumKey) {
        final JsonArray array = PreferenceStore.toMap(mConfigModel.enums).get(enumKey);
        if (array == null) {
            return false;
        }
        final JsonArray enums = array.getAsJsonArray();
        if (enums == null) {
            return false;
        }
        for (final JsonElement jsonElement : enums) {
            if (val.equals(jsonElement.getAsString())) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unused")
    private boolean checkLength(final Map<String, Object> map) {
        return true;
    }

    /**
     * Returns the key of the first parameter that is flagged "M" in either case and that paramMap
     * lacks, or null when all mandatory ones are present. Default specs are merged over the
     * event's specs with putAll, so a default spec replaces an event spec with the same key. A key
     * present with a null value still counts as present. When several are missing, the one
     * returned depends on the map's iteration order.
     */
    private String getMissedMandatoryField(final Event event, final Map<String, Object> paramMap) {
        final Set<String> keySet = paramMap.keySet();
        final Map<String, JsonArray> parameters = event.getParameters();
        parameters.putAll(PreferenceStore.toMap(mConfigModel.defaultParameters));
        for (final Map.Entry<String, JsonArray> entry : parameters.entrySet()) {
            final JsonArray mParamVals = entry.getValue();
            if (MANDATORY_NECESSITY.equalsIgnoreCase(mParamVals.get(0).getAsString())) {
                boolean contains = false;
                for (final String s : keySet) {
                    if (s.equals(entry.getKey())) {
                        contains = true;
                    }
                }
                if (!contains) {
                    return entry.getKey();
                }
            }
        }
        return null;
    }

    /**
     * Checks one supplied value against its spec and returns false on a mismatch. Values may
     * arrive as Gson JsonPrimitive or as plain Java objects, so each case first unwraps a
     * primitive and then tests the Java type. int, double, long and string values that pass fall
     * out of the switch to the length check; enum, bool, timestamp and unknown types return from
     * inside it. A JSON null data type becomes "" and takes the default branch.
     */
    @SuppressWarnings({"squid:MethodCyclomaticComplexity", "squid:S3776"})
    private boolean validateParameter(final Event e, final Map.Entry<String, Object> entry, final JsonArray paramVals) {
        Object value = entry.getValue();
        switch (paramVals.get(2).isJsonNull() ? "" : paramVals.get(2).getAsString()) {
            case ENUM_TYPE:
                String str = value.toString();
                if (value instanceof JsonPrimitive) {
                    final JsonPrimitive jsonPrimitive = (JsonPrimitive) value;
                    if (jsonPrimitive.isString()) {
                        str = jsonPrimitive.getAsString();
                    }
                }
                // For enums, index 3 is read as the enum key, not as a minimum length.
                return checkEnumValue(str, paramVals.get(3).getAsString());
            case BOOL_TYPE:
                if (value instanceof JsonPrimitive) {
                    // Gson's getAsBoolean parses the string form of a non-boolean primitive, so
                    // any primitive ends up a Boolean and passes; "yes" becomes false.
                    value = ((JsonPrimitive) value).getAsBoolean();
                }
                return value instanceof Boolean;
            case INT_TYPE:
                if (value instanceof JsonPrimitive) {
                    // A numeric JsonPrimitive becomes an Integer, so it reaches the length bounds,
                    // and any other JsonPrimitive fails. Any other value gets the digit test,
                    // which rejects "-5" and accepts "".
                    try {
                        value = ((JsonPrimitive) value).getAsInt();
                    } catch (final NumberFormatException ex) {
                        return false;
                    }
                }
                if (value instanceof Integer) {
                    break;
                } else {
                    return TextUtils.isDigitsOnly(value.toString());
                }
            case DOUBLE_TYPE:
                // Only numeric primitives are unwrapped, so a plain Java Integer or Float is not a
                // Double and fails.
                if (value instanceof JsonPrimitive && ((JsonPrimitive) value).isNumber()) {
                    value = ((JsonPrimitive) value).getAsDouble();
                }
                if (!(value instanceof Double)) {
                    return false;
                }
                break;
            case LONG_TYPE:
                if (value instanceof JsonPrimitive) {
                    // Primitives are converted with getAsLong; a plain Integer is not a Long and
                    // fails this case.
                    value = ((JsonPrimitive) value).getAsLong();
                }
                if (!(value instanceof Long)) {
                    return false;
                }
                break;
            case STRING_TYPE:
                if (value instanceof JsonPrimitive) {
                    // Any primitive, numeric or boolean, becomes its string form and passes; 42
                    // becomes "42".
                    value = ((JsonPrimitive) value).getAsString();
                }
                if (!(value instanceof String)) {
                    return false;
                }
                break;
            case TIMESTAMP_TYPE:
                // Accepts only one or more ASCII digits, so 12345 passes while "-5", "1.5" and ""
                // fail.
                final String ts = value instanceof JsonPrimitive ? ((JsonPrimitive) value).getAsString() : value.toString();
                return ts.matches("[0-9]+");
            default:
                // If the required datatype doesn't belong to pre-defined list, we allow it to come through by default
                return true;
        }
        // Length is counted on the string form of the unwrapped value. With a minimum of 2, the
        // Integer 7 (length 1) fails and 42 passes. A Double 3.0 counts as "3.0", length 3. A JSON
        // null at index 3 or 4 skips that bound.
        if (!paramVals.get(3).isJsonNull() && (String.valueOf(value).length() < paramVals.get(3).getAsInt())) {
            return false;
        }
        if (!paramVals.get(4).isJsonNull() && (String.valueOf(value).length() > paramVals.get(4).getAsInt())) {
            return false;
        }
        return true;
    }

    public ConfigModel getConfigModel() {
        return mConfigModel;
    }

    /**
     * Looks up eventType as given and, if that fails, again with its first four characters
     * dropped, so "ava_videoStart" finds a "videoStart" entry. Returns false when there is no
     * configuration or no matching event.
     */
    public boolean isEventEnabled(final String eventType) {
        if (this.mConfigModel == null) {
            return false;
        }
        boolean isEnabled = false;
        final Map<String, Event> events = this.mConfigModel.parseEvents();
        Event event = events.get(eventType);
        if (event != null) {
            isEnabled = event.isEnabled();
        } else {
            event = events.get(eventType.substring(4));
            if (event != null) {
                isEnabled = event.isEnabled();
            }
        }
        return isEnabled;
    }

    /**
     * Returns false when the event must not be sent. System events pass unchecked, and with no
     * configuration every other event that has an eventType passes. Most problems set the result
     * to false and carry on, so the listener hears each one, but an unknown event or an unknown
     * parameter key stops at once.
     */
    public boolean isValid(final Map<String, Object> paramMap, final AVASDKListener listener) {
        boolean isValid = true;
        Object type = paramMap.get("eventType");
        if (type == null) {
            return false;
        }

        String eventType = type.toString();

        if (AVA.isSystemEvent(eventType)) {
            return true;
        }

        // The prefix is stripped before the sampling and configuration lookups, so
        // "ava_bufferStart" is treated as "bufferStart".
        if (eventType.startsWith("ava_")) {
            eventType = eventType.substring(4);
        }

        // When the configuration flags sampling, names in EventSampler.sampledEvents are refused
        // here; that list holds both the plain and the prefixed forms.
        if (this.mConfigModel != null && this.mConfigModel.sampledEvents && EventSampler.sampledEvents.contains(eventType)) {
            return false;
        }

        if (this.mConfigModel == null) {
            return true;
        }

        final Event event = this.mConfigModel.parseEvents().get(eventType);

        if (!this.checkLength(paramMap)) {
            isValid = false;
            if (listener != null) {
                listener.onError(new AVAException(String.format(Locale.getDefault(),
                        "The length of event %S is too large.", eventType)));
            }
        }
        if (event == null) {
            if (listener != null) {
                listener.onError(new AVAException(String.format(Locale.getDefault(),
                        "Event %s is not present in configuration", eventType)));
            }
            return false;
        } else if (!event.isEnabled()) {
            isValid = false;
            if (listener != null) {
                listener.onError(new AVAException(String.format(Locale.getDefault(),
                        "Event %s is not enabled in configuration, skipping", eventType)));
            }
        }
        // special case: mandatory parameters are not present
        final String missedMandatoryField = this.getMissedMandatoryField(event, paramMap);
        if (missedMandatoryField != null && !TextUtils.isEmpty(missedMandatoryField)) {
            isValid = false;
            if (listener != null) {
                listener.onError(new AVAException(String.format(Locale.getDefault(),
                        "Event %s. Mandatory parameter %s is not present", eventType, missedMandatoryField)));
            }
        }
        for (final Map.Entry<String, Object> entry : paramMap.entrySet()) {
            final String k = entry.getKey();
            // Every supplied key, eventType included, must appear in the event's spec or in the
            // default parameters; the first unknown key ends validation with false.
            if (!event.getParameters().containsKey(k) && !PreferenceStore.toMap(this.mConfigModel.defaultParameters).containsKey(k)) {
                if (listener != null) {
                    listener.onError(new AVAException(String.format(Locale.getDefault(),
                            "Event %s contains parameter %s not present in configuration!", eventType, k)));
                }
                return false;
            }
            JsonArray paramValues = event.getParameters().get(k);
            // The event's own spec wins; the default spec is used only when the event has none for
            // this key.
            if (paramValues == null || paramValues.isJsonNull()) {
                paramValues = PreferenceStore.toMap(this.mConfigModel.defaultParameters).get(k);
            }
            // A key whose event entry is null and that has no default spec is accepted without a
            // type check.
            if (paramValues == null) {
                continue;
            }
            if (!this.validateParameter(event, entry, paramValues)) {
                isValid = false;
                if (listener != null) {
                    listener.onError(new AVAException(String.format(Locale.getDefault(),
                            "Wrong event parameter. Event name: %s Key: %s , Value: %s", eventType, k, entry.getValue())));
                }
            }
        }
        return isValid;
    }

    /**
     * Must run before validation. Until then isValid passes every event that has an eventType, and
     * isEventEnabled returns false.
     */
    public void refreshConfig() {
        mConfigModel = AVA.config;
    }
}
