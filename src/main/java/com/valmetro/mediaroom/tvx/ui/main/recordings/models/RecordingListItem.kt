/*
 * Parcelable contract for one recording row: display strings, watched and playable flags,
 * progress, status and a play callback.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings.models

import android.os.Parcelable

interface RecordingListItem : Parcelable {
    val title: String
    val subTitle: String
    val date: String
    val duration: String
    val watched: Boolean
    val playable: Boolean
    val playAction: () -> Unit
    val progress: Int
    val status: String
}
