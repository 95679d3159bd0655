/*
 * Abstract binding for a record option row that holds a check mark image and a title text. It is
 * obtained with bind, which wraps an already inflated view using the record option item layout and
 * either the default or a given binding component.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvovio.R;

public abstract class HolderRecordOptionItemBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.ImageView checkMark;
    @NonNull
    public final TextView title;

    protected HolderRecordOptionItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView checkMark
        , TextView title
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkMark = checkMark;
        this.title = title;
    }

    /**
     * Uses the app-wide default component; the overload that takes a component is deprecated.
     */
    public static HolderRecordOptionItemBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HolderRecordOptionItemBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (HolderRecordOptionItemBinding)bind(component, view, R.layout._holder_record_option_item);
    }
}
