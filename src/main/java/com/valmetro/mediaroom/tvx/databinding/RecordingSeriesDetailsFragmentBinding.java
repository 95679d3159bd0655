package com.valmetro.mediaroom.tvx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valvovio.R;
import com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.RecordingSeriesDetailsViewModel;

/**
 * A view binding class for <code>recording_series_details_fragment.xml</code>
 *
 */
public abstract class RecordingSeriesDetailsFragmentBinding extends ViewDataBinding {
    /**
     * The end guideline.
     */
    @NonNull
    public final Guideline endGuideLine;

    /**
     * The episodes recycler view.
     */
    @NonNull
    public final RecyclerView episodesRecyclerView;

    /**
     * The recycler view.
     */
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The start guideline.
     */
    @NonNull
    public final Guideline startGuideLine;

    /**
     * The subtitle text.
     */
    @NonNull
    public final TextView subTitle;

    /**
     * The title text.
     */
    @NonNull
    public final TextView title;

    /**
     * The toolbar layout.
     */
    @NonNull
    public final AppbarLayoutBinding toolbar;

    /**
     * The view model used when binding.
     */
    @Bindable
    protected RecordingSeriesDetailsViewModel mViewModel;

    /**
     * Hidden constructor used for binding setup.
     * @param bindingComponent the binding component.
     * @param root the root view. May not be <code>null</code>.
     * @param localFieldCount the local field count.
     * @param endGuideLine the end guideline binding. May not be <code>null</code>.
     * @param episodesRecyclerView the episodes recycler view binding. May not be <code>null</code>.
     * @param recyclerView the recycler view binding. May not be <code>null</code>.
     * @param startGuideLine the start guideline binding. May not be <code>null</code>.
     * @param subTitle the subtitle binding. May not be <code>null</code>.
     * @param title the title binding. May not be <code>null</code>.
     * @param toolbar the toolbar layout binding. May not be <code>null</code>.
     */
    protected RecordingSeriesDetailsFragmentBinding(Object bindingComponent, View root, int localFieldCount,
                                                    Guideline endGuideLine, RecyclerView episodesRecyclerView, RecyclerView recyclerView, Guideline startGuideLine,
                                                    TextView subTitle, TextView title, AppbarLayoutBinding toolbar) {
        // localFieldCount is passed through unchanged; it must match the number of observable
        // fields the implementation registers.
        super(bindingComponent, root, localFieldCount);
        // The two guidelines are kept as fields even though they only position other views.
        this.endGuideLine = endGuideLine;
        // episodesRecyclerView and recyclerView are separate lists; the caller must give each its
        // own adapter.
        this.episodesRecyclerView = episodesRecyclerView;
        this.recyclerView = recyclerView;
        this.startGuideLine = startGuideLine;
        this.subTitle = subTitle;
        this.title = title;
        // toolbar is the binding of an included layout, not a view, so its views are reached
        // through its own fields.
        this.toolbar = toolbar;
    }

    /**
     * Sets the view model for this view.
     * @param viewModel the view model or <code>null</code> if the data should be unbound.
     */
    public abstract void setViewModel(@Nullable RecordingSeriesDetailsViewModel viewModel);

    /**
     * Inflate and bind a view.
     * @param inflater a LayoutInflater used to inflate the view. May not be <code>null</code>.
     * @param viewGroup the parent container the inflated view will be attached to or <code>null</code> if there is no parent.
     * @param attachToRoot <code>true</code> to attach the inflated view to the parent, <code>false</code> otherwise.
     * @return a <code>RecordingSeriesDetailsFragmentBinding</code>. Will not be <code>null</code>.
     */
    @NonNull
    public static RecordingSeriesDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup,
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
     * @return a <code>RecordingSeriesDetailsFragmentBinding</code>. Will not be <code>null</code>.
     */
    @Deprecated
    @NonNull
    public static RecordingSeriesDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup,
                                                                boolean attachToRoot, @Nullable Object component) {
        // The cast holds only while this layout's binding class is a
        // RecordingSeriesDetailsFragmentBinding; the component may be null.
        return (RecordingSeriesDetailsFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.recording_series_details_fragment, viewGroup, attachToRoot, component);
    }
}
