/*
 * Stand-in for the DRM agent's native engine (libdrmagent_jni.so), which com.velronex.drmagent.v2's
 * DRMAgentNativeBridge and DRMContent call in place of their native methods. It keeps protection
 * headers and answers their metadata (the licence server address is the header's LA_URL) and
 * makes license challenges, but it holds no keys and verifies no license: protected content
 * always has no rights, and installing a license fails. Clear content never reaches it.
 */
package stubs.drm;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DrmAgentEngine {
    public static final int SUCCESS = 0;
    public static final int FAILURE = -1;
    /** nativeCheckRights: no usable license. */
    public static final int NO_RIGHTS = -7;
    /** nativeGetContentType: a PlayReady header. */
    private static final int CONTENT_TYPE_PR_HEADER = 8;
    private static final int CONTENT_TYPE_NOT_PROTECTED = 9;
    /** nativeGetMetaData codes (DRMMetaData ordinal + 1). */
    private static final int META_CONTENT_ID = 1;
    private static final int META_RI_URL = 2;
    private static final int META_RI_URL_SILENT = 14;
    /** getLastError after a content that can't be opened. */
    private static final int ERROR_NOT_OPENED = 2;

    private static final Map<Integer, String> headers = new HashMap<>();
    private static int nextId = 1;
    private static int lastError;

    private DrmAgentEngine() {}

    /** The library is always there. */
    public static void load() {}

    public static int initializeAgent(String path, int logLevel) { return SUCCESS; }

    public static int uninitializeAgent() { return SUCCESS; }

    public static int loadPkiCredentials(byte[] credentials, int length, int type, String appPath) {
        return credentials != null && length > 0 ? SUCCESS : FAILURE;
    }

    public static int setDeviceParams(String appPath, String deviceId) { return SUCCESS; }

    /** No license can be verified, so none is installed. */
    public static int installDrmData(InputStream in, int length, int type) {
        lastError = FAILURE;
        return FAILURE;
    }

    public static int databaseStoreCleanup() { return SUCCESS; }

    public static int databaseStoreReset() { return SUCCESS; }

    public static String getDrmVersion() { return "VelroNex Inc. Multi DRM Agent 2.0 (stand-in) - Build Date: 2026-01-01"; }

    public static synchronized int getLastError() { return lastError; }

    /** Binds a content from its header file; -1 when the file can't be read. */
    public static synchronized int initialize(String path) {
        try {
            return initializeFromBytes(Files.readAllBytes(Paths.get(path)));
        } catch (IOException | RuntimeException e) {
            lastError = ERROR_NOT_OPENED;
            return FAILURE;
        }
    }

    public static synchronized int initializeFromBytes(byte[] header) {
        if (header == null || header.length == 0) {
            lastError = ERROR_NOT_OPENED;
            return FAILURE;
        }
        // PlayReady headers are UTF-16LE XML; fall back to single bytes for other encodings.
        String text = new String(header, StandardCharsets.UTF_16LE);
        if (!text.contains("<")) text = new String(header, StandardCharsets.ISO_8859_1);
        int id = nextId++;
        headers.put(id, text);
        return id;
    }

    public static synchronized int uninitialize(int id) {
        headers.remove(id);
        return SUCCESS;
    }

    public static synchronized int getContentType(int id) {
        return headers.containsKey(id) ? CONTENT_TYPE_PR_HEADER : CONTENT_TYPE_NOT_PROTECTED;
    }

    /** The engine holds no license for anything. */
    public static int checkRights(int id, int actionMask) { return NO_RIGHTS; }

    public static int getConstraint(int id, int permission) { return FAILURE; }

    public static int deleteRights(int id) { return SUCCESS; }

    public static synchronized String getMetaData(int id, int code) {
        String header = headers.get(id);
        if (header == null) return null;
        switch (code) {
            case META_CONTENT_ID: return element(header, "KID");
            case META_RI_URL:
            case META_RI_URL_SILENT: return element(header, "LA_URL");
            default: return null;
        }
    }

    /** A license request naming the content's key id, with the client's custom data. */
    public static synchronized byte[] generateLicenseChallenge(int id, String customData, int drmScheme) {
        String header = headers.get(id);
        if (header == null) return null;
        StringBuilder challenge = new StringBuilder("<AcquireLicense><challenge><Challenge><LA><KID>")
                .append(element(header, "KID")).append("</KID>");
        if (customData != null) challenge.append("<CustomData>").append(customData.replace("<", "&lt;")).append("</CustomData>");
        return challenge.append("</LA></Challenge></challenge></AcquireLicense>").toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Setting a content current needs a license, which the engine never has. */
    public static int setContent(int id) {
        lastError = NO_RIGHTS;
        return FAILURE;
    }

    public static void startMetering(int id) {}

    public static void stopMetering(int id) {}

    private static String element(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">\\s*([^<]*?)\\s*</" + name + ">").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

}
