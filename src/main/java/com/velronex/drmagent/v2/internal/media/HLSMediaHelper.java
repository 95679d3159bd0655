package com.velronex.drmagent.v2.internal.media;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * An internal helper class for HTTP live streaming: fetches and parses a playlist.
 */
public class HLSMediaHelper
{
    public static PlayList retrievePlayList(URL playListURL) throws IOException, URISyntaxException
    {
        PlayList playList = new PlayList(playListURL);
        playList.parse();
        return playList;
    }
}
