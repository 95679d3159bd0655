/*
 * Orders recording episodes alphabetically by title, ignoring case.
 */
package com.valvovio.activities.guide;

import com.valvovio.guideparsers.RecordingEpisodeObject;

import java.util.Comparator;

/** Episodes by title, ignoring case; a missing title sorts first. */
class ProgramTitleComparator implements Comparator {
    ProgramTitleComparator(RecordingActivity activity) {
    }

    public int compare(Object a, Object b) {
        String left = ((RecordingEpisodeObject) a).title;
        String right = ((RecordingEpisodeObject) b).title;
        // Null titles become empty strings, so they sort first, e.g. null before "alpha", while
        // "Alpha" and "alpha" compare equal.
        return (left == null ? "" : left).compareToIgnoreCase(right == null ? "" : right);
    }
}
