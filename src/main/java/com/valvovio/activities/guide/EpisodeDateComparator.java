/*
 * Orders recording episodes chronologically by start time, earliest first.
 */
package com.valvovio.activities.guide;

import com.valvovio.guideparsers.RecordingEpisodeObject;

import java.util.Comparator;

/** Episodes by start time, earliest first. */
class EpisodeDateComparator implements Comparator {
    EpisodeDateComparator(RecordingActivity activity) {
    }

    public int compare(Object a, Object b) {
        long left = ((RecordingEpisodeObject) a).startTime;
        long right = ((RecordingEpisodeObject) b).startTime;
        // Compares rather than subtracts the long start times, since a difference cast to int
        // could overflow; equal times give 0.
        return left < right ? -1 : (left == right ? 0 : 1);
    }
}
