package com.velronex.drmagent.v2.internal.media;

import com.velronex.drmagent.v2.internal.DRMUtilities;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

/**
 * One media segment of an HTTP live streaming playlist. Only its first bytes are fetched, for the
 * protection header they carry. Segments are ordered by URL.
 */
public class MediaSegment extends MediaDescriptor implements Comparable
{
    private File mMediaSegmentFileLocation;
    private byte[] mData;

    public MediaSegment(URL url)
    {
        super(url);
    }

    private static String createName(URL url)
    {
        return DRMUtilities.md5(url.toString().getBytes()) + ".mseg";
    }

    public boolean hasLocalMediaSegment()
    {
        return MediaHelper.hasCacheDataFile(createName(mBaseURL));
    }

    /** Fetches up to numberOfBytes of the segment into the cache. */
    public byte[] retrieveSegment(int numberOfBytes) throws IOException
    {
        mData = retrieveContentForURL(createName(mBaseURL), mBaseURL, numberOfBytes);
        mMediaSegmentFileLocation = MediaHelper.getCacheDataFile(createName(mBaseURL));
        return mData;
    }

    public File getmMediaSegmentFileLocation()
    {
        return mMediaSegmentFileLocation != null ? mMediaSegmentFileLocation : MediaHelper.getCacheDataFile(createName(mBaseURL));
    }

    @Override
    public boolean clearCachedData()
    {
        mData = null;
        mParsed = false;
        return MediaHelper.hasCacheDataFile(createName(mBaseURL)) && MediaHelper.clearCachedFile(createName(mBaseURL));
    }

    @Override
    public List getValidContentTypes()
    {
        return Arrays.asList(new String[] {"video/MP2T"});
    }

    /** A segment is protected unless it starts as a plain MPEG transport stream (sync byte 0x47). */
    @Override
    public boolean isProtected() throws IOException, URISyntaxException
    {
        parse();
        return mData == null || mData.length == 0 || mData[0] != 0x47;
    }

    @Override
    public void parse() throws IOException, URISyntaxException
    {
        if (!mParsed)
        {
            retrieveSegment(20000);
            mParsed = true;
        }
    }

    @Override
    public int compareTo(Object o)
    {
        return mBaseURL.toString().compareTo(((MediaSegment) o).mBaseURL.toString());
    }
}
