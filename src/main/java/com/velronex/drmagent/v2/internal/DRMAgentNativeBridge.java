/*
 * Wraps the native DRM engine in static Java methods that turn its integer return codes into
 * DRMAgentException and gather the inputs it needs from Android. initialize loads the native
 * library, passes the application path and a device identifier to the engine, then starts the
 * agent with the chosen log level. installLicense streams license data into the engine, and
 * installPKI buffers credentials and loads the library on its own. Errors raised by native code
 * come back through nativeErrorCallback to one shared static listener.
 */
package com.velronex.drmagent.v2.internal;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.velronex.drmagent.v2.DRMAgentException;
import com.velronex.drmagent.v2.DRMContentType;
import com.velronex.drmagent.v2.DRMLogLevel;
import com.velronex.drmagent.v2.PKIType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import stubs.drm.DrmAgentEngine;

public class DRMAgentNativeBridge
{
    public static final String TAG = "DRMAgentNativeBridge";

    /**
     * Single shared receiver for native error reports; when it is null, nativeErrorCallback only
     * logs the error.
     */
    static DRMErrorCallbackListener mDRMErrorCallbackListener;

    /**
     * Native return codes; of these, only JNI_DRM_SUCCESS and JNI_DRM_FAILURE are tested by the
     * methods in this class.
     */
    public static final int JNI_DRM_SUCCESS = 0;
    public static final int JNI_DRM_FAILURE = -1;
    public static final int JNI_DRM_VALID_RIGHTS = 1;
    public static final int JNI_DRM_RIGHTS_IN_FUTURE = -5;
    public static final int JNI_DRM_UNTRUSTED_CLOCK = -6;
    public static final int JNI_DRM_NO_RIGHTS = -7;

    /**
     * Thin private forwarders to DrmAgentEngine; each returns the engine's value unchanged, and
     * the public methods below add the error checks.
     */
    private static int nativeDatabaseStoreCleanup() { return DrmAgentEngine.databaseStoreCleanup(); }

    private static int nativeDatabaseStoreReset() { return DrmAgentEngine.databaseStoreReset(); }

    private static String nativeGetDrmVersion() { return DrmAgentEngine.getDrmVersion(); }

    private static int nativeGetLastError() { return DrmAgentEngine.getLastError(); }

    private static int nativeInitializeAgent(String path, int logLevel) { return DrmAgentEngine.initializeAgent(path, logLevel); }

    private static int nativeInstallDrmData(InputStream istream, int flag, int type) { return DrmAgentEngine.installDrmData(istream, flag, type); }

    private static int nativeLoadPkiCredentials(byte[] credentials, int length, int type, String appPath) { return DrmAgentEngine.loadPkiCredentials(credentials, length, type, appPath); }

    private static int nativeSetDeviceParams(String appPath, String deviceId) { return DrmAgentEngine.setDeviceParams(appPath, deviceId); }

    private static int nativeUninitializeAgent() { return DrmAgentEngine.uninitializeAgent(); }

    /**
     * Entry point for errors reported by native code: logs the code and URL, then hands both to
     * the listener, whose second parameter receives the URL.
     */
    public static void nativeErrorCallback(int errorCode, String url)
    {
        DRMUtilities.w(TAG, "Error callback invoked: error=" + errorCode + " url=" + url);
        if (mDRMErrorCallbackListener != null)
        {
            mDRMErrorCallbackListener.onError(errorCode, url);
        }
        else
        {
            DRMUtilities.w(TAG, "No error callback listener available to handle error!");
        }
    }

    public static void databaseStoreCleanup()
    {
        int returnCode = nativeDatabaseStoreCleanup();
        // Only -1 throws; any other code, including other negative values, returns normally.
        if (returnCode == JNI_DRM_FAILURE)
        {
            throw new DRMAgentException("nativeDatabaseStoreCleanup() failed");
        }
    }

    public static void databaseStoreReset()
    {
        int returnCode = nativeDatabaseStoreReset();
        if (returnCode == JNI_DRM_FAILURE)
        {
            throw new DRMAgentException("nativeDatabaseStoreReset() failed");
        }
    }

    public static String getDrmVersion()
    {
        return nativeGetDrmVersion();
    }

    public static int getLastError()
    {
        return nativeGetLastError();
    }

    public static void initialize(final Context context, DRMLogLevel logLevel)
    {
        // Debug logging is on for every level except NONE.
        DRMUtilities.DEBUG = logLevel != DRMLogLevel.NONE;
        // The library has to be loaded before any native call, including the one made inside
        // setDeviceParams.
        loadLibrary();

        // Device parameters are optional: any failure, including a missing TelephonyManager, is
        // logged and start-up continues.
        try
        {
            setDeviceParams(context);
        }
        catch (Exception e)
        {
            DRMUtilities.w(TAG, "Failed to set device parameters");
        }

        String applicationPath = DRMUtilities.retrieveApplicationPath(context);
        // The log level is passed as its enum ordinal; unlike the other checks in this class, any
        // non-zero code counts as failure here.
        int returnCode = nativeInitializeAgent(applicationPath, logLevel.ordinal());
        if (returnCode != JNI_DRM_SUCCESS)
        {
            throw new DRMAgentException("Failed to initialize the DRM Agent: " + returnCode);
        }
    }

    public static void installLicense(InputStream drmDataInputStream, int length, DRMContentType type)
    {
        // These content types are rejected before any native call, so their stream is never read;
        // every other type goes on to the engine.
        switch (type)
        {
            case DRM_MIMETYPE_PR_ENVELOPE:
            case DRM_MIMETYPE_VELRONEX_CONTENT_DESCRIPTOR:
            case DRM_MIMETYPE_M3U:
            case DRM_MIMETYPE_M3U8_APPLE:
            case DRM_MIMETYPE_DD_STRING:
            case DRM_MIMETYPE_BINARY_OCTET_STREAM:
            case DRM_MIMETYPE_DCF_STRING:
            case DRM_MIMETYPE_PR_INITIATOR_XML_STRING:
            case DRM_MIMETYPE_RIGHTS_WBXML_STRING:
                throw new DRMAgentException("Unsupported license content type: " + type);
        }
        // native content type values are the enum ordinal shifted by one
        int returnCode = nativeInstallDrmData(drmDataInputStream, length, type.ordinal() + 1);
        // The length goes into the native call's second parameter, and a type with ordinal 3 is
        // sent as 4; as with the store calls, only -1 is treated as failure.
        if (returnCode == JNI_DRM_FAILURE)
        {
            throw new DRMAgentException("nativeInstallDrmData() failed: " + returnCode);
        }
    }

    public static void installPKI(Context context, PKIType pkiType, InputStream pkiCredentialsInputStream)
    {
        loadLibrary();

        // A null context is allowed and sends a null application path to the engine.
        String applicationPath = null;
        if (context != null)
        {
            applicationPath = DRMUtilities.retrieveApplicationPath(context);
        }

        // The whole credential stream is buffered so its byte count can be passed; the PKIType
        // ordinal goes unshifted, so WMDRMPD_PRIVATE_KEY is sent as 0 and
        // OMA_KEY_AND_CERTIFICATE_CHAIN as 4.
        byte[] pki = readBytes(pkiCredentialsInputStream);
        int returnCode = nativeLoadPkiCredentials(pki, pki.length, pkiType.ordinal(), applicationPath);
        if (returnCode == JNI_DRM_FAILURE)
        {
            throw new DRMAgentException("nativeLoadPkiCredentials() failed: " + returnCode);
        }
    }

    private static void loadLibrary()
    {
        try
        {
            // Turns the link error into DRMAgentException so callers handle one exception type;
            // both initialize and installPKI call this before their native work.
            DrmAgentEngine.load();
        }
        catch (UnsatisfiedLinkError e)
        {
            throw new DRMAgentException("Could not load native library", e);
        }
    }

    /**
     * Reads the stream to its end and returns the bytes; an IOException is rethrown as
     * DRMAgentException carrying only its message.
     */
    public static byte[] readBytes(InputStream inputStream)
    {
        try
        {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            DRMUtilities.copyStream(inputStream, byteArrayOutputStream);
            return byteArrayOutputStream.toByteArray();
        }
        catch (IOException e)
        {
            throw new DRMAgentException(e.getMessage());
        }
    }

    private static void setDeviceParams(final Context context)
    {
        DRMUtilities.i(TAG, "Initializing device parameters from context: " + context);
        TelephonyManager telMan = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telMan == null)
        {
            // When called from initialize, this exception is caught there and only logged.
            throw new DRMAgentException("Cannot retrieve Telephony Manager");
        }

        try
        {
            String applicationPath = DRMUtilities.retrieveApplicationPath(context);

            // Lookup order is the telephony device ID, then the android_id system setting; if both
            // are null the method returns without calling the engine.
            String deviceId = telMan.getDeviceId();
            if (deviceId == null)
            {
                DRMUtilities.w(TAG, "No device id returned while querying telephony manager, attempting system settings");
                deviceId = Settings.System.getString(context.getContentResolver(), "android_id");

                if (deviceId == null)
                {
                    DRMUtilities.e(TAG, "No device id returned while querying system settings");
                    // could not get the device ID
                    return;
                }
            }

            DRMUtilities.i(TAG, "Retrieved device identifier: :" + deviceId);
            nativeSetDeviceParams(applicationPath, deviceId);
        }
        catch (Exception e)
        {
            // Any exception thrown before the engine call, such as a SecurityException from
            // getDeviceId, ends here, so the engine receives no device parameters.
            DRMUtilities.w(TAG, "Failed to get the device ID or subscriber ID");
        }
    }

    public static void uninitialize()
    {
    }

    /**
     * A listener interface for handling error callbacks from native DRM Agent code.
     */
    public interface DRMErrorCallbackListener
    {
      /**
       * Callback method.
       *
       * @param errorCode an integer containing a DRM error code.
       * @param reason the URL reported with the error by native code.
       */
      public void onError(int errorCode, String reason);
    }
}
