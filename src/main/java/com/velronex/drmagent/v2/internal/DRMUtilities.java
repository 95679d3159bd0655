package com.velronex.drmagent.v2.internal;

import android.app.KeyguardManager;
import android.content.Context;
import android.net.http.AndroidHttpClient;
import android.util.Log;

import com.velronex.drmagent.v2.HTTPConnectionHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Shared helpers of the agent: argument checks, logging that DEBUG switches on, stream copying,
 * hashing and the HTTP client the license handlers use.
 */
public class DRMUtilities
{
    /** Debug and verbose output is written only while this is set. */
    public static boolean DEBUG = false;

    /** The helper the client registered on the agent; null when none was. */
    public static HTTPConnectionHelper mHTTPConnectionHelper;

    /** Throws IllegalArgumentException naming the argument when value is null. */
    public static void DEFENSE(String name, Object value)
    {
        if (value == null)
        {
            throw new IllegalArgumentException(name + " must not be null");
        }
    }

    public static void d(String tag, String message)
    {
        if (DEBUG) Log.d(tag, message);
    }

    public static void v(String tag, String message)
    {
        if (DEBUG) Log.v(tag, message);
    }

    public static void i(String tag, String message)
    {
        Log.i(tag, message);
    }

    public static void w(String tag, String message)
    {
        Log.w(tag, message);
    }

    public static void e(String tag, String message)
    {
        Log.e(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable)
    {
        Log.e(tag, message, throwable);
    }

    public static void copyStream(InputStream in, OutputStream out) throws IOException
    {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1;)
        {
            out.write(buffer, 0, n);
        }
        out.flush();
    }

    /** A client whose user agent comes from the registered helper, else the agent's own. */
    public static AndroidHttpClient createHttpClient(URL url)
    {
        String userAgent = mHTTPConnectionHelper != null ? mHTTPConnectionHelper.getUserAgent(url) : "VelroNex DRM Agent for Android";
        return AndroidHttpClient.newInstance(userAgent);
    }

    /** A device counts as secure when its screen is protected by a lock. */
    public static boolean isSecure(Context context)
    {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.isKeyguardSecure();
    }

    /** Lower-case hex of the MD5 digest of data. */
    public static String md5(byte[] data)
    {
        try
        {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data))
            {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /** The application's private files directory, where the agent keeps its data. */
    public static String retrieveApplicationPath(Context context)
    {
        return context.getFilesDir().getAbsolutePath();
    }
}
