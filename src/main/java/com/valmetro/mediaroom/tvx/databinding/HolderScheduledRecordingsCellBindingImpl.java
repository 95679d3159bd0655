/*
 * Binds one scheduled-recording cell. A RecordingListItem and two status strings are pushed into a
 * ConstraintLayout row with a play button, a progress bar, three text views and three included
 * sub-layouts. Each setter stores its value, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the lock and updates only the views
 * whose mask matches. The recording's status picks which of the conflicted, duration and
 * recording-now sub-layouts is shown, and the play button looks up the current recording's play
 * action only when it is clicked.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valvovio.R;
import com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt;
import com.valmetro.mediaroom.tvx.generated.callback.OnClickListener;
import com.valmetro.mediaroom.tvx.ui.main.recordings.models.RecordingListItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Implements OnClickListener.Listener so the single click listener made in the constructor reports
 * back through _internalCallbackOnClick.
 */
public class HolderScheduledRecordingsCellBindingImpl extends HolderScheduledRecordingsCellBinding  implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eleven slots, the same count later given to mapBindings, so every view or included
        // binding has exactly one index in the bindings array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        // Registers the three sub-layouts as included under the root (slot 0), at bindings indices
        // 6, 7 and 8, which the constructor casts to LayoutRecordingNowBinding,
        // LayoutDurationWithCheckmarkBinding and LayoutConflictedBinding.
        sIncludes.setIncludes(0, 
            new String[] {"_layout_recording_now", "_layout_duration_with_checkmark", "_layout_conflicted"},
            new int[] {6, 7, 8},
            new int[] {com.valvovio.R.layout._layout_recording_now, com.valvovio.R.layout._layout_duration_with_checkmark, com.valvovio.R.layout._layout_conflicted});
        // These views are found by resource id rather than by binding tag; the image and guideline
        // land at indices 9 and 10 and get no data bound to them in this class.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.valvovio.R.id.image, 9);
        sViewsWithIds.put(com.valvovio.R.id.imageEndGuideline, 10);
    }
    /**
     * All bits stay set until the constructor's invalidateAll replaces them with 0x40. Bit 0x1
     * marks a duration row change, 0x2 a conflicted layout change and 0x4 a recording-now layout
     * change. Bit 0x8 marks recordingConflict set, 0x10 recording set, 0x20 recordingNow set, and
     * 0x40 a full rebind.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener playBtnClickListener;

    public HolderScheduledRecordingsCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the 11-element array that the
        // private constructor casts apart.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private HolderScheduledRecordingsCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the local field count, one observed slot per included binding, matching cases 0
        // to 2 in onFieldChange.
        super(bindingComponent, root, 3
            , (com.valmetro.mediaroom.tvx.databinding.LayoutConflictedBinding) bindings[8]
            , (com.valmetro.mediaroom.tvx.databinding.LayoutDurationWithCheckmarkBinding) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            , (com.valmetro.mediaroom.tvx.databinding.LayoutRecordingNowBinding) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Links each included binding to this one so they are rebound and invalidated along with
        // it.
        setContainedBinding(this.conflictedLayout);
        setContainedBinding(this.durationRowLayout);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to locate these views.
        this.rootLayout.setTag(null);
        this.playBtn.setTag(null);
        this.playbackProgressBar.setTag(null);
        setContainedBinding(this.recordingNowLayout);
        this.subText.setTag(null);
        this.subTitle.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        this.playBtnClickListener = new OnClickListener(this, 1);
        // Must come last, after the listener exists, so the first executeBindings binds every view
        // including the play button listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment rather than an OR. 0x40 alone matches every mask in
                // executeBindings (0x50, 0x48, 0x40, 0x60), so everything is rebound.
                mDirtyFlags = 0x40L;
        }
        // Included bindings keep their own dirty state apart from mDirtyFlags, so each is
        // invalidated too.
        recordingNowLayout.invalidateAll();
        durationRowLayout.invalidateAll();
        conflictedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending if this binding or any included one has unprocessed changes, returning
        // at the first hit.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (recordingNowLayout.hasPendingBindings()) {
            return true;
        }
        if (durationRowLayout.hasPendingBindings()) {
            return true;
        }
        if (conflictedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on the same ids the setters pass to notifyPropertyChanged. An unknown id
        // returns false and changes nothing, and a value of the wrong type throws
        // ClassCastException at the cast.
        if (21 == variableId) {
            setRecordingConflict((String) variable);
        }
        else if (20 == variableId) {
            setRecording((RecordingListItem) variable);
        }
        else if (22 == variableId) {
            setRecordingNow((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRecordingConflict(@Nullable String RecordingConflict) {
        // Only bit 0x8 is set, so the next executeBindings (mask 0x48) pushes the conflict text to
        // the conflicted layout without recomputing the recording views.
        this.mRecordingConflict = RecordingConflict;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setRecording(@Nullable RecordingListItem Recording) {
        // Sets 0x10, which matches mask 0x50 only. For example, flags 0x10 give 0x10 & 0x50 =
        // 0x10, so every recording view is recomputed, while 0x10 & 0x48 = 0 leaves the conflict
        // text untouched.
        this.mRecording = Recording;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setRecordingNow(@Nullable String RecordingNow) {
        // Bit 0x20 matches only mask 0x60, which pushes this string into the recording-now layout.
        this.mRecordingNow = RecordingNow;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded to all three included bindings so they use the same lifecycle owner as this
        // binding.
        super.setLifecycleOwner(lifecycleOwner);
        recordingNowLayout.setLifecycleOwner(lifecycleOwner);
        durationRowLayout.setLifecycleOwner(lifecycleOwner);
        conflictedLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot each included binding was registered under. An unlisted id
        // returns false, meaning no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeDurationRowLayout((com.valmetro.mediaroom.tvx.databinding.LayoutDurationWithCheckmarkBinding) object, fieldId);
            case 1 :
                return onChangeConflictedLayout((com.valmetro.mediaroom.tvx.databinding.LayoutConflictedBinding) object, fieldId);
            case 2 :
                return onChangeRecordingNowLayout((com.valmetro.mediaroom.tvx.databinding.LayoutRecordingNowBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDurationRowLayout(LayoutDurationWithCheckmarkBinding DurationRowLayout, int fieldId) {
        // fieldId 0 stands for the included binding as a whole; any other field id is ignored and
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConflictedLayout(LayoutConflictedBinding ConflictedLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRecordingNowLayout(LayoutRecordingNowBinding RecordingNowLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter called during binding sets fresh
            // bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String recordingConflict = mRecordingConflict;
        RecordingListItem recording = mRecording;
        java.lang.String recordingNow = mRecordingNow;
        // These defaults apply when recording is null: flags false, progress 0 and strings null,
        // and they are still pushed to the views below.
        boolean recordingWatched = false;
        java.lang.String recordingSubTitle = null;
        java.lang.String recordingDuration = null;
        int recordingProgress = 0;
        java.lang.String recordingStatus = null;
        java.lang.String recordingTitle = null;
        java.lang.String recordingDate = null;
        boolean recordingPlayable = false;
        boolean statusConflicted = false;
        boolean statusRecording = false;
        java.lang.String titleText = null;
        boolean notConflicted = false;

        // Derived values are recomputed only when the recording changed (0x10) or a full rebind
        // (0x40) is pending.
        if ((dirtyFlags & 0x50L) != 0) {
            if (recording != null) {
                recordingWatched = recording.getWatched();
                recordingSubTitle = recording.getSubTitle();
                recordingDuration = recording.getDuration();
                recordingProgress = recording.getProgress();
                recordingStatus = recording.getStatus();
                recordingTitle = recording.getTitle();
                recordingDate = recording.getDate();
                recordingPlayable = recording.getPlayable();
            }
            if (recordingStatus != null) {
                // The comparison ignores case. A null status leaves both flags false, so the
                // duration row gets true and the other two layouts get false. A status of
                // "recording" sets statusRecording and leaves notConflicted true.
                statusConflicted = recordingStatus.equalsIgnoreCase("Conflicted");
                statusRecording = recordingStatus.equalsIgnoreCase("Recording");
            }
            // title followed by the arrow glyph
            titleText = recordingTitle != null ? recordingTitle.concat(this.title.getResources().getString(R.string.arrow_right)) : null;
            // The duration row and the conflicted layout are always given opposite visibility
            // flags.
            notConflicted = !statusConflicted;
        }
        // batch finished
        if ((dirtyFlags & 0x50L) != 0) {
            // Visibility of each sub-layout is set on its root view, while its data goes through
            // its own setters.
            ViewBindingAdaptersKt.setVisibility(this.conflictedLayout.getRoot(), statusConflicted);
            this.durationRowLayout.setDuration(recordingDuration);
            this.durationRowLayout.setIsWatched(recordingWatched);
            ViewBindingAdaptersKt.setVisibility(this.durationRowLayout.getRoot(), notConflicted);
            ViewBindingAdaptersKt.setVisibility(this.playBtn, recordingPlayable);
            // Progress is passed as is, and is 0 when there is no recording.
            ViewBindingAdaptersKt.setProgressOrHide(this.playbackProgressBar, recordingProgress);
            ViewBindingAdaptersKt.setVisibility(this.recordingNowLayout.getRoot(), statusRecording);
            ViewBindingAdaptersKt.textOrHide(this.subText, recordingDate);
            ViewBindingAdaptersKt.textOrHide(this.subTitle, recordingSubTitle);
            // titleText is null when the recording or its title is null, rather than the arrow
            // text alone.
            TextViewBindingAdapter.setText(this.title, titleText);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            // Runs on a conflict change (0x8) or a full rebind (0x40).
            this.conflictedLayout.setRecordingConflict(recordingConflict);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // The listener is attached only on a full rebind. It reads mRecording when clicked, so
            // swapping the recording needs no reattachment.
            this.playBtn.setOnClickListener(this.playBtnClickListener);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            this.recordingNowLayout.setRecordingNow(recordingNow);
        }

        // Runs the included bindings now, so the variables just set on them reach their views in
        // this same pass rather than on a later frame.
        ViewDataBinding.executeBindingsOn(recordingNowLayout);
        ViewDataBinding.executeBindingsOn(durationRowLayout);
        ViewDataBinding.executeBindingsOn(conflictedLayout);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads the recording at click time; a null recording or a null play action makes the
        // click do nothing. sourceId goes unchecked because this binding creates only one
        // listener.
        RecordingListItem recording = mRecording;
        if (recording != null) {
            Function0<Unit> recordingPlayAction = recording.getPlayAction();
            if (recordingPlayAction != null) {
                recordingPlayAction.invoke();
            }
        }
    }
}
