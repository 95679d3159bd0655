/*
 * Finds the stream and track that a player's content information marks as current, writes
 * diagnostic dumps of that information to the Android log, and turns numeric command, state and
 * status codes into readable names. The content-info overload of extractCurrentNexTrackInformation
 * first calls extractCurrentStreamInformation to pick a stream by index, then hands that stream to
 * the stream overload, which scans its tracks for a matching ID. logNexContentInformation repeats
 * the same index check and track scan inline, but logs every track instead of stopping at the
 * current one. All methods are static and share only TAG.
 */
package com.pelvelia.nexplayerengine;

import android.util.Log;

public class NexUtils {

    /**
     * TAG is public and not final, so reassigning it changes the tag of every later log call made
     * by these methods.
     */
    public static String TAG = "NexUtils";

    /**
     * Returns null when no stream can be selected, so callers get one null check for both a bad
     * stream index and a missing track; a null pContentInfo throws NullPointerException when its
     * fields are read.
     */
    static public NexTrackInformation extractCurrentNexTrackInformation(final NexContentInformation pContentInfo) {
        NexStreamInformation streamInfo = extractCurrentStreamInformation(pContentInfo);
        if (streamInfo != null) {
            return extractCurrentNexTrackInformation(streamInfo);
        } else {
            return null;
        }
    }

    /**
     * pStreamInfo must be non-null because its field is read first. The result is the first track
     * whose mTrackID equals mCurrTrackID, or null when the track array is null or nothing matches.
     * Example: with mCurrTrackID 3 and track IDs 1, 3, 3, the second element is returned and the
     * third is never looked at.
     */
    static public NexTrackInformation extractCurrentNexTrackInformation(final NexStreamInformation pStreamInfo) {
        final int currTrackID = pStreamInfo.mCurrTrackID;
        Log.i(TAG, "Current track ID: " + currTrackID);

        if ( pStreamInfo.mArrTrackInformation != null ) {
            for (NexTrackInformation trackInfo : pStreamInfo.mArrTrackInformation) {
                final boolean isCurrent = currTrackID == trackInfo.mTrackID;
                // Only the per-track detail depends on the DEBUG level for TAG; the search runs
                // either way, while the current track ID is always logged at info level.
                if ( Log.isLoggable(TAG,Log.DEBUG) ) {
                    Log.d(TAG, "Track ID: " + trackInfo.mTrackID);
                    Log.d(TAG, "  Current Track: " + (isCurrent ? "Yes" : "No"));
                    Log.d(TAG, "  Bandwidth: " + trackInfo.mBandWidth);
                    // Type 1 prints as Audio, 2 as Video, and any other value, 0 included, prints
                    // as AV.
                    Log.d(TAG, "  Type: " + (
                            trackInfo.mType == 1? "Audio" :
                                    trackInfo.mType == 2? "Video" : "AV"));
                    Log.d(TAG, "  Valid: " + trackInfo.mValid);
                    Log.d(TAG, "  Custom Attribute ID: " + trackInfo.mCustomAttribID);
                }
                // The return comes after the logging, so the matching track is itself logged, but
                // tracks after it never are.
                if ( isCurrent ) {
                    return trackInfo;
                }
            }
        }
        return null;
    }

    static public NexStreamInformation extractCurrentStreamInformation(final NexContentInformation pContentInfo) {
        // find the currently playing stream
        int currVideoStreamID = pContentInfo.mCurrVideoStreamID;
        Log.i(TAG, "Extracted current stream ID: " + currVideoStreamID);
        // The stream is chosen by using mCurrVideoStreamID directly as an array index, not by
        // matching an ID field. A negative index, or one at or past the array length, returns
        // null rather than throwing.
        if ( pContentInfo.mArrStreamInformation != null && currVideoStreamID >= 0 &&
                ( pContentInfo.mArrStreamInformation.length > currVideoStreamID ) ) {
            Log.i(TAG, "Consistency check ok, extracting stream information");
            // The array element itself may be null; it is returned as is, and the content-info
            // overload of extractCurrentNexTrackInformation then returns null as if no stream had
            // been found.
            NexStreamInformation streamInfo = pContentInfo.mArrStreamInformation[currVideoStreamID];
            return streamInfo;
        } else {
            return null;
        }
    }

    /**
     * The content summary is logged at debug level with no isLoggable guard. Media type 1 prints
     * as Audio, 2 as Video, and any other value as Audio & Video.
     */
    static public void logNexContentInformation(final NexContentInformation pContentInfo) {
        Log.d(TAG, "-------------------- CONTENTS INFORMATION ----------------------");
        Log.d(TAG, "Media Type               : " + (
                pContentInfo.mMediaType == 1 ? "Audio" :
                        pContentInfo.mMediaType == 2 ? "Video" :
                                "Audio & Video"));
        Log.d(TAG, "Media Duration           : " + pContentInfo.mMediaDuration);
        Log.d(TAG, "Video Codec              : " + pContentInfo.mVideoCodec);
        Log.d(TAG, "Video Width              : " + pContentInfo.mVideoWidth);
        Log.d(TAG, "Video Height             : " + pContentInfo.mVideoHeight);
        Log.d(TAG, "Video Frame Rate         : " + pContentInfo.mVideoFrameRate);
        Log.d(TAG, "Video Bit Rate           : " + pContentInfo.mVideoBitRate);
        Log.d(TAG, "Audio Codec              : " + pContentInfo.mAudioCodec);
        Log.d(TAG, "Audio Sampling Rate      : " + pContentInfo.mAudioSamplingRate);
        Log.d(TAG, "Number of Audio Channels : " + pContentInfo.mAudioNumOfChannel);
        Log.d(TAG, "Audio Bit Rate           : " + pContentInfo.mAudioBitRate);
        Log.d(TAG, "Seekable                 : " + pContentInfo.mIsSeekable);
        Log.d(TAG, "Pauseable                : " + pContentInfo.mIsPausable);
        Log.d(TAG, "Embedded Tag Information : " + (pContentInfo.mID3Tag != null ? "Yes" : "No"));
        Log.d(TAG, "------------------------------------------------------------------");

        // find the currently playing stream
        int currVideoStreamID = pContentInfo.mCurrVideoStreamID;
        Log.i(TAG, "Extracted current stream ID: " + currVideoStreamID);
        // This is the same index check as extractCurrentStreamInformation, so keep the two in
        // step.
        if ( pContentInfo.mArrStreamInformation != null && currVideoStreamID >= 0 &&
                ( pContentInfo.mArrStreamInformation.length > currVideoStreamID ) ) {
            Log.i(TAG, "Consistency check ok, extracting stream information");
            NexStreamInformation streamInfo = pContentInfo.mArrStreamInformation[currVideoStreamID];
            final int currTrackID = streamInfo.mCurrTrackID;
            Log.i(TAG, "Current track ID: " + currTrackID);

            if ( streamInfo.mArrTrackInformation != null ) {
                // Unlike the extract method, this loop never stops early, so every track is
                // listed, and if several tracks share the current ID, each is marked Yes.
                for (NexTrackInformation trackInfo : streamInfo.mArrTrackInformation) {
                    Log.d(TAG, "Track ID: " + trackInfo.mTrackID);
                    Log.d(TAG, "  Current Track: " + (currTrackID == trackInfo.mTrackID ? "Yes" : "No"));
                    Log.d(TAG, "  Bandwidth: " + trackInfo.mBandWidth);
                    Log.d(TAG, "  Type: " + (
                            trackInfo.mType == 1? "Audio" :
                                    trackInfo.mType == 2? "Video" : "AV"));
                    Log.d(TAG, "  Valid: " + trackInfo.mValid);
                    Log.d(TAG, "  Custom Attribute ID: " + trackInfo.mCustomAttribID);
                }
            }
        } else {
            // Both a null stream array and an out-of-range index end here with the same message,
            // so the log does not tell the two apart.
            Log.w(TAG, "Inconsistency detected in NexContentInformation - null or invalid length of NexStreamInformation");
        }
    }


    /**
     * Only the codes listed get a name; any other value comes back as its decimal digits, so 10
     * returns "10".
     */
    public static String toCommandStr(int asyncCommand) {
        switch(asyncCommand) {
            case 0:                 return "NEXPLAYER_ASYNC_CMD_NONE";
            case 1:                 return "NEXPLAYER_ASYNC_CMD_OPEN_LOCAL";
            case 2:                 return "NEXPLAYER_ASYNC_CMD_OPEN_STREAMING";
            case 3:                 return "NEXPLAYER_ASYNC_CMD_OPEN_TV";
            case 8:                 return "NEXPLAYER_ASYNC_CMD_STOP";
            case 9:                 return "NEXPLAYER_ASYNC_CMD_PAUSE";
            case 11:                return "NEXPLAYER_ASYNC_CMD_SEEK";
            case 12:                return "NEXPLAYER_ASYNC_CMD_FORWARD";
            case 13:                return "NEXPLAYER_ASYNC_CMD_BACKWARD";
            default:                return Integer.toString(asyncCommand);
        }
    }

    /**
     * Values outside 0 to 4 come back as their decimal digits, so 7 returns "7".
     */
    public static String toStateStr(int state) {
        switch (state) {
            case 0:                 return "NEXPLAYER_STATE_NONE";
            case 1:                 return "NEXPLAYER_STATE_CLOSED";
            case 2:                 return "NEXPLAYER_STATE_STOP";
            case 3:                 return "NEXPLAYER_STATE_PLAY";
            case 4:                 return "NEXPLAYER_STATE_PAUSE";
            default:                return Integer.toString(state);
        }
    }

    /**
     * Only 5, 6, 7 and 9 are named. The fallback uses String.format with the default locale, so in
     * a locale with its own digit characters the text can differ from what Integer.toString gives
     * in the other two methods.
     */
    public static String toStatusReportString(int status_info) {
        switch (status_info) {
            case 5:                 return "NEXPLAYER_STATUS_REPORT_TRACK_CHANGED";
            case 6:                 return "NEXPLAYER_STATUS_REPORT_STREAM_CHANGED";
            case 7:                 return "NEXPLAYER_STATUS_REPORT_DSI_CHANGED";
            case 9:                 return "NEXPLAYER_STATUS_REPORT_CONTENT_INFO_UPDATED";
            default:                return String.format("%d", status_info);
        }
    }
}
