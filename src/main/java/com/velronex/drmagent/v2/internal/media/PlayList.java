package com.velronex.drmagent.v2.internal.media;

import com.velronex.drmagent.v2.DRMContentType;
import com.velronex.drmagent.v2.internal.DRMUtilities;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * HTTP Live Streaming playlist
 */
public class PlayList extends MediaDescriptor {

    /**
     * Defines the tag used to identify a playlist
     */
    public static final String PLAYLIST_ROOT_TAG = "#EXTM3U";

    /**
     * Defines the tag used to identify a playlist reference for a specific stream
     */
    public static final String VARIANT_PLAYLIST_TAG = "#EXT-X-STREAM-INF";

    /**
     * Defines the tag used to identify a token used to begin the media segment
     */
    public static final String MEDIA_SEGMENT_TAG = "#EXTINF";

    /** The tag used for logging */
    public static final String TAG = "PlayList";

    /**
     * Filled by parse() and sorted there. It stays null, never empty, until the first segment
     * entry is added.
     */
    List mMediaSegments;

    /**
     * Null until parse() adds the first variant entry, so callers must handle null as well as
     * empty.
     */
    List mVariantPlayLists;

    /**
     * When false, variant playlists are parsed as soon as they are found
     */
    public boolean mLazyLoading = true;

    /**
     * True only for playlists built from a variant entry. isProtected() parses only those.
     */
    public boolean mVariantPlayList;

    /**
     * Entries are resolved against this URL. It may differ from the URL passed in by a trailing
     * '/'.
     */
    public URL mBaseURL;

    /**
     * The URL query string (if any)
     */
    public String mQuery;

    /**
     * The raw playlist data as a string
     */
    public String mPlayList;

    /**
     * Creates a playlist from the content at the specified URL
     */
    public PlayList (URL url) {

        super (url);

        mVariantPlayList = false;
        mBaseURL = url;

        // check the URL path for an empty path, append '/'
        String path = url.getPath();
        if (path == null || path.trim ().equals ("")) {
            try {
                mBaseURL = new URL(mBaseURL.toString() + "/");
            }
            catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        mQuery = url.getQuery();
    }

    /**
     * Creates a playlist from the specified base URL and the raw data
     * @param baseURL The base URL, from where the data was retrieved
     * @param rawData The raw playlist data
     */
    public PlayList (URL baseURL, byte rawData[]) {

        // The URL constructor has already set mBaseURL and mQuery. The lines below set them again
        // from the same URL.
        this (baseURL);

        // lets make sure the parameters are valid
        DRMUtilities.DEFENSE ("playList", rawData);

        mVariantPlayList = false;
        mBaseURL = baseURL;

        // cache the data
        try {
            MediaHelper.cacheData (createName (baseURL), rawData);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // check the URL path for an empty path, append '/'
        String path = baseURL.getPath();
        if (path == null || path.trim ().equals ("")) {
            try {
                mBaseURL = new URL(mBaseURL.toString() + "/");
            }
            catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        mQuery = baseURL.getQuery();

        // cache the data
        try {
            MediaHelper.cacheData (createName (mBaseURL), rawData);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // initialize the instance's playlist data
        mPlayList = new String (rawData);
    }

    /**
     * Helper method to standardize creation of a file name.  Pass in the same URL and get the same name.
     * @param url The base URL
     * @return The individual name used to reference the playlist HLS data
     */
    private static String createName (URL url) {
        // The same URL string always gives the same name. The ".hls" suffix keeps this name apart
        // from the ".mseg" and ".ss" names derived from the same URL.
        return (DRMUtilities.md5 (url.toString ().getBytes ()) + ".hls");
    }

    /**
     * Sets the variant playlist indicator
     * @param variantPlaylist True if the media is a variant playlist, false otherwise
     */
    private void setVariantPlayList (boolean variantPlaylist) {
        this.mVariantPlayList = variantPlaylist;
    }

    /* (non-Javadoc)
     * @see com.velronex.drmagent.v2.internal.media.MediaDescriptor#clearCachedData()
     */
    @Override
    public boolean clearCachedData () {

        // set the result
        boolean result = false;

        // if the playlist exists, let's clear it and it's segments
        if (hasVariantPlayList ()) {
            for (Iterator it = mVariantPlayLists.iterator (); it.hasNext ();) {
                PlayList p = (PlayList) it.next ();
                // Every variant is cleared, even after one has reported true.
                result = p.clearCachedData () || result;
            }
        }
        if (hasMediaSegments ()) {
            for (Iterator it = mMediaSegments.iterator (); it.hasNext ();) {
                MediaSegment m = (MediaSegment) it.next ();
                // try again, if not true
                if (m.clearCachedData ()) {
                    // Every segment is cleared, even after one has reported true.
                    result = true;
                }
            }
        }

        // clear this playlists cached file
        String cacheFileName = createName (mBaseURL);
        if (MediaHelper.hasCacheDataFile (cacheFileName)) {
            // This playlist's own file is cleared whatever the variants and segments reported.
            result = MediaHelper.clearCachedFile (cacheFileName) || result;
        }

        return (result);
    }

    /**
     * @return the mediaSegment
     */
    public MediaSegment getMediaSegment (int segmentNumber) {

        if (mMediaSegments != null) {
            // An index outside 0..count-1 throws IndexOutOfBoundsException from the list.
            return ((MediaSegment) mMediaSegments.get (segmentNumber));
        }
        throw new IllegalStateException("No media segments available");
    }

    /**
     * @return Returns the number of media segments
     */
    public int getMediaSegmentCount () {

        return (mMediaSegments == null ? 0 : mMediaSegments.size ());
    }

    /**
     * @return the mediaSegments
     */
    public List getMediaSegments () {
        return mMediaSegments;
    }

    /* (non-Javadoc)
     * @see com.velronex.drmagent.v2.internal.media.MediaDescriptor#getValidContentTypes()
     */
    @Override
    public List getValidContentTypes() {

        return (Arrays.asList (new String[] {
            DRMContentType.DRM_MIMETYPE_M3U.getContentType (), 
            DRMContentType.DRM_MIMETYPE_M3U8_APPLE.getContentType ()
            }));
    }

    /**
     * @return the mVariantPlayLists
     */
    public List getVariantPlayLists () {
        return mVariantPlayLists;
    }

    /**
     * @return Indicates if there are media segments
     */
    public boolean hasMediaSegments () {
        return (mMediaSegments != null && !mMediaSegments.isEmpty ());
    }

    /**
     * @return True if their is a variant playlist
     */
    public boolean hasVariantPlayList () {
        return (mVariantPlayLists != null && !mVariantPlayLists.isEmpty ());
    }

    /* (non-Javadoc)
     * @see com.velronex.drmagent.v2.internal.media.MediaDescriptor#isProtected()
     */
    @Override
    public boolean isProtected() throws IOException, URISyntaxException {

        // check this playlist
        boolean result = false;

        // A variant playlist is created without data, so it must be parsed before it has segments.
        // A top-level playlist that was never parsed has null lists, and this returns false.
        if (isVariantPlayList ()) {
            parse ();
        }
        if (hasMediaSegments ()) {
            // Protection is judged from the first segment after sorting only.
            result = ((MediaSegment) getMediaSegments ().get (0)).isProtected();
        }
        else if (hasVariantPlayList ()) {
            result = (((PlayList) getVariantPlayLists ().get (0)).isProtected ());
        }
        return (result);
    }

    /**
     * @return Indicates if the playlist is a variant playlist
     */
    public boolean isVariantPlayList () {
        return (this.mVariantPlayList);
    }

    /* (non-Javadoc)
     * @see com.velronex.drmagent.v2.internal.media.MediaDescriptor#parse()
     */
    @Override
    public void parse() throws IOException, URISyntaxException {

        // make sure we haven't already parsed the media descriptor
        if (mParsed) {
            // won't reparse
            DRMUtilities.d(TAG, "Already parsed, will simply return");
            // mParsed is set only after a full pass, so a parse that throws runs again on the next
            // call.
            return;
        }

        // let's parse the playlist
        long startTime = System.currentTimeMillis();

        System.currentTimeMillis();

        if (mPlayList == null) {
            // Only the URL constructor reaches this fetch. The raw-data constructor has already
            // set mPlayList.
            mPlayList = new String (this.retrieveContentForURL (createName (mBaseURL), mBaseURL, 0));
            DRMUtilities.d(TAG, "Playlist retrieved in " + (System.currentTimeMillis () - startTime) + " millisecond(s)");
        }

        BufferedReader reader = new BufferedReader (new StringReader (mPlayList));

        // toURI() throws URISyntaxException for a URL that is not a valid URI, for example one
        // containing spaces.
        URI baseURI = mBaseURL.toURI ();
        String line = reader.readLine();

        // make sure it's an official playlist
        if (line != null && !line.startsWith(PLAYLIST_ROOT_TAG)) {
            // allow it, for now
        }

        while (line != null) {

            // Lines are trimmed before the tags are matched, so indented tags are still found.
            line = line.trim();
            if (line.startsWith(VARIANT_PLAYLIST_TAG)) {
                // The entry URI is taken from the line after the tag. The tag's own attributes are
                // not read, and a tag on the last line is dropped.
                line = reader.readLine();
                if (line != null) {
                    // need to strip off the leading ./ if present
                    if (line.startsWith("./")) {
                        line = line.substring(2);
                    }
                    line = line.trim();

                    URI uri = baseURI.resolve(new URI(line));
                    // Entries that do not resolve to an absolute URI are skipped without notice.
                    if (uri.isAbsolute()) {
                        PlayList variantPlayList = new PlayList(uri.toURL());
                        variantPlayList.setVariantPlayList(true);

                        if (!mLazyLoading) {
                            // The child keeps the default mLazyLoading of true, so only this level
                            // of variants is parsed eagerly, not their nested variants.
                            variantPlayList.parse();
                        }
                        if (this.mVariantPlayLists == null) {
                            mVariantPlayLists = new ArrayList();
                        }
                        mVariantPlayLists.add(variantPlayList);
                    }
                }
            } else if (line.startsWith(MEDIA_SEGMENT_TAG)) {

                line = reader.readLine();
                if (line != null) {

                    // need to strip off the leading ./ if present
                    if (line.startsWith("./")) {
                        line = line.substring(2);
                    }
                    line = line.trim();

                    URI uri = baseURI.resolve(new URI(line));
                    if (uri.isAbsolute()) {
                        MediaSegment mediaSegment = new MediaSegment(uri.toURL());

                        if (this.mMediaSegments == null) {
                            mMediaSegments = new ArrayList();
                        }
                        mMediaSegments.add(mediaSegment);
                    }
                }
            }
            line = reader.readLine();
        }

        DRMUtilities.d(TAG, "Playlist parsed in " + (System.currentTimeMillis () - startTime) + " millisecond(s)");

        if (mMediaSegments != null && mMediaSegments.size() > 1) {
            // After sorting, the order follows MediaSegment's compareTo rather than the order in
            // the file.
            Collections.sort (mMediaSegments);
        }

        DRMUtilities.d(TAG, "Playlist parsed and sorted in " + (System.currentTimeMillis () - startTime) + " millisecond(s)");

        // we have been parsed
        mParsed = true;
    }
}
