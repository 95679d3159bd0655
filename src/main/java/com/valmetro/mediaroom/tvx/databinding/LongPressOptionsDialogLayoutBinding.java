/*
 * Declares the binding for the long-press options dialog. It holds one final RecyclerView
 * reference, set once by the constructor, and one bindable LongPressDialogViewModel whose setter
 * is abstract. Instances come from the inflate overloads for _long_press_options_dialog_layout, or
 * from bind on a view already inflated from it. Each overload without a component passes
 * DataBindingUtil's default component on to its sibling.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvovio.R;

/**
 * The long-press options dialog: the list of options of its view model.
 */
public abstract class LongPressOptionsDialogLayoutBinding extends ViewDataBinding {

    /**
     * Final and assigned only in the constructor, so it stays the RecyclerView of the one inflated
     * layout.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    // variables
    @Bindable
    protected com.valmetro.mediaroom.tvx.ui.main.dialogs.LongPressDialogViewModel mViewModel;

    protected LongPressOptionsDialogLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    /**
     * Abstract, so storing the model and scheduling any view update are left to the subclass.
     */
    public abstract void setViewModel(@Nullable com.valmetro.mediaroom.tvx.ui.main.dialogs.LongPressDialogViewModel viewModel);

    @Nullable
    public com.valmetro.mediaroom.tvx.ui.main.dialogs.LongPressDialogViewModel getViewModel() {
        // Null until a subclass stores a view model.
        return mViewModel;
    }

    @NonNull
    public static LongPressOptionsDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LongPressOptionsDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot follows LayoutInflater: true adds the layout to root, and false uses root
        // only for layout parameters.
        return ViewDataBinding.<LongPressOptionsDialogLayoutBinding>inflateInternal(inflater, R.layout._long_press_options_dialog_layout, root, attachToRoot, component);
    }

    @NonNull
    public static LongPressOptionsDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LongPressOptionsDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the caller must attach the returned root view itself.
        return ViewDataBinding.<LongPressOptionsDialogLayoutBinding>inflateInternal(inflater, R.layout._long_press_options_dialog_layout, null, false, component);
    }

    public static LongPressOptionsDialogLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LongPressOptionsDialogLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view's layout is _long_press_options_dialog_layout.
        return (LongPressOptionsDialogLayoutBinding)bind(component, view, R.layout._long_press_options_dialog_layout);
    }
}
