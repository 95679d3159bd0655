package com.valvovio.start;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouteProviderDescriptor;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.internal.zzas;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * The host's cast part (test code, like RealTabs): what Google Play services' cast module, which no
 * registry serves, and one receiver device do for the calls the app makes. With these shadows (a
 * class's {@code @Config(shadows = ...)}, all three; their state is one per process, like the
 * SDK's) the shared CastContext is made from the manifest's options provider; it lists one cast
 * device with MediaRouter (so the cast button's chooser shows it) and follows the route chosen
 * there: choosing the device starts a CastSession (with the receiver's channel) that its
 * SessionManager tells its listeners of, unselecting it ends the session. The session's
 * RemoteMediaClient keeps the load request, the status the receiver reports for it (the loaded
 * media playing from the asked position) and what it was sent.
 */
public final class CastHost {
    private CastHost() {}

    /** The receiver device, as the chooser lists it. */
    public static final String DEVICE = "Living room TV";
    /** The receiver's own channel, beside the media channel; it keeps what is sent on any channel. */
    public static final String CHANNEL = "urn:x-cast:receiver";

    /** What the receiver was sent: load requests, and messages on its channel (namespace, message). */
    public static final List<MediaLoadRequestData> loads = new CopyOnWriteArrayList<>();
    public static final List<List<String>> messages = new CopyOnWriteArrayList<>();

    @Implements(value = CastContext.class, isInAndroidSdk = false)
    public static class Shared {
        private static CastContext shared;
        private CastOptions options;
        private SessionManager sessions;
        private MediaRouteSelector selector;
        private MediaRouter router; // MediaRouter holds its instances weakly, with their callbacks

        @Implementation
        protected void __constructor__(Context context, CastOptions options, List<?> providers,
                                       @ClassName("com.google.android.gms.internal.cast.zzbd") Object engine,
                                       @ClassName("com.google.android.gms.cast.internal.zzn") Object client) {
            this.options = options;
            selector = new MediaRouteSelector.Builder()
                    .addControlCategory(CastMediaControlIntent.categoryForCast(options.getReceiverApplicationId())).build();
            sessions = ReflectionHelpers.callConstructor(SessionManager.class,
                    ClassParameter.from(type("com.google.android.gms.cast.framework.zzam"), null), ClassParameter.from(Context.class, context));
            router = MediaRouter.getInstance(context);
            router.addProvider(new Device(context, selector));
            router.addCallback(selector, new MediaRouter.Callback() {
                @Override
                public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route, int reason) {
                    if (route.matchesSelector(selector)) ((Sessions) Shadow.extract(sessions)).start(context, route.getControlFilters().get(0).getCategory(0));
                }

                @Override
                public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route, int reason) {
                    if (route.matchesSelector(selector)) ((Sessions) Shadow.extract(sessions)).end();
                }
            });
        }

        /** As Play services makes it: once, with the options of the provider that the manifest names. */
        @Implementation
        protected static synchronized CastContext getSharedInstance(Context context) {
            if (shared == null) try {
                Context app = context.getApplicationContext();
                String name = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA)
                        .metaData.getString(CastContext.OPTIONS_PROVIDER_CLASS_NAME_KEY);
                OptionsProvider provider = (OptionsProvider) Class.forName(name).getDeclaredConstructor().newInstance();
                shared = ReflectionHelpers.callConstructor(CastContext.class,
                        ClassParameter.from(Context.class, app), ClassParameter.from(CastOptions.class, provider.getCastOptions(app)),
                        ClassParameter.from(List.class, null),
                        ClassParameter.from(type("com.google.android.gms.internal.cast.zzbd"), null),
                        ClassParameter.from(type("com.google.android.gms.cast.internal.zzn"), null));
            } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
            return shared;
        }

        @Implementation
        protected static Task<CastContext> getSharedInstance(Context context, Executor executor) {
            return Tasks.forResult(getSharedInstance(context));
        }

        /** The framework's own views (the cast button, the media controls) ask here. */
        @Implementation
        protected static CastContext zza(Context context) {
            return getSharedInstance(context);
        }

        @Implementation
        protected SessionManager getSessionManager() {
            return sessions;
        }

        @Implementation
        protected CastOptions getCastOptions() {
            return options;
        }

        @Implementation
        protected MediaRouteSelector getMergedSelector() {
            return selector;
        }
    }

    /** The one receiver device, a remote-playback route of the cast category. */
    static class Device extends MediaRouteProvider {
        Device(Context context, MediaRouteSelector selector) {
            super(context);
            IntentFilter filter = new IntentFilter();
            for (String category : selector.getControlCategories()) filter.addCategory(category);
            setDescriptor(new MediaRouteProviderDescriptor.Builder().addRoute(new MediaRouteDescriptor.Builder("receiver", DEVICE)
                    .addControlFilter(filter)
                    .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE)
                    .setDeviceType(MediaRouter.RouteInfo.DEVICE_TYPE_TV)
                    .build()).build());
        }

        @Override
        public RouteController onCreateRouteController(String routeId) {
            return new RouteController() {};
        }
    }

    @Implements(value = SessionManager.class, isInAndroidSdk = false)
    public static class Sessions {
        private final List<SessionManagerListener<CastSession>> listeners = new CopyOnWriteArrayList<>();
        private Connection current;

        @Implementation
        protected void __constructor__(@ClassName("com.google.android.gms.cast.framework.zzam") Object manager, Context context) {}

        @Implementation
        @SuppressWarnings("unchecked")
        protected void addSessionManagerListener(SessionManagerListener<?> listener, Class<?> type) {
            listeners.add((SessionManagerListener<CastSession>) listener);
        }

        @Implementation
        protected void removeSessionManagerListener(SessionManagerListener<?> listener, Class<?> type) {
            listeners.remove(listener);
        }

        @Implementation
        protected CastSession getCurrentCastSession() {
            return current;
        }

        /** The session ends as the device's route is unselected. */
        @Implementation
        protected void endCurrentSession(boolean stopCasting) {
            MediaRouter.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
                    .unselect(stopCasting ? MediaRouter.UNSELECT_REASON_STOPPED : MediaRouter.UNSELECT_REASON_DISCONNECTED);
        }

        void start(Context context, String category) {
            Connection session = new Connection(context, category);
            for (SessionManagerListener<CastSession> listener : listeners) listener.onSessionStarting(session);
            current = session;
            session.connected = true;
            for (SessionManagerListener<CastSession> listener : listeners) listener.onSessionStarted(session, "1");
        }

        void end() {
            Connection session = current;
            if (session == null) return;
            for (SessionManagerListener<CastSession> listener : listeners) listener.onSessionEnding(session);
            current = null;
            session.connected = false;
            for (SessionManagerListener<CastSession> listener : listeners) listener.onSessionEnded(session, 0);
        }
    }

    /**
     * A session on the receiver, connected from its start to its end. (Robolectric can't instrument
     * CastSession's constructor, so it is a subclass; without Play services the framework's
     * constructors leave the engine's parts null.)
     */
    static class Connection extends CastSession {
        private final RemoteMediaClient client = new RemoteMediaClient(new zzas(null));
        private final ApplicationMetadata metadata = ReflectionHelpers.callConstructor(ApplicationMetadata.class,
                ClassParameter.from(String.class, "receiver"), ClassParameter.from(String.class, DEVICE),
                ClassParameter.from(List.class, null),
                ClassParameter.from(List.class, Arrays.asList("urn:x-cast:com.google.cast.media", CHANNEL)),
                ClassParameter.from(String.class, null), ClassParameter.from(android.net.Uri.class, null),
                ClassParameter.from(String.class, null), ClassParameter.from(String.class, null));
        boolean connected;

        Connection(Context context, String category) {
            super(context, category, "1", null, null, null);
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        @Override
        public RemoteMediaClient getRemoteMediaClient() {
            return client;
        }

        @Override
        public ApplicationMetadata getApplicationMetadata() {
            return metadata;
        }

        /** The receiver sends nothing of its own on its channel. */
        @Override
        public void setMessageReceivedCallbacks(String namespace, Cast.MessageReceivedCallback callback) {}

        @Override
        public void removeMessageReceivedCallbacks(String namespace) {}

        @Override
        public PendingResult<Status> sendMessage(String namespace, String message) {
            messages.add(Arrays.asList(namespace, message));
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }
    }

    /** The media channel: the receiver plays what it is asked to load, from the asked position, until it is stopped. */
    @Implements(value = RemoteMediaClient.class, isInAndroidSdk = false)
    public static class Media {
        private final List<RemoteMediaClient.Callback> callbacks = new CopyOnWriteArrayList<>();
        private final List<RemoteMediaClient.Listener> listeners = new CopyOnWriteArrayList<>();
        private MediaStatus status;

        @Implementation
        protected PendingResult<RemoteMediaClient.MediaChannelResult> load(MediaLoadRequestData request) {
            loads.add(request);
            return report(new MediaStatus.Builder().setMediaSessionId(loads.size()).setMediaInfo(request.getMediaInfo())
                    .setPlayerState(MediaStatus.PLAYER_STATE_PLAYING).setStreamPosition(request.getCurrentTime()).build());
        }

        @Implementation
        protected PendingResult<RemoteMediaClient.MediaChannelResult> stop() {
            return report(null);
        }

        @Implementation
        protected MediaStatus getMediaStatus() {
            return status;
        }

        @Implementation
        protected com.google.android.gms.cast.MediaInfo getMediaInfo() {
            return status == null ? null : status.getMediaInfo();
        }

        @Implementation
        protected void registerCallback(RemoteMediaClient.Callback callback) {
            callbacks.add(callback);
        }

        @Implementation
        protected void unregisterCallback(RemoteMediaClient.Callback callback) {
            callbacks.remove(callback);
        }

        @Implementation
        protected void addListener(RemoteMediaClient.Listener listener) {
            listeners.add(listener);
        }

        @Implementation
        protected void removeListener(RemoteMediaClient.Listener listener) {
            listeners.remove(listener);
        }

        private PendingResult<RemoteMediaClient.MediaChannelResult> report(MediaStatus next) {
            status = next;
            for (RemoteMediaClient.Callback callback : callbacks) {
                callback.onMetadataUpdated();
                callback.onStatusUpdated();
            }
            for (RemoteMediaClient.Listener listener : listeners) {
                listener.onMetadataUpdated();
                listener.onStatusUpdated();
            }
            return null; // the app reads no result
        }
    }

    private static Class<?> type(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
