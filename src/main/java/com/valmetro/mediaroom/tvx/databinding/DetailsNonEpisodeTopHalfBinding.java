/*
 * Declares the bindable surface of a details top-half layout: view references supplied by a
 * concrete subclass, plus a bindable AssetDetailsModel and DetailsViewModel that subclasses must
 * accept through the abstract setters. Views annotated @Nullable may be absent from some
 * inflations of the layout, so callers must null-check them, while @NonNull views are expected in
 * all of them.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.valmetro.mediaroom.tvx.ui.main.details.models.AssetDetailsModel;
import com.valmetro.mediaroom.tvx.ui.main.details.viewmodel.DetailsViewModel;

public abstract class DetailsNonEpisodeTopHalfBinding extends ViewDataBinding {

  @Nullable public final ImageView adImageView;
  /**
   * Held for the subclass's binding logic; setItem is the entry point that replaces it.
   */
  @Bindable protected AssetDetailsModel mItem;

  /**
   * Like mItem, this is written by the subclass's setViewModel, which decides how model changes
   * reach the views.
   */
  @Bindable protected DetailsViewModel mViewModel;

  @NonNull public final ConstraintLayout constraintLayout;

  @NonNull public final TextView contentTitle;

  @Nullable public final Guideline contentTitleEndGL;

  @Nullable public final TextView description;

  @Nullable public final Guideline descriptionEndGL;

  @Nullable public final Guideline endGuideLine;

  @Nullable public final TextView expiryText;

  @NonNull public final FrameLayout frameLayout;

  @Nullable public final TextView genresSubText;

  @NonNull public final ImageView heroImage;

  @Nullable public final Guideline heroImageStartGL;

  @Nullable public final ProgressBar progressBar;

  @Nullable public final TextView readMore;

  /**
   * A nested binding for an included metadata layout, not a plain view; it may be null like the
   * other optional parts.
   */
  @Nullable public final LayoutRottenTomatosMetadataBinding rottenTomatoesView;

  @Nullable public final Guideline startGuideLine;

  @Nullable public final TextView subText1;

  @Nullable public final TextView subText2;

  @Nullable public final TextView subText3;

  protected DetailsNonEpisodeTopHalfBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView adImageView, ConstraintLayout constraintLayout,
      TextView contentTitle, Guideline contentTitleEndGL, TextView description,
      Guideline descriptionEndGL, Guideline endGuideLine, TextView expiryText,
      FrameLayout frameLayout, TextView genresSubText, ImageView heroImage,
      Guideline heroImageStartGL, ProgressBar progressBar, TextView readMore,
      LayoutRottenTomatosMetadataBinding rottenTomatoesView, Guideline startGuideLine,
      TextView subText1, TextView subText2, TextView subText3) {
    // _localFieldCount tells the base class how many observable fields the concrete subclass
    // tracks, so it can size its listener storage.
    super(_bindingComponent, _root, _localFieldCount);
    // Fields are assigned exactly as passed, nulls included, and being final they cannot be
    // changed after construction.
    this.adImageView = adImageView;
    this.constraintLayout = constraintLayout;
    this.contentTitle = contentTitle;
    this.contentTitleEndGL = contentTitleEndGL;
    this.description = description;
    this.descriptionEndGL = descriptionEndGL;
    this.endGuideLine = endGuideLine;
    this.expiryText = expiryText;
    this.frameLayout = frameLayout;
    this.genresSubText = genresSubText;
    this.heroImage = heroImage;
    this.heroImageStartGL = heroImageStartGL;
    this.progressBar = progressBar;
    this.readMore = readMore;
    this.rottenTomatoesView = rottenTomatoesView;
    this.startGuideLine = startGuideLine;
    this.subText1 = subText1;
    this.subText2 = subText2;
    this.subText3 = subText3;
  }

  /**
   * A null item is allowed by the signature; how it is rendered is left to the subclass.
   */
  public abstract void setItem(@Nullable AssetDetailsModel item);

  /**
   * Subclasses receive the screen's view model here; null is allowed.
   */
  public abstract void setViewModel(@Nullable DetailsViewModel viewModel);
}
