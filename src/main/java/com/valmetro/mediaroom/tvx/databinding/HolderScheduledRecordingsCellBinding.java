/*
 * Abstract binding for a scheduled recording cell. The cell holds a poster image with its end
 * guideline, a play button image, a playback progress bar, and title, subtitle and sub text views.
 * It also has three included layouts: the conflict notice, the duration row with check mark and
 * the recording-now badge. Three bindable variables feed it, the RecordingListItem and two strings
 * for the conflict and recording-now labels, each set through its own abstract setter. It is
 * obtained with bind on an already inflated view of the scheduled recordings cell layout.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvovio.R;

public abstract class HolderScheduledRecordingsCellBinding extends androidx.databinding.ViewDataBinding {

    /**
     * The three included layouts are exposed as their own binding objects, so callers reach their
     * views through these fields.
     */
    @NonNull
    public final com.valmetro.mediaroom.tvx.databinding.LayoutConflictedBinding conflictedLayout;
    @NonNull
    public final com.valmetro.mediaroom.tvx.databinding.LayoutDurationWithCheckmarkBinding durationRowLayout;
    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline imageEndGuideline;
    @NonNull
    public final android.widget.ImageView playBtn;
    @NonNull
    public final android.widget.ProgressBar playbackProgressBar;
    @NonNull
    public final com.valmetro.mediaroom.tvx.databinding.LayoutRecordingNowBinding recordingNowLayout;
    @NonNull
    public final TextView subText;
    @NonNull
    public final TextView subTitle;
    @NonNull
    public final TextView title;
    // variables
    @androidx.databinding.Bindable
    protected com.valmetro.mediaroom.tvx.ui.main.recordings.models.RecordingListItem mRecording;
    @androidx.databinding.Bindable
    protected String mRecordingConflict;
    @androidx.databinding.Bindable
    protected String mRecordingNow;

    protected HolderScheduledRecordingsCellBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.valmetro.mediaroom.tvx.databinding.LayoutConflictedBinding conflictedLayout
        , com.valmetro.mediaroom.tvx.databinding.LayoutDurationWithCheckmarkBinding durationRowLayout
        , android.widget.ImageView image
        , androidx.constraintlayout.widget.Guideline imageEndGuideline
        , android.widget.ImageView playBtn
        , android.widget.ProgressBar playbackProgressBar
        , com.valmetro.mediaroom.tvx.databinding.LayoutRecordingNowBinding recordingNowLayout
        , TextView subText
        , TextView subTitle
        , TextView title
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.conflictedLayout = conflictedLayout;
        this.durationRowLayout = durationRowLayout;
        this.image = image;
        this.imageEndGuideline = imageEndGuideline;
        this.playBtn = playBtn;
        this.playbackProgressBar = playbackProgressBar;
        this.recordingNowLayout = recordingNowLayout;
        this.subText = subText;
        this.subTitle = subTitle;
        this.title = title;
    }

    public static HolderScheduledRecordingsCellBinding bind(@NonNull android.view.View view) {
        // Uses the app-wide default component; the overload that takes a component is deprecated.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HolderScheduledRecordingsCellBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (HolderScheduledRecordingsCellBinding)bind(component, view, R.layout._holder_scheduled_recordings_cell);
    }

    public abstract void setRecording(@Nullable com.valmetro.mediaroom.tvx.ui.main.recordings.models.RecordingListItem Recording);

    public abstract void setRecordingConflict(@Nullable String RecordingConflict);

    public abstract void setRecordingNow(@Nullable String RecordingNow);
}
