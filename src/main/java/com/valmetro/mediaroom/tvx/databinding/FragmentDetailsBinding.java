/*
 * Holds typed references to every view and nested binding of the details screen, plus the
 * DetailsViewModel bound to it, so fragment code can reach views without looking them up by id.
 * The constructor passes the binding component, root view and local field count up to
 * ViewDataBinding, then stores each supplied view in a final field that never changes afterwards.
 * Fields marked Nullable can arrive as null and must be checked before use, while NonNull fields
 * are expected to be present. The view model is held in a protected field that concrete subclasses
 * fill through setViewModel and that getViewModel reads back.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.valmetro.mediaroom.tvx.ui.main.details.viewmodel.DetailsViewModel;

public abstract class FragmentDetailsBinding extends ViewDataBinding {
  /**
   * Nullable like several fields below, so callers must handle a layout in which this barrier was
   * not supplied.
   */
  @Nullable
  public final Barrier actionBtnBarrier;

  /**
   * A nested binding rather than a view: reach the action buttons through its own fields instead
   * of searching this root.
   */
  @NonNull
  public final DetailsActionBtnsContainerBinding actionBtnsContainer;

  @Nullable
  public final ImageView adImageView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final LinearLayout castAndCrewContainer;

  @NonNull
  public final RecyclerView castAndCrewRV;

  @NonNull
  public final TextView castAndCrewTitle;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @Nullable
  public final Guideline contentTitleEndGL;

  @NonNull
  public final TextView currentSeasonText;

  @Nullable
  public final TextView description;

  @Nullable
  public final Guideline descriptionEndGL;

  @NonNull
  public final ImageView downArrowImage;

  @NonNull
  public final Guideline endGuideLine;

  @NonNull
  public final Barrier episodeListBarrier;

  /**
   * ContentLoadingProgressBar applies a short delay before showing and a minimum time once shown,
   * so show/hide calls do not toggle visibility at once.
   */
  @NonNull
  public final ContentLoadingProgressBar episodeListProgressBar;

  /**
   * Episode and non-episode content each have their own nested top-half binding, and both
   * references are always non-null here.
   */
  @NonNull
  public final EpisodeDetailsTopHalfBinding episodeTopHalfUi;

  @NonNull
  public final RecyclerView episodesRecyclerView;

  @Nullable
  public final TextView expiryText;

  @Nullable
  public final TextView genresSubText;

  @Nullable
  public final Guideline heroImageStartGL;

  @NonNull
  public final ConstraintLayout loadingContainer;

  @NonNull
  public final ContentLoadingProgressBar loadingIndicator;

  @Nullable
  public final Guideline mainGreenActionBtnGL;

  /**
   * Typed as a plain View, unlike the other guideline fields, so only View methods are available
   * on it without a cast.
   */
  @Nullable
  public final View mainGreenActionBtnGL2;

  @NonNull
  public final LinearLayout moreLikeThisContainer;

  @NonNull
  public final RecyclerView moreLikeThisRV;

  @NonNull
  public final TextView moreLikeThisTitle;

  @NonNull
  public final DetailsNonEpisodeTopHalfBinding nonEpisodeTopHalfUi;

  @NonNull
  public final RecyclerView onDemandRV;

  @NonNull
  public final ProgressBar progressBar;

  @Nullable
  public final TextView readMore;

  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  @Nullable
  public final LayoutRottenTomatosMetadataBinding rottenTomatoesView;

  @NonNull
  public final ImageView rtBottomLogo;

  @NonNull
  public final LinearLayout scheduleAndOnDemandContainer;

  @NonNull
  public final View selectSeasonContainer;

  @NonNull
  public final View separatorLine;

  /**
   * Hosts Compose content, so this section is filled by setting composable content rather than by
   * adding child views.
   */
  @NonNull
  public final ComposeView showtimeSectionView;

  @NonNull
  public final Guideline startGuideLine;

  @Nullable
  public final Guideline startGuideLine2;

  @Nullable
  public final TextView subText1;

  @Nullable
  public final TextView subText2;

  @Nullable
  public final TextView subText3;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final View tableBackground;

  @Nullable
  public final Guideline textEndGL;

  @NonNull
  public final View view2;

  /**
   * Marked Bindable so data binding can notify layout expressions when this property changes; it
   * stays null until a subclass assigns it.
   */
  @Bindable
  protected DetailsViewModel mViewModel;

  /**
   * Parameters follow the same order as the fields, and several share a type (Guideline, Barrier,
   * TextView, RecyclerView), so swapping two of them would compile yet wire the wrong view into a
   * field.
   */
  protected FragmentDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier actionBtnBarrier, DetailsActionBtnsContainerBinding actionBtnsContainer,
      ImageView adImageView, ImageView backBtn, Barrier barrier1, LinearLayout castAndCrewContainer,
      RecyclerView castAndCrewRV, TextView castAndCrewTitle, ConstraintLayout constraintLayout,
      Guideline contentTitleEndGL, TextView currentSeasonText, TextView description,
      Guideline descriptionEndGL, ImageView downArrowImage, Guideline endGuideLine,
      Barrier episodeListBarrier, ContentLoadingProgressBar episodeListProgressBar,
      EpisodeDetailsTopHalfBinding episodeTopHalfUi, RecyclerView episodesRecyclerView,
      TextView expiryText, TextView genresSubText, Guideline heroImageStartGL,
      ConstraintLayout loadingContainer, ContentLoadingProgressBar loadingIndicator,
      Guideline mainGreenActionBtnGL, View mainGreenActionBtnGL2, LinearLayout moreLikeThisContainer,
      RecyclerView moreLikeThisRV, TextView moreLikeThisTitle,
      DetailsNonEpisodeTopHalfBinding nonEpisodeTopHalfUi, RecyclerView onDemandRV,
      ProgressBar progressBar, TextView readMore, ConstraintLayout rootConstraintLayout,
      LayoutRottenTomatosMetadataBinding rottenTomatoesView, ImageView rtBottomLogo,
      LinearLayout scheduleAndOnDemandContainer, View selectSeasonContainer, View separatorLine,
      ComposeView showtimeSectionView, Guideline startGuideLine, Guideline startGuideLine2,
      TextView subText1, TextView subText2, TextView subText3, TabLayout tabLayout,
      View tableBackground, Guideline textEndGL, View view2) {
    // Java requires the superclass constructor first; ViewDataBinding keeps the root view and uses
    // the local field count to size its tracking of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    // Plain assignments with no null checks, so a NonNull field holds whatever reference the
    // caller passed.
    this.actionBtnBarrier = actionBtnBarrier;
    this.actionBtnsContainer = actionBtnsContainer;
    this.adImageView = adImageView;
    this.backBtn = backBtn;
    this.barrier1 = barrier1;
    this.castAndCrewContainer = castAndCrewContainer;
    this.castAndCrewRV = castAndCrewRV;
    this.castAndCrewTitle = castAndCrewTitle;
    this.constraintLayout = constraintLayout;
    this.contentTitleEndGL = contentTitleEndGL;
    this.currentSeasonText = currentSeasonText;
    this.description = description;
    this.descriptionEndGL = descriptionEndGL;
    this.downArrowImage = downArrowImage;
    this.endGuideLine = endGuideLine;
    this.episodeListBarrier = episodeListBarrier;
    this.episodeListProgressBar = episodeListProgressBar;
    this.episodeTopHalfUi = episodeTopHalfUi;
    this.episodesRecyclerView = episodesRecyclerView;
    this.expiryText = expiryText;
    this.genresSubText = genresSubText;
    this.heroImageStartGL = heroImageStartGL;
    this.loadingContainer = loadingContainer;
    this.loadingIndicator = loadingIndicator;
    this.mainGreenActionBtnGL = mainGreenActionBtnGL;
    this.mainGreenActionBtnGL2 = mainGreenActionBtnGL2;
    this.moreLikeThisContainer = moreLikeThisContainer;
    this.moreLikeThisRV = moreLikeThisRV;
    this.moreLikeThisTitle = moreLikeThisTitle;
    this.nonEpisodeTopHalfUi = nonEpisodeTopHalfUi;
    this.onDemandRV = onDemandRV;
    this.progressBar = progressBar;
    this.readMore = readMore;
    this.rootConstraintLayout = rootConstraintLayout;
    this.rottenTomatoesView = rottenTomatoesView;
    this.rtBottomLogo = rtBottomLogo;
    this.scheduleAndOnDemandContainer = scheduleAndOnDemandContainer;
    this.selectSeasonContainer = selectSeasonContainer;
    this.separatorLine = separatorLine;
    this.showtimeSectionView = showtimeSectionView;
    this.startGuideLine = startGuideLine;
    this.startGuideLine2 = startGuideLine2;
    this.subText1 = subText1;
    this.subText2 = subText2;
    this.subText3 = subText3;
    this.tabLayout = tabLayout;
    this.tableBackground = tableBackground;
    this.textEndGL = textEndGL;
    this.view2 = view2;
  }

  /**
   * Abstract, so the concrete binding decides how the view model is applied to the views;
   * getViewModel only reflects the value if that implementation assigns mViewModel. Null is an
   * allowed argument.
   */
  public abstract void setViewModel(@Nullable DetailsViewModel viewModel);

  @Nullable
  public DetailsViewModel getViewModel() {
    // Returns null until setViewModel has stored a view model, and returns null again if null was
    // set later.
    return mViewModel;
  }
}
