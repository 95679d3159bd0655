/*
 * Builds one shared map of device and app attributes, which EventSampler merges into the summary
 * events it fires. The constructor reads the application context from AVA and falls back to
 * "Unknown" values when that context is null. It fills the device id, platform, brand, IPv4
 * address, last known location, OS release, connection type and model, plus placeholder tenant,
 * customer and user values. getParameters refreshes only the timestamp before returning the same
 * map, so every other value stays as captured at first use.
 */
package com.accenture.avasdk;

import app.analytics.LastLocationFinder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.Keep;

import com.accenture.avasdk.utils.AVAConstants;
import com.accenture.avasdk.utils.AVANetUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class EventParamMapper {
    public static EventParamMapper instance;
    /**
     * getParameters returns this map itself, not a copy, so every caller sees the same entries and
     * each later timestamp update.
     */
    public final Map<String, Object> paramMap = new HashMap<>();

    @SuppressLint("HardwareIds")
    public EventParamMapper() {
        final Context context = AVA.getInstance().appContext;
        String deviceId;
        if (context != null) {
            deviceId = Settings.Secure.getString(
                    context.getContentResolver(), Settings.Secure.ANDROID_ID);
            paramMap.put(DefaultParameters.APP_VER.value(), getAppVersion(context));
            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                paramMap.put(DefaultParameters.SDK_VER.value(), AVAConstants.SDK_VERSION);
            } catch (PackageManager.NameNotFoundException e) {
                paramMap.put(DefaultParameters.SDK_VER.value(), AVAConstants.SDK_VERSION);
            }
        } else {
            paramMap.put(DefaultParameters.SDK_VER.value(), AVAConstants.SDK_VERSION);
            paramMap.put(DefaultParameters.APP_VER.value(), "Unknown");
            deviceId = "Unknown";
        }
        paramMap.put(DefaultParameters.DEVICE_ID.value(), deviceId);
        // A large or bigger screen layout marks the device as "android_stb"; a null context always
        // gives "android_smartphone".
        paramMap.put(DefaultParameters.PLATFORM.value(), isLargeScreen(context) ? "android_stb" : "android_smartphone");
        paramMap.put(DefaultParameters.D_VENDOR.value(), Build.BRAND);
        // Stores the first non-loopback IPv4 address, or "" when none is found.
        paramMap.put(DefaultParameters.DEVICE_IP.value(), getDeviceIp(true));

        Location location = null;
        // Any exception from the location lookup leaves location null, which is then stored as
        // "Unknown".
        try {
            LastLocationFinder h = new LastLocationFinder();
            location = h.getLastLocation();
        } catch (Exception e) {
            //do nothing
        }

        if (location != null) {
            // Locale.ENGLISH keeps "." as the decimal separator, giving for example "51.5 -0.12".
            paramMap.put(DefaultParameters.D_GEO_LOC.value(), String.format(Locale.ENGLISH,"%s %s",
                    location.getLatitude(), location.getLongitude()));
        } else {
            paramMap.put(DefaultParameters.D_GEO_LOC.value(), "Unknown");
        }
        paramMap.put(DefaultParameters.D_OS_FIRM_VER.value(), "Android " + Build.VERSION.RELEASE);
        paramMap.put(DefaultParameters.CONN_TYPE.value(), AVANetUtils.getInstance().getConnectionType());
        paramMap.put(DefaultParameters.TENANT_ID.value(), "Unknown");
        paramMap.put(DefaultParameters.CUST_ID.value(), "Guest");
        paramMap.put(DefaultParameters.USER_ID.value(), "Unknown");
        // Set here and again on each getParameters call, so readers get the time of their latest
        // call.
        paramMap.put(DefaultParameters.TSTAMP.value(), System.currentTimeMillis());
        paramMap.put(DefaultParameters.D_MODEL.value(), Build.MODEL);
    }

    /**
     * Lazy and unsynchronized. The first call runs the constructor, which reads AVA's context, so
     * call it after AVA has a context; otherwise the map keeps "Unknown" values.
     */
    public static EventParamMapper getInstance() {
        if (instance == null) {
            instance = new EventParamMapper();
        }
        return instance;
    }

    /**
     * Returns the manifest versionName, or "N/A" when the package lookup fails.
     */
    public final String getAppVersion(final Context context) {
        final PackageManager packageManager = context.getPackageManager();
        try {
            final PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (final PackageManager.NameNotFoundException e) {
            return "N/A";
        }
    }

    /**
     * Walks every interface and address in enumeration order and returns the first non-loopback
     * address of the requested family. A colon marks an address as IPv6; such addresses lose any
     * "%zone" suffix and are upper-cased, so "fe80::1%wlan0" becomes "FE80::1". Any exception, or
     * no match, yields "".
     */
    public static String getDeviceIp(boolean useIPv4) {
        try {
            final java.util.List<NetworkInterface> netInterfaces =
                    java.util.Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface anInterface : netInterfaces) {
                final java.util.List<InetAddress> interfaceAddresses =
                        java.util.Collections.list(anInterface.getInetAddresses());
                for (InetAddress anInterfaceAddress : interfaceAddresses) {
                    if (!anInterfaceAddress.isLoopbackAddress()) {
                        String sAddress = anInterfaceAddress.getHostAddress();
                        boolean isIPv4 = sAddress.indexOf(':') < 0;

                        if (useIPv4) {
                            if (isIPv4)
                                return sAddress;
                        } else {
                            if (!isIPv4) {
                                int delim = sAddress.indexOf('%'); // drop ip6 zone suffix
                                return delim < 0 ? sAddress.toUpperCase() : sAddress.substring(0, delim).toUpperCase();
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // do nothing
        }
        return "";
    }

    public final boolean isLargeScreen(final Context context) {
        // SCREENLAYOUT_SIZE_MASK isolates the size bits, so LARGE and XLARGE pass while SMALL and
        // NORMAL fail.
        return context != null &&
                (context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public Map<String, Object> getParameters() {
        paramMap.put(DefaultParameters.TSTAMP.value(), System.currentTimeMillis());
        return paramMap;
    }

    @Keep
    public enum DefaultParameters {
        EVENT_TYPE("eventType"),
        DEVICE_ID("deviceId"),
        PLATFORM("platform"),
        D_VENDOR("dVendor"),
        D_OS_FIRM_VER("dOsFirmVer"),
        DEVICE_IP("deviceIp"),
        APP_VER("appVer"),
        SDK_VER("sdkVer"),
        D_GEO_LOC("dGeoLoc"),
        CONN_TYPE("connType"),
        TENANT_ID("tenantId"),
        CUST_ID("custId"),
        USER_ID("userId"),
        SESSION_ID("sessionId"),
        TSTAMP("tstamp"),
        D_MODEL("dModel");

        public final String param;

        DefaultParameters(String param) {
            this.param = param;
        }

        public String value() {
            return this.param;
        }

    }
}
