/*
 * Holds the single description text view of a dialog body. The subclass hands this view in after
 * mapping the layout, and the layout declares no bindable variables.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogTextViewBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView description;

    protected DialogTextViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView description) {
        super(_bindingComponent, _root, _localFieldCount);
        this.description = description;
    }
}
