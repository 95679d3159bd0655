/*
 * Declares the view fields and two bindable variables for the top half of an episode details
 * screen. The views include a series title with an arrow pointer beside it, an episode title, a
 * key image inside a container, a progress bar and guidelines, plus several optional text and
 * image views. Fields marked nullable may be null; the implementation in this document passes null
 * for every one of them, so callers must null-check before using them. The item model supplies the
 * bound content, and the view model is declared for the subclass to store.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class EpisodeDetailsTopHalfBinding extends ViewDataBinding {
    /**
     * Like the other nullable views, this one is null in the implementation shown here.
     */
    @Nullable
    public final android.widget.ImageView adImageView;
    @NonNull
    public final android.widget.ImageView arrowPointerToSeriesDetails;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
    @Nullable
    public final androidx.constraintlayout.widget.Guideline contentTitleEndGL;
    @Nullable
    public final android.widget.TextView description;
    @Nullable
    public final androidx.constraintlayout.widget.Guideline descriptionEndGL;
    @Nullable
    public final androidx.constraintlayout.widget.Guideline endGuideLine;
    /**
     * Receives the item's episode title on each rebind.
     */
    @NonNull
    public final android.widget.TextView episodeTitle;
    @Nullable
    public final android.widget.TextView expiryText;
    @Nullable
    public final android.widget.TextView genresSubText;
    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout imageContainer;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @Nullable
    public final android.widget.TextView readMore;
    /**
     * This is a nested binding rather than a plain view; the subclass watches it as local
     * observable field 0.
     */
    @Nullable
    public final com.valmetro.mediaroom.tvx.databinding.LayoutRottenTomatosMetadataBinding rottenTomatoesView;
    /**
     * Receives the item's title and, together with the arrow pointer, triggers the item's
     * series-title click action.
     */
    @NonNull
    public final android.widget.TextView seriesTitle;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline startGuideLine;
    @Nullable
    public final android.widget.TextView subText1;
    @Nullable
    public final android.widget.TextView subText2;
    @Nullable
    public final android.widget.TextView subText3;
    @Nullable
    public final androidx.constraintlayout.widget.Guideline vertGL2;
    /**
     * Supplies the titles, the image URL and the series-title click action that the subclass
     * reads.
     */
    @Bindable
    protected com.valmetro.mediaroom.tvx.ui.main.details.models.AssetDetailsModel mItem;
    /**
     * The subclass only stores this; no binding expression reads it.
     */
    @Bindable
    protected com.valmetro.mediaroom.tvx.ui.main.details.viewmodel.DetailsViewModel mViewModel;

    /**
     * Arguments follow alphabetical field order, so a subclass must pass each view, or null, in
     * exactly its position.
     */
    protected EpisodeDetailsTopHalfBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView adImageView, android.widget.ImageView arrowPointerToSeriesDetails
        , androidx.constraintlayout.widget.ConstraintLayout constraintLayout, androidx.constraintlayout.widget.Guideline contentTitleEndGL
        , android.widget.TextView description, androidx.constraintlayout.widget.Guideline descriptionEndGL
        , androidx.constraintlayout.widget.Guideline endGuideLine, android.widget.TextView episodeTitle
        , android.widget.TextView expiryText, android.widget.TextView genresSubText
        , android.widget.ImageView image, androidx.constraintlayout.widget.ConstraintLayout imageContainer
        , android.widget.ProgressBar progressBar, android.widget.TextView readMore
        , com.valmetro.mediaroom.tvx.databinding.LayoutRottenTomatosMetadataBinding rottenTomatoesView, android.widget.TextView seriesTitle
        , androidx.constraintlayout.widget.Guideline startGuideLine, android.widget.TextView subText1
        , android.widget.TextView subText2, android.widget.TextView subText3
        , androidx.constraintlayout.widget.Guideline vertGL2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adImageView = adImageView;
        this.arrowPointerToSeriesDetails = arrowPointerToSeriesDetails;
        this.constraintLayout = constraintLayout;
        this.contentTitleEndGL = contentTitleEndGL;
        this.description = description;
        this.descriptionEndGL = descriptionEndGL;
        this.endGuideLine = endGuideLine;
        this.episodeTitle = episodeTitle;
        this.expiryText = expiryText;
        this.genresSubText = genresSubText;
        this.image = image;
        this.imageContainer = imageContainer;
        this.progressBar = progressBar;
        this.readMore = readMore;
        this.rottenTomatoesView = rottenTomatoesView;
        this.seriesTitle = seriesTitle;
        this.startGuideLine = startGuideLine;
        this.subText1 = subText1;
        this.subText2 = subText2;
        this.subText3 = subText3;
        this.vertGL2 = vertGL2;
    }

    /**
     * In the subclass, this marks the item dirty and schedules a rebind.
     */
    public abstract void setItem(@Nullable com.valmetro.mediaroom.tvx.ui.main.details.models.AssetDetailsModel Item);
    public abstract void setViewModel(@Nullable com.valmetro.mediaroom.tvx.ui.main.details.viewmodel.DetailsViewModel ViewModel);
}
