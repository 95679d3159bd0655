package com.velronex.drmagent.v2.internal.media;

import com.velronex.drmagent.v2.DRMAgentException;
import com.velronex.drmagent.v2.internal.DRMUtilities;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;

/**
 * A media description (playlist, manifest, header) fetched from its URL and kept in the agent's
 * cache under a name its subclass derives from the URL.
 */
public abstract class MediaDescriptor
{
    public static final String TAG = "MediaDescriptor";

    public URL mBaseURL;

    /** Set by a subclass once parse() has completed. */
    protected boolean mParsed;

    public MediaDescriptor(URL url)
    {
        mBaseURL = url;
    }

    /**
     * The content at url, at most maxBytes of it (all of it when maxBytes is 0), cached under
     * cacheName. A cached copy is used when present. Failures throw DRMAgentException.
     */
    protected byte[] retrieveContentForURL(String cacheName, URL url, int maxBytes) throws UnsupportedEncodingException
    {
        if (MediaHelper.hasCacheDataFile(cacheName))
        {
            byte[] cached = MediaHelper.getCacheDataBytes(cacheName);
            if (cached != null) return cached;
        }
        try
        {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            if (DRMUtilities.mHTTPConnectionHelper != null)
            {
                connection.setRequestProperty("User-Agent", DRMUtilities.mHTTPConnectionHelper.getUserAgent(url));
            }
            try
            {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                {
                    throw new DRMAgentException("Could not retrieve " + url + ": HTTP " + connection.getResponseCode());
                }
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (maxBytes == 0 || out.size() < maxBytes) && (n = in.read(buffer)) != -1;)
                {
                    out.write(buffer, 0, maxBytes == 0 ? n : Math.min(n, maxBytes - out.size()));
                }
                in.close();
                byte[] data = out.toByteArray();
                MediaHelper.cacheData(cacheName, data);
                return data;
            }
            finally
            {
                connection.disconnect();
            }
        }
        catch (IOException e)
        {
            throw new DRMAgentException("Could not retrieve " + url + ": " + e.getMessage(), e);
        }
    }

    /** Removes what this descriptor cached; true when something was removed. */
    public abstract boolean clearCachedData();

    /** The content types a server may answer with for this kind of descriptor. */
    public abstract List getValidContentTypes();

    public abstract boolean isProtected() throws IOException, URISyntaxException;

    public abstract void parse() throws IOException, URISyntaxException;
}
