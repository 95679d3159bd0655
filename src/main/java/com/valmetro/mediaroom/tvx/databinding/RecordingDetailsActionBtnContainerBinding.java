package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * A view binding class for <code>recording_details_action_btn_container.xml</code>
 *
 */
public abstract class RecordingDetailsActionBtnContainerBinding extends ViewDataBinding {
    /**
     * The recording details action button.
     */
    @NonNull
    public final TextView actionBtn;

    /**
     * The recording details action button image view.
     */
    @NonNull
    public final ImageView actionBtnImageView;

    /**
     * The action text.
     */
    @Bindable
    protected String mActionText;

    /**
     * Hidden constructor used for binding setup.
     * @param bindingComponent the binding component.
     * @param root the root view. May not be <code>null</code>.
     * @param localFieldCount the local field count.
     * @param actionBtn the action button binding. May not be <code>null</code>.
     * @param actionBtnImageView the action button image view binding. May not be <code>null</code>.
     */
    protected RecordingDetailsActionBtnContainerBinding(Object bindingComponent, View root, int localFieldCount,
                                                        TextView actionBtn, ImageView actionBtnImageView) {
        // The implementation passes a localFieldCount of 0 because no observable field is tracked,
        // only the plain mActionText string.
        super(bindingComponent, root, localFieldCount);
        // Views are stored as given; a changed layout needs a matching constructor.
        this.actionBtn = actionBtn;
        this.actionBtnImageView = actionBtnImageView;
    }

    /**
     * Sets the action text.
     * @param text the action text. May be <code>null</code>.
     */
    public abstract void setActionText(@Nullable String text);
}
