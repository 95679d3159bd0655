/*
 * Abstract binding base for a details action area. It holds the views and nested bindings of its
 * layout, plus a DetailsViewModel variable. The constructor only stores what it receives. A
 * subclass supplies setViewModel and decides how the model drives these views.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.valmetro.mediaroom.tvx.ui.main.details.viewmodel.DetailsViewModel;

public abstract class DetailsActionBtnsContainerBinding extends ViewDataBinding {
  /**
   * Two fields use the nested binding type HolderSecondaryCtaBinding, and two others use
   * MainActionBtnContainerViewDetailsBinding, each passed in through its own constructor
   * parameter.
   */
  @NonNull
  public final HolderSecondaryCtaBinding favoriteBtn;

  @NonNull
  public final MainActionBtnContainerViewDetailsBinding mainGreenActionBtnContainer;

  @NonNull
  public final MainActionBtnContainerViewDetailsBinding mainGreenActionBtnContainerViewLive;

  @NonNull
  public final Barrier playButtonsBarrier;

  @NonNull
  public final ComposeView recordingButton;

  @NonNull
  public final TextView restartButtonText;

  @NonNull
  public final HolderSecondaryCtaBinding trailerBtn;

  @Bindable
  protected DetailsViewModel mViewModel;

  protected DetailsActionBtnsContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HolderSecondaryCtaBinding favoriteBtn,
      MainActionBtnContainerViewDetailsBinding mainGreenActionBtnContainer,
      MainActionBtnContainerViewDetailsBinding mainGreenActionBtnContainerViewLive,
      Barrier playButtonsBarrier, ComposeView recordingButton, TextView restartButtonText,
      HolderSecondaryCtaBinding trailerBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.favoriteBtn = favoriteBtn;
    this.mainGreenActionBtnContainer = mainGreenActionBtnContainer;
    this.mainGreenActionBtnContainerViewLive = mainGreenActionBtnContainerViewLive;
    this.playButtonsBarrier = playButtonsBarrier;
    this.recordingButton = recordingButton;
    this.restartButtonText = restartButtonText;
    this.trailerBtn = trailerBtn;
  }

  /**
   * Abstract, so storing mViewModel and requesting any rebind are left to the subclass.
   */
  public abstract void setViewModel(@Nullable DetailsViewModel viewModel);
}
