package com.valmetro.mediaroom.tvx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valvovio.R;
import com.valmetro.mediaroom.tvx.ui.main.pinmanagement.RatingDefinitionsViewModel;

/**
 * A view binding class for <code>rating_definitions_fragment.xml</code>
 *
 */
public abstract class RatingDefinitionsFragmentBinding extends ViewDataBinding {
    /**
     * The back button.
     */
    @NonNull
    public final ImageView backBtn;

    /**
     * The recycler view.
     */
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The root layout of this view.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * The title text view.
     */
    @NonNull
    public final TextView titleText;

    /**
     * The view model used when binding.
     */
    @Bindable
    protected RatingDefinitionsViewModel mViewModel;

    /**
     * Hidden constructor used for binding setup.
     * @param bindingComponent the binding component.
     * @param root the root view. May not be <code>null</code>.
     * @param localFieldCount the local field count.
     * @param backBtn the back button binding. May not be <code>null</code>.
     * @param recyclerView the recycler view. May not be <code>null</code>.
     * @param rootView the root layout binding. May not be <code>null</code>.
     * @param titleText the title text binding. May not be <code>null</code>.
     */
    protected RatingDefinitionsFragmentBinding(Object bindingComponent, View root, int localFieldCount,
                                               ImageView backBtn, RecyclerView recyclerView, LinearLayout rootView, TextView titleText) {
        // localFieldCount is the number of observable fields the subclass tracks; the
        // implementation passes 1, for the adapter LiveData.
        super(bindingComponent, root, localFieldCount);
        // The view fields are final and set once here; a changed layout needs a matching
        // constructor.
        this.backBtn = backBtn;
        this.recyclerView = recyclerView;
        this.rootView = rootView;
        this.titleText = titleText;
    }

    /**
     * Sets the view model for this view.
     * @param viewModel the view model or <code>null</code> if the data should be unbound.
     */
    public abstract void setViewModel(@Nullable RatingDefinitionsViewModel viewModel);

    /**
     * Inflate and bind a view.
     * @param inflater a LayoutInflater used to inflate the view. May not be <code>null</code>.
     * @param viewGroup the parent container the inflated view will be attached to or <code>null</code> if there is no parent.
     * @param attachToRoot <code>true</code> to attach the inflated view to the parent, <code>false</code> otherwise.
     * @return a <code>RatingDefinitionsFragmentBinding</code>. Will not be <code>null</code>.
     */
    @NonNull
    public static RatingDefinitionsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup,
                                                           boolean attachToRoot) {
        // Uses the component set with DataBindingUtil.setDefaultComponent, which may be null.
        return inflate(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflate and bind a view.
     * @param inflater a LayoutInflater used to inflate the view. May not be <code>null</code>.
     * @param viewGroup the parent container the inflated view will be attached to or <code>null</code> if there is no parent.
     * @param attachToRoot <code>true</code> to attach the inflated view to the parent, <code>false</code> otherwise.
     * @param component the binding component. May be <code>null</code>.
     * @return a <code>RatingDefinitionsFragmentBinding</code>. Will not be <code>null</code>.
     */
    @Deprecated
    @NonNull
    public static RatingDefinitionsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup,
                                                           boolean attachToRoot, @Nullable Object component) {
        // The cast holds only while this layout's binding class is a
        // RatingDefinitionsFragmentBinding; the layout's root must carry the binding tag for the
        // inflated view to bind.
        return (RatingDefinitionsFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.rating_definitions_fragment, viewGroup, attachToRoot, component);
    }
}
