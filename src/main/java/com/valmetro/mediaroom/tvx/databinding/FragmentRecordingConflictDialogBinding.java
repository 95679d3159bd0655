/*
 * Declares the binding for the recording conflict dialog layout. It exposes the layout's text
 * views, dividers and root as final fields, holds three bindable variables (Strings, the dialog
 * view model and the dialog handler), and leaves their setters to a subclass. The static inflate
 * methods create the binding from the layout resource.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvovio.R;
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings;
import com.valmetro.mediaroom.tvx.ui.main.recordings.dialog.conflict.RecordingConflictDialog;
import com.valmetro.mediaroom.tvx.ui.main.recordings.dialog.conflict.RecordingConflictDialogViewModel;

public abstract class FragmentRecordingConflictDialogBinding extends ViewDataBinding {

    @NonNull
    public final TextView closeButton;

    @NonNull
    public final TextView deleteRecordingBtn;

    @NonNull
    public final TextView description;

    @NonNull
    public final ConstraintLayout dialogRecordingConflictRoot;

    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    @NonNull
    public final View divider3;

    @NonNull
    public final TextView manageRecording;

    @NonNull
    public final TextView title;

    /**
     * The three variables are only stored here; a subclass's setters assign them and decide how
     * they reach the views.
     */
    @Bindable
    protected Strings mStrings;

    @Bindable
    protected RecordingConflictDialogViewModel mViewModel;

    @Bindable
    protected RecordingConflictDialog mHandler;

    /**
     * Receives the views already located by the subclass, in this parameter order, and stores them
     * unchanged; _localFieldCount passes through to ViewDataBinding.
     */
    protected FragmentRecordingConflictDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView closeButton, TextView deleteRecordingBtn, TextView description,
            ConstraintLayout dialogRecordingConflictRoot, View divider1, View divider2, View divider3,
            TextView manageRecording, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.deleteRecordingBtn = deleteRecordingBtn;
        this.description = description;
        this.dialogRecordingConflictRoot = dialogRecordingConflictRoot;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.manageRecording = manageRecording;
        this.title = title;
    }

    public abstract void setStrings(@Nullable Strings Strings);

    public abstract void setViewModel(@Nullable RecordingConflictDialogViewModel ViewModel);

    public abstract void setHandler(@Nullable RecordingConflictDialog Handler);

    /**
     * Uses the default binding component set in DataBindingUtil, which may be null.
     */
    @NonNull
    public static FragmentRecordingConflictDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates R.layout.fragment_recording_conflict_dialog and returns the binding inflateInternal
     * creates for it, attached to root only when attachToRoot is true.
     */
    @Deprecated
    @NonNull
    public static FragmentRecordingConflictDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentRecordingConflictDialogBinding>inflateInternal(inflater, R.layout.fragment_recording_conflict_dialog, root, attachToRoot, component);
    }
}
