/*
 * Sorts the device's active network into a ConnectionType and keeps a static connected flag, using
 * a lazily created singleton whose context must be set before any real lookup. getConnectionType
 * updates that flag as a side effect, and amIConnected reads it right after calling it.
 * NetworkReceiver handles connectivity broadcasts by passing a fresh lookup to each listener still
 * reachable through the weak list, and removeListener drops a matching entry.
 */
package com.accenture.avasdk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import androidx.annotation.Keep;

import com.accenture.avasdk.models.ConnectionType;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A utility class that holds functionality required for Network information
 */
public class AVANetUtils {
    /**
     * Volatile and created inside the synchronized getConnectionType, so the first call on any
     * thread builds the single instance.
     */
    public static volatile AVANetUtils instance = null;

    // Weakly held listeners notified when connectivity changes
    public static final CopyOnWriteArrayList<WeakReference<ConnectivityListener>> listeners = new CopyOnWriteArrayList<>();

    /**
     * Must be assigned before lookups; while it is null every call reports UNKNOWN.
     */
    public Context context;

    /**
     * Only written by getConnectionType, so it is as fresh as the last lookup.
     */
    public static boolean connected = false;

    /**
     * The instance is created on the first invocation.
     * <p>
     * Returns the type of existing connection
     *
     * @return the current connection type
     */
    public static synchronized ConnectionType getConnectionType() {
        if (instance == null) {
            instance = new AVANetUtils();
        }

        // Returns before the flag is written, so connected keeps whatever value the previous
        // lookup left.
        if (instance.context == null){
            return ConnectionType.UNKNOWN;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) instance.context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeInfo = null;
        if (connectivityManager != null) {
            activeInfo = connectivityManager.getActiveNetworkInfo();
        }
        // No active network, or one that is not yet connected, both count as disconnected and
        // UNKNOWN.
        if (activeInfo == null) {
            connected = false;
            return ConnectionType.UNKNOWN;
        }
        if (!activeInfo.isConnected()) {
            connected = false;
            return ConnectionType.UNKNOWN;
        }

        switch (activeInfo.getType()) {
            case ConnectivityManager.TYPE_MOBILE:
                connected = true;
                // Mobile subtypes map as follows: the five older ones give TWO_G, LTE gives
                // FOUR_G, and every other subtype, for example HSPA, gives THREE_G.
                switch (activeInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return ConnectionType.TWO_G;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return ConnectionType.FOUR_G;
                    default:
                        return ConnectionType.THREE_G;
                }

            case ConnectivityManager.TYPE_WIFI:
                connected = true;
                return ConnectionType.WIFI;
            case ConnectivityManager.TYPE_ETHERNET:
                connected = true;
                return ConnectionType.FIXED_IP;
            // Any other connected type reports FIXED_IP and marks connected.
            default:
                connected = true;
                return ConnectionType.FIXED_IP;
        }
    }

    /**
     * Convenience Method.
     *
     * @return whether an active network is connected
     */
    @Keep
    public static boolean amIConnected() {
        // Called only for its side effect of refreshing connected; its return value is ignored.
        getConnectionType();
        return connected;
    }

    /**
     * Remove Listeners.
     * Release the Listener.
     *
     * @param connectivityListener the listener to remove
     */
    public static void removeListener(ConnectivityListener connectivityListener) {
        if (connectivityListener != null) {
            for (WeakReference<ConnectivityListener> listenerWeakReference : listeners) {
                // Matches by reference, not equals, and skips entries whose referent has already
                // been collected.
                if (listenerWeakReference.get() != null && connectivityListener == listenerWeakReference.get()) {
                    // CopyOnWriteArrayList iterates over a snapshot, so removing during the loop
                    // is allowed; the break removes just the first match.
                    listeners.remove(listenerWeakReference);
                    break;
                }
            }
        }
    }

    /**
     * Notified with the new connection type when connectivity changes
     */
    public interface ConnectivityListener {
        void onConnectionChanged(ConnectionType connectionType);
    }

    public static class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores any broadcast whose action is missing or is not the connectivity change.
            if (intent.getAction() != null && intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                for (WeakReference<ConnectivityListener> listenerWeakReference : listeners) {
                    ConnectivityListener listener = listenerWeakReference.get();
                    if (listener != null) {
                        // Runs a fresh lookup for each live listener, so three listeners cause
                        // three system queries.
                        listener.onConnectionChanged(getConnectionType());
                    }
                }
            }
        }
    }
}
