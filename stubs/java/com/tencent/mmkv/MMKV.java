/*
 * Stand-in for MMKV (com.tencent.mmkv), whose registry builds are Android native libraries that
 * don't load on the JVM: a small key-value store, one file per key under the root folder given
 * to initialize, with the members the app calls.
 */
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HexFormat;

public final class MMKV {
    private static File root;
    private final File dir;

    private MMKV(File dir) {
        this.dir = dir;
    }

    public static String initialize(Context context, String rootDir, MMKVLogLevel logLevel) {
        root = new File(rootDir);
        root.mkdirs();
        return rootDir;
    }

    public static MMKV defaultMMKV() {
        if (root == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        File dir = new File(root, "mmkv.default");
        dir.mkdirs();
        return new MMKV(dir);
    }

    private File file(String key) {
        return new File(dir, HexFormat.of().formatHex(key.getBytes(StandardCharsets.UTF_8)));
    }

    public synchronized boolean encode(String key, byte[] value) {
        try {
            Files.write(file(key).toPath(), value);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public synchronized byte[] decodeBytes(String key) {
        try {
            File f = file(key);
            return f.exists() ? Files.readAllBytes(f.toPath()) : null;
        } catch (IOException e) {
            return null;
        }
    }

    public synchronized boolean containsKey(String key) {
        return file(key).exists();
    }

    public synchronized void removeValueForKey(String key) {
        file(key).delete();
    }
}
