/*
 * Maps a tab index to a recordings tab; any index other than 0 yields SCHEDULED.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel

enum class RecordingsPosition(val position: Int) {
    RECORDED(0),
    SCHEDULED(1);

    companion object {
        fun getByPosition(position: Int) = if (position == RECORDED.position) {
            RECORDED
        } else {
            SCHEDULED
        }
    }
}
