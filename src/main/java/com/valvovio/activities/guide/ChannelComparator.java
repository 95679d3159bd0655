/*
 * Orders recording episodes by channel number, then by start time, for sorting the recordings
 * lists.
 */
package com.valvovio.activities.guide;

import com.valvovio.guideparsers.RecordingEpisodeObject;

import java.util.Comparator;

/** Episodes by channel number, then by start time. */
class ChannelComparator implements Comparator {
    ChannelComparator(RecordingActivity activity) {
    }

    public int compare(Object a, Object b) {
        RecordingEpisodeObject left = (RecordingEpisodeObject) a;
        RecordingEpisodeObject right = (RecordingEpisodeObject) b;
        // The linked channel's number is used when a channel is present; otherwise the episode's
        // own channelNumber is used.
        int leftNumber = left.channel != null ? left.channel.channelNumber : left.channelNumber;
        int rightNumber = right.channel != null ? right.channel.channelNumber : right.channelNumber;
        if (leftNumber != rightNumber) {
            return leftNumber < rightNumber ? -1 : 1;
        }
        // On the same channel, start times decide, e.g. 1000 before 2000; comparing rather than
        // subtracting keeps the long values from overflowing an int result.
        return left.startTime < right.startTime ? -1 : (left.startTime == right.startTime ? 0 : 1);
    }
}
