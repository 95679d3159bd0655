package com.valvovio.activities.guide;

import com.valvovio.guideparsers.ScheduledProgramData;

import java.util.Comparator;

/** Grouped programs by title, ignoring case; a missing title sorts first. */
class EpisodeTitleComparator implements Comparator {
    EpisodeTitleComparator(RecordingActivity activity) {
    }

    public int compare(Object a, Object b) {
        String left = ((ScheduledProgramData) a).title;
        String right = ((ScheduledProgramData) b).title;
        return (left == null ? "" : left).compareToIgnoreCase(right == null ? "" : right);
    }
}
