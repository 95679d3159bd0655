/*
 * Holds the SDK's shared state in static fields and carries events from callers to the network.
 * setup() must run first: it registers a connectivity receiver once, parses the JSON config,
 * builds a NetworkManager, validates the config and copies its keys into SessionInfo. Every fire()
 * overload ends in fire(Event), which merges the default parameters, validates and optionally
 * samples the event, hands it to video session tracking, then passes it to sendEvent().
 * sendEvent() masks parameters on a new thread using the config's per-event or default rules and
 * passes the result to the NetworkManager.
 */
package com.accenture.avasdk;

import app.analytics.EventBuffer;
import app.analytics.SessionInfo;
import app.analytics.VideoEventValidator;
import app.analytics.VideoSessionTracker;
import app.analytics.core.prefs.PreferenceStore;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.accenture.avasdk.error.AVAException;
import com.accenture.avasdk.models.ConfigModel;
import com.accenture.avasdk.models.ConnectionType;
import com.accenture.avasdk.models.Event;
import com.accenture.avasdk.models.EventResponse;
import com.accenture.avasdk.utils.AVANetUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import ru.bullyboo.encoder.Base64;
import ru.bullyboo.encoder.Encoder;
import ru.bullyboo.encoder.builders.BuilderRSA;
import ru.bullyboo.encoder.methods.RSA;

@Instrumented
public class AVA {

    /**
     * Created lazily by getInstance(); its only per-instance state is the application context set
     * in setup().
     */
    @SuppressLint("StaticFieldLeak")
    public static AVA instance;
    /**
     * Set in setup() from the caller's context and used as the context for the PreferenceStore
     * write of the config.
     */
    public Context appContext;
    /**
     * Read by fire(), the connectivity listener and sendEvent threads (through NetworkManager); it
     * stays null until the constructor or setup() runs.
     */
    public static ConfigModel config;
    public static VideoEventValidator eventValidator;
    /**
     * Global callback target: each fire overload that takes a listener replaces it for all later
     * events, and setup() calls it unconditionally, so it has to be set before setup().
     */
    public static AVASDKListener listener;
    public static NetworkManager networkManager;
    /**
     * True until the connectivity listener's first callback; on that first callback the
     * connection-type parameter is updated but no event is fired and no cached events are sent.
     */
    public static boolean initialConnection = true;

    /**
     * Returns the value it was given, not the previous one.
     */
    public static boolean setInitialConnection(boolean initialConnection) {
        AVA.initialConnection = initialConnection;
        return initialConnection;
    }

    /**
     * Overrides nothing, so the response handling for every sent event is whatever
     * ResponseCallback itself provides.
     */
    public static final NetworkManager.ResponseCallback<EventResponse> responseCallback = new NetworkManager.ResponseCallback<EventResponse>() {
    };


    /**
     * Called on connectivity changes; release() detaches it from AVANetUtils.
     */
    public static final AVANetUtils.ConnectivityListener connectionListener = new AVANetUtils.ConnectivityListener() {
        @Override
        public void onConnectionChanged(ConnectionType type) {
            // Connectivity is checked again here instead of relying on the reported type, so a
            // change reported while offline only marks the event buffer inactive.
            if (AVANetUtils.amIConnected()) {

                if (config != null) {
                    // Updating the shared default parameter makes every later fire() carry the new
                    // connection type.
                    EventParamMapper.getInstance().parameters.put(EventParamMapper.DefaultParameters.CONN_TYPE.value(), type.type);

                    HashMap<String, Object> connectionTypeParams = new HashMap<>();
                    connectionTypeParams.put("newConnType", type.type);

                    // Skipped on the very first callback, so startup does not report a connection
                    // change.
                    if (AVA.initialConnection == false) {
                        fire("ava_changeConnectionType", connectionTypeParams);
                        // Cached offline events are resent only after the change event has been
                        // fired; the returned count is the number of events sent.
                        final int sentEvents = OfflineManager.getInstance().sendCachedEvents();
                        if (sentEvents > 0) {
                            String.format(Locale.US, "%d offline events have been sent!", sentEvents);
                        }

                    }
                }

            } else {
                EventBuffer.active = false;
            }
            // Runs on both branches, so the first callback ends the initial state even when it
            // reports no connection.
            setInitialConnection(false);
        }
    };

    /**
     * Unregisters the SDK's connectivity listener.
     */
    @Keep
    public static void release() {
        AVANetUtils.removeListener(connectionListener);
    }

    /**
     * AVA AVA sdk singleton instance
     */
    @Keep
    public static synchronized AVA getInstance() {
        // The method is synchronized, so concurrent callers get the same instance; the constructor
        // runs only on the first call.
        if (instance == null) {
            instance = new AVA();
        }
        return instance;
    }

    /**
     * Replaces the static config with an empty ConfigModel and builds a new validator, which
     * happens the first time anything, including setup(), calls getInstance().
     */
    public AVA() {
        config = new ConfigModel();
        eventValidator = new VideoEventValidator();
    }

    @Keep
    public static void setAvaListener(AVASDKListener listener) {
        AVA.listener = listener;
    }

    /**
     * @param context The application context.
     * @param configAsString ConfigModel String
     */
    @Keep
    public static void setup(@NonNull Context context, @NonNull String configAsString) {
        // Locking on AVANetUtils.class lets only one caller create the helper and register the
        // receiver; later setup() or reloadConfig() calls skip this block.
        synchronized (AVANetUtils.class) {
            if (AVANetUtils.instance == null) {
                AVANetUtils.instance = new AVANetUtils();
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                Context applicationContext = context.getApplicationContext();
                // The receiver is registered only when the application context is an Application;
                // otherwise the helper exists without a context, and the null check above keeps
                // later calls from trying again.
                if (applicationContext instanceof Application) {
                    AVANetUtils.instance.context = applicationContext;
                    AVANetUtils.instance.context.registerReceiver(new AVANetUtils.NetworkReceiver(), filter);
                }
            }
        }

        // OfflineManager receives the caller's context as given, not its application context.
        OfflineManager.getInstance().context = context;
        AVA.config = GsonInstrumentation.fromJson(new Gson(), configAsString, ConfigModel.class);
        eventValidator = new VideoEventValidator();
        AVA.getInstance().appContext = context.getApplicationContext();
        // Parsed again because getInstance() on the line above may run the constructor, which
        // would leave config as an empty ConfigModel.
        AVA.config = GsonInstrumentation.fromJson(new Gson(), configAsString, ConfigModel.class);
        // Persists the parsed model under "ava_config", so only fields that ConfigModel maps
        // survive the round trip through Gson.
        synchronized (PreferenceStore.class) {
            PreferenceStore.putString(AVA.getInstance().appContext, "ava_config",
                    GsonInstrumentation.toJson(new Gson(), AVA.config));
        }
        // A new NetworkManager per setup; sendEvent threads read AVA.networkManager when they
        // start, so a reload affects events whose threads have not yet run.
        networkManager = new NetworkManager();
        networkManager.applyConfig(config);
        listener.onConfigDidLoad();
        // verify that the config is valid, otherwise report the error
        AVAValidator.getInstance().refreshConfig();
        // An invalid config is reported through onError and leaves SessionInfo's keys as they
        // were; the offline event limit below is applied in both cases.
        if (!AVAValidator.getInstance().isConfigValid()) {
            String errorString = AVAValidator.getInstance().getConfigErrorString();
            listener.onError(new AVAException(errorString));
        } else {
            // set the session params
            SessionInfo session = SessionInfo.getInstance();
            // These session keys are the ones sendEvent uses for RSA encryption and salted
            // hashing.
            session.publicKey = AVA.config.fieldPublicKey;
            session.randomKey = AVA.config.randomKey;
        }
        OfflineManager.getInstance().maxOfflineEvents = config.offlineEventCount;
    }

    /**
     * Used to reload configuration for th sdk
     *
     * @param context        The application context.
     * @param configAsString ConfigModel String
     */
    @Keep
    public static void reloadConfig(@NonNull Context context, @NonNull String configAsString) {
        // Runs the full setup again; the connectivity receiver is not registered a second time
        // because of the helper check in setup().
        setup(context, configAsString);
    }

    /**
     * Use this to fire the event.
     *
     * @param eventName   Name of the event.
     * @param eventParams Optional dictionary that represents list of parameters that need to be sent along with the event.
     */
    @Keep
    public static void fire(String eventName, HashMap<String, Object> eventParams) {
        fire(new Event(eventName, eventParams));
    }

    /**
     * Use this to fire the event with listener for unhandled exceptions and response fetched from the server.
     *
     * @param eventName   Name of the event.
     * @param eventParams Optional dictionary that represents list of parameters that need to be sent along with the event.
     * @param listener    callback interface for AVA SDK
     */
    @Keep
    public static void fire(String eventName, HashMap<String, Object> eventParams, AVASDKListener listener) {
        // Replaces the global listener before firing, so this listener also receives callbacks for
        // events fired later without one.
        AVA.listener = listener;
        fire(eventName, eventParams);
    }

    /**
     * Use this to fire the event
     *
     * @param event Event Object
     */
    @Keep
    public static void fire(Event event) {
        // Merge order matters: defaults go in first and event parameters overwrite them, e.g.
        // defaults {a=1, b=2} with event {b=3} give {a=1, b=3}.
        HashMap<String, Object> temps = event.getEventParams();
        HashMap<String, Object> completeParams = new HashMap<>();
        completeParams.putAll(EventParamMapper.getInstance().getParameters());
        completeParams.putAll(temps);
        // The event now holds the merged map, so the sampler sees default parameters as well.
        event.setEventParams(completeParams);

        try {
            // A false result drops the event silently with no callback; only a thrown AVAException
            // reaches the listener.
            if (!eventValidator.validateEvent(completeParams)) {
                return; // don't continue if cannot validate event
            }
        } catch (AVAException e) {
            listener.onError(e);
            return;
        }

        // sampling profiles if sampledEvents is on.
        if (config.sampledEvents) {
            // A sampled event gets an onSuccess with the message "Event has been sampled" unless
            // it is one of the four stream events; either way execution continues to tracking and
            // sending below.
            if (EventSampler.getInstance().sampleIfNecessary(event)) {
                // sampling event
                if (!event.getEventName().equals("ava_bitrateProfileChanges") &&
                        !event.getEventName().equals("ava_streamBuffered") &&
                        !event.getEventName().equals("ava_streamDroppedFrames") &&
                        !event.getEventName().equals("ava_streamAverageBitrate")) {
                    // only fire the callback for sampled events that are not video related.
                    listener.onSuccess(new EventResponse(event.getEventName(), "", "", 0, "Event has been sampled"));
                }
            }
        }

        // track events for video play session
        if (VideoSessionTracker.instance == null) {
            // Double-checked creation under the class lock, so concurrent fire() calls share one
            // tracker.
            synchronized (VideoSessionTracker.class) {
                if (VideoSessionTracker.instance == null) {
                    VideoSessionTracker.instance = new VideoSessionTracker();
                }
            }
        }
        // The tracker gets the merged, unmasked parameters before sending starts.
        VideoSessionTracker.instance.trackEvent(completeParams);
        sendEvent(completeParams);
    }

    /**
     * Use this to fire the event with listener for unhandled exceptions and response fetched from the server.
     *
     * @param event    Event Object
     * @param listener callback interface for AVA SDK
     */
    @Keep
    public static void fire(Event event, AVASDKListener listener) {
        // Same global listener replacement as the name-based overload.
        AVA.listener = listener;
        fire(event);
    }


    /**
     * Fires the event identified by the given key.
     *
     * @param event Key of the event
     */
    @Keep
    public static void fire(EventKey event, HashMap<String, Object> eventParams) {
        // Resolves the key to its event name and follows the String path.
        fire(event.key(), eventParams);
    }

    @Keep
    public static void fire(EventKey event, HashMap<String, Object> eventParams, AVASDKListener listener) {
        // Sets the global listener, then fires through the two-argument String overload.
        AVA.listener = listener;
        fire(event.key(), eventParams);
    }

    /**
     * Validation runs on the calling thread and failing params are dropped here; masking and
     * sending run on a new Thread for each event, so events can reach the NetworkManager in a
     * different order than they were fired.
     */
    public static void sendEvent(final Map<String, Object> params) {
        if (AVAValidator.getInstance().isValid(params, listener)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    NetworkManager manager = AVA.networkManager;
                    Map map = params;
                    NetworkManager.ResponseCallback<EventResponse> callback = AVA.responseCallback;
                    // Missing values fall back to "system" for the event type and "N/A" for the
                    // session id.
                    String eventType = map.get("eventType") != null ? map.get("eventType").toString() : "system";
                    EventParamMapper.DefaultParameters sessionParameter = EventParamMapper.DefaultParameters.SESSION_ID;
                    String sessionId = map.get(sessionParameter.value()) != null
                            ? map.get(sessionParameter.value()).toString() : "N/A";
                    Object eventTypeValue = map.get("eventType");
                    if (eventTypeValue != null) {
                        String typeName = eventTypeValue.toString();
                        // The "ava_" prefix is removed for the config lookup unless the name is a
                        // system event, e.g. "ava_customEvent" becomes "customEvent" while
                        // "ava_heartbeat" stays whole.
                        String eventName = typeName.startsWith("ava_") && !AVA.isSystemEvent(typeName)
                                ? typeName.substring(4) : typeName;
                        // Events with no entry in the config's event map are sent with their
                        // parameters unmasked.
                        Event event = (Event) ((HashMap) manager.config.getEventMap()).get(eventName);
                        if (event != null) {
                            // Clears, encrypts or hashes each parameter according to its rule in the config.
                            HashMap maskedMap = new HashMap<>(map);
                            for (Map.Entry entry : (Set<Map.Entry>) maskedMap.entrySet()) {
                                String key = (String) entry.getKey();
                                // The event's own rule for a key wins; the config's
                                // default-parameter rules are used only when it has none, and keys
                                // with no rule at all keep their value.
                                JsonArray rule = (JsonArray) event.getParameters().get(key);
                                if (rule == null || rule.isJsonNull()) {
                                    rule = (JsonArray) ((HashMap) PreferenceStore.toMap(manager.config.defaultParameters)).get(key);
                                }
                                if (rule == null) {
                                    continue;
                                }
                                // Element 1 of the rule chooses the mode: "C" gives 0 (clear), "E"
                                // keeps 1 (encrypt), "H" gives 2 (hash), any other letter gives
                                // -1, which leaves the value unchanged; a JSON null there skips
                                // masking entirely.
                                int action = 1;
                                if (!rule.get(1).isJsonNull()) {
                                    String mode = rule.get(1).getAsString();
                                    int offset = 0;
                                    switch (mode) {
                                        case "C":
                                            action = 0;
                                            break;
                                        case "E":
                                            break;
                                        case "H":
                                            action = 2;
                                            break;
                                        default:
                                            action = -1;
                                            break;
                                    }
                                    String maskedValue = "";
                                    switch (action) {
                                        case 0:
                                            {
                                                // Clearing stores an empty string rather than
                                                // removing the key, so the key still goes out.
                                                entry.setValue("");
                                                continue;
                                            }
                                        case 1:
                                            // Encryption needs a public key in the config; without
                                            // one the value stays as it is, but the key actually
                                            // used is the Base64 X.509 key copied into SessionInfo
                                            // during setup().
                                            if (!TextUtils.isEmpty(manager.config.fieldPublicKey)) {
                                                SessionInfo session = SessionInfo.getInstance();
                                                Object value = entry.getValue();
                                                // break rather than continue leads to setValue with
                                                // the initial empty string, so a null value is sent
                                                // as "".
                                                if (value == null) {
                                                    break;
                                                }
                                                StringBuilder builder = new StringBuilder();
                                                int length = value.toString().length();
                                                byte[] keyBytes = Base64.decode(session.publicKey, 0);
                                                X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
                                                PublicKey publicKey;
                                                try {
                                                    // If the key cannot be built, the error goes to the
                                                    // listener and return ends run(), so this event is
                                                    // never handed to the NetworkManager.
                                                    publicKey = KeyFactory.getInstance("RSA").generatePublic(spec);
                                                } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
                                                    AVA.listener.onError(new AVAException(e.getMessage()));
                                                    publicKey = null;
                                                    return;
                                                }
                                                // Long values are encrypted in chunks of 51 characters.
                                                if (length >= 51) {
                                                    // Values of 51 characters or more are encrypted in
                                                    // 51-character slices and the ciphertexts are
                                                    // joined; a 120-character value gives the slices
                                                    // 0-51, 51-102 and 102-120, while exactly 51 gives
                                                    // one slice.
                                                    int end;
                                                    for (; offset < length; offset = end) {
                                                        end = offset + 51;
                                                        builder.append(((BuilderRSA) (Object) (end < length
                                                                ? Encoder.BuilderRSA()
                                                                .message(value.toString().substring(offset, end))
                                                                : Encoder.BuilderRSA()
                                                                .message(value.toString().substring(offset, length))))
                                                                .method(RSA.Method.RSA_ECB_PKCS1PADDING).publicKey(publicKey)
                                                                .encrypt());
                                                    }
                                                    maskedValue = builder.toString();
                                                    break;
                                                }
                                                // Values shorter than 51 characters are encrypted in
                                                // a single call.
                                                maskedValue = ((BuilderRSA) (Object) Encoder.BuilderRSA()
                                                        .message(value.toString()))
                                                        .method(RSA.Method.RSA_ECB_PKCS1PADDING).publicKey(publicKey)
                                                        .encrypt();
                                                break;
                                            }
                                            // Reached only without a public key: the value is left
                                            // unchanged.
                                            continue;
                                        case 2:
                                            // Hashing is enabled by the config's randomKey, while
                                            // the salt comes from the SessionInfo copy: with a
                                            // salt the input is salt followed by value, without
                                            // one it is the plain value, and the hex result is
                                            // lower-cased in the default locale.
                                            if (!TextUtils.isEmpty(manager.config.randomKey)) {
                                                SessionInfo session = SessionInfo.getInstance();
                                                Object value = entry.getValue();
                                                if (value == null) {
                                                    break;
                                                }
                                                maskedValue = (TextUtils.isEmpty(session.randomKey)
                                                        ? Encoder.Hashes().sha256(value.toString())
                                                        : Encoder.Hashes().sha256(session.randomKey.concat(value.toString())))
                                                        .toLowerCase(Locale.getDefault());
                                                break;
                                            }
                                            // Reached only without a random key: the value is left
                                            // unchanged.
                                            continue;
                                        default:
                                            // Unknown modes (action -1) leave the value unchanged.
                                            continue;
                                    }
                                    // Reached after a clear-free mode has chosen a masked value,
                                    // or "" for a null value.
                                    entry.setValue(maskedValue);
                                }
                            }
                            // Only events found in the config are sent with the masked copy.
                            map = maskedMap;
                        }
                    }
                    // Runs on the worker thread with the manager read at the top of run().
                    manager.sendEvent(eventType, sessionId, map, callback);
                }
            }).start();
        }
    }

    /**
     * Verifies if an event ( by supplied event name ) is system event.
     *
     * @param event the event name
     * @return true if it is system event
     */
    @Keep
    public static boolean isSystemEvent(String event) {
        // These six names keep their "ava_" prefix when sendEvent looks them up in the config's
        // event map.
        return "ava_changeConnectionType".equals(event) ||
                "ava_heartbeat".equals(event) ||
                "ava_bitrateProfileChanges".equals(event) ||
                "ava_streamAverageBitrate".equals(event) ||
                "ava_streamDroppedFrames".equals(event) ||
                "ava_streamBuffered".equals(event);
    }

    /**
     * Used to get the static application wide default parameters.
     *
     * @param key Key for the parameter
     * @return Value for the parameter if exists or null
     */
    @Keep
    public static synchronized Object getDefaultParam(EventParamMapper.DefaultParameters key) {
        // Delegates to the String form, so enum and string keys share one map.
        return getDefaultParam(key.value());
    }

    /**
     * Used to get the static application wide default parameters.
     *
     * @param key Name of the parameter / key
     * @return Value for the parameter if exists or null
     */
    @Keep
    public static synchronized Object getDefaultParam(String key) {
        // Returns null when the key was never set or has been removed.
        return EventParamMapper.getInstance().parameters.get(key);
    }

    /**
     * Used to set static application wide default parameters.
     *
     * @param key   Key of the parameter
     * @param value Value of the parameter
     */
    @Keep
    public static synchronized void addDefaultParam(EventParamMapper.DefaultParameters key, Object value) {
        // Values stored here are merged into every later fire(), where a parameter of the same
        // name passed with the event overrides them.
        addDefaultParam(key.value(), value);
    }

    /**
     * Used to set static application wide default parameters.
     *
     * @param key   Key of the parameter
     * @param value Value of the parameter
     */
    @Keep
    public static synchronized void addDefaultParam(String key, Object value) {
        // A repeated key replaces the previous value; the connectivity listener writes the
        // connection type into this same map without taking the AVA class lock.
        EventParamMapper.getInstance().parameters.put(key, value);
    }

    /**
     * Used to remove application wide default parameter.
     *
     * @param key Name of the parameter / key
     */
    @Keep
    public static synchronized void removeDefaultParam(EventParamMapper.DefaultParameters key) {
        // Delegates to the String form by the enum's value.
        removeDefaultParam(key.value());
    }

    /**
     * Used to remove application wide default parameter.
     *
     * @param key Name of the parameter / key
     */
    @Keep
    public static synchronized void removeDefaultParam(String key) {
        // Removing a key that is absent does nothing; later events simply no longer receive it.
        EventParamMapper.getInstance().parameters.remove(key);
    }
}
