/*
 * Declares the binding for the Rotten Tomatoes block. It holds five final view references, set
 * once by the constructor, and one bindable RottenTomatoesModel whose setter is abstract and is
 * implemented by LayoutRottenTomatosMetadataBindingImpl, which feeds the model's values to those
 * views. Instances come from the inflate overloads for _layout_rotten_tomatos_metadata, or from
 * bind on a view already inflated from it. Each overload without a component passes
 * DataBindingUtil's default component on.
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
 * Rotten Tomatoes scores: the logo, the audience and critic images and scores.
 */
public abstract class LayoutRottenTomatosMetadataBinding extends ViewDataBinding {

    /**
     * The five views are final and assigned only in the constructor, and the subclass must pass
     * them in this same parameter order.
     */
    @NonNull
    public final android.widget.ImageView audienceImage;
    @NonNull
    public final android.widget.ImageView criticImage;
    @NonNull
    public final android.widget.TextView criticScore;
    @NonNull
    public final android.widget.TextView fanScore;
    @NonNull
    public final android.widget.ImageView rtLogo;
    // variables
    @Bindable
    protected com.valmetro.mediaroom.tvx.ui.main.details.models.RottenTomatoesModel mItem;

    protected LayoutRottenTomatosMetadataBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView audienceImage
        , android.widget.ImageView criticImage
        , android.widget.TextView criticScore
        , android.widget.TextView fanScore
        , android.widget.ImageView rtLogo
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.audienceImage = audienceImage;
        this.criticImage = criticImage;
        this.criticScore = criticScore;
        this.fanScore = fanScore;
        this.rtLogo = rtLogo;
    }

    /**
     * Set the model here rather than writing to the views, since each binding pass overwrites all
     * five views from the stored item.
     */
    public abstract void setItem(@Nullable com.valmetro.mediaroom.tvx.ui.main.details.models.RottenTomatoesModel item);

    @Nullable
    public com.valmetro.mediaroom.tvx.ui.main.details.models.RottenTomatoesModel getItem() {
        // Null until an item is set.
        return mItem;
    }

    @NonNull
    public static LayoutRottenTomatosMetadataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutRottenTomatosMetadataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot follows LayoutInflater: true adds the layout to root, and false uses root
        // only for layout parameters.
        return ViewDataBinding.<LayoutRottenTomatosMetadataBinding>inflateInternal(inflater, R.layout._layout_rotten_tomatos_metadata, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutRottenTomatosMetadataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutRottenTomatosMetadataBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the caller must attach the returned root view itself.
        return ViewDataBinding.<LayoutRottenTomatosMetadataBinding>inflateInternal(inflater, R.layout._layout_rotten_tomatos_metadata, null, false, component);
    }

    public static LayoutRottenTomatosMetadataBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutRottenTomatosMetadataBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view's layout is _layout_rotten_tomatos_metadata.
        return (LayoutRottenTomatosMetadataBinding)bind(component, view, R.layout._layout_rotten_tomatos_metadata);
    }
}
