/*
 * Declares the view fields and two bindable variables of a long-press options dialog for an EPG
 * cell. The layout is a scrolling one with an image, title, description, divider, guidelines, a
 * fragment container for action buttons and a progress bar. The subclass maps the views and passes
 * them in. The view model drives the bound content, and the handler setter is declared for the
 * subclass to implement.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class EpgCellLongPressOptionsLayoutBinding extends ViewDataBinding {
    @NonNull
    public final androidx.fragment.app.FragmentContainerView actionButtonsFragment;
    @NonNull
    public final android.widget.TextView description;
    @NonNull
    public final android.view.View divider1;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline endGuideLine;
    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    public final androidx.core.widget.ContentLoadingProgressBar progressBar;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline startGuideLine;
    @NonNull
    public final android.widget.TextView title;
    /**
     * The subclass reads this on each rebind pass to fill the image, title and description.
     */
    @Bindable
    protected com.valmetro.mediaroom.tvx.ui.main.epg.EpgDialogViewModel mViewModel;
    /**
     * The subclass only stores this; no binding expression reads it.
     */
    @Bindable
    protected com.valmetro.mediaroom.tvx.ui.main.epg.EpgLongPressDialogFragment mHandler;

    /**
     * Parameters arrive in alphabetical order of field name, not in layout order, and the subclass
     * casts each one from its own slot.
     */
    protected EpgCellLongPressOptionsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.fragment.app.FragmentContainerView actionButtonsFragment, android.widget.TextView description
        , android.view.View divider1, androidx.constraintlayout.widget.Guideline endGuideLine
        , android.widget.ImageView image, androidx.core.widget.ContentLoadingProgressBar progressBar, androidx.constraintlayout.widget.Guideline startGuideLine
        , android.widget.TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButtonsFragment = actionButtonsFragment;
        this.description = description;
        this.divider1 = divider1;
        this.endGuideLine = endGuideLine;
        this.image = image;
        this.progressBar = progressBar;
        this.startGuideLine = startGuideLine;
        this.title = title;
    }

    public abstract void setViewModel(@Nullable com.valmetro.mediaroom.tvx.ui.main.epg.EpgDialogViewModel ViewModel);
    public abstract void setHandler(@Nullable com.valmetro.mediaroom.tvx.ui.main.epg.EpgLongPressDialogFragment Handler);
}
