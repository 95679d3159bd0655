/*
 * Keeps downloaded media descriptors as one file per cache name, directly inside mCacheDir, and
 * writes, checks, reads and deletes them. MediaDescriptor.retrieveContentForURL checks
 * hasCacheDataFile and getCacheDataBytes first and stores each fresh download with cacheData.
 * Every method except clearCachedFiles resolves its name through getCacheDataFile, so mCacheDir
 * must be set before any of them runs.
 */
package com.velronex.drmagent.v2.internal.media;

import com.velronex.drmagent.v2.internal.DRMUtilities;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The agent's cache of downloaded media descriptors: one file per name in mCacheDir.
 */
public class MediaHelper
{
    /** Set by the agent when it is created. */
    public static String mCacheDir;

    public static void cacheData(String name, byte[] data) throws IOException
    {
        File file = getCacheDataFile(name);
        // Creates the cache directory on the first write, so writing into a directory that is
        // missing does not fail.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try
        {
            out.write(data);
        }
        finally
        {
            out.close();
        }
    }

    public static boolean hasCacheDataFile(String name)
    {
        // A directory with that name counts as no cached file.
        return getCacheDataFile(name).isFile();
    }

    public static boolean clearCachedFile(String name)
    {
        // Returns false when the file is absent or cannot be deleted.
        return getCacheDataFile(name).delete();
    }

    public static void clearCachedFiles()
    {
        // A null mCacheDir or an unreadable directory leaves files null, so nothing is deleted; a
        // subdirectory that is not empty stays.
        File[] files = mCacheDir == null ? null : new File(mCacheDir).listFiles();
        for (int i = 0; files != null && i < files.length; i++)
        {
            files[i].delete();
        }
    }

    /** The whole cached file, or null when it can't be read. */
    public static byte[] getCacheDataBytes(String name)
    {
        try
        {
            InputStream in = new FileInputStream(getCacheDataFile(name));
            try
            {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                DRMUtilities.copyStream(in, out);
                return out.toByteArray();
            }
            finally
            {
                in.close();
            }
        }
        catch (IOException e)
        {
            // Read failures are only logged, and the null return makes retrieveContentForURL
            // download the content again.
            DRMUtilities.w("MediaHelper", "Could not read cached " + name + ": " + e.getMessage());
            return null;
        }
    }

    public static File getCacheDataFile(String name)
    {
        // With mCacheDir null, Java resolves name against the working directory.
        return new File(mCacheDir, name);
    }
}
