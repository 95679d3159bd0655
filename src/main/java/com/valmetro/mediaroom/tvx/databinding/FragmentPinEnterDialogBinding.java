/*
 * Declares the binding type for the PIN entry dialog layout. It holds non-null references to a
 * barrier, a separator, three PinView widgets and the dialog's text views, along with a bindable
 * PinDialogViewModel and an EnterPinDialogFragment handler. Subclasses must provide setViewModel
 * and setHandler. The inflate overloads inflate R.layout.fragment_pin_enter_dialog and return the
 * binding created for it.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chaos.view.PinView;
import com.valvovio.R;
import com.valmetro.mediaroom.tvx.ui.main.pinmanagement.EnterPinDialogFragment;
import com.valmetro.mediaroom.tvx.ui.main.pinmanagement.PinDialogViewModel;

public abstract class FragmentPinEnterDialogBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final PinView firstPinView;

  @NonNull
  public final ConstraintLayout fragPinEnterCreate;

  @NonNull
  public final TextView pinDontMatchText;

  @NonNull
  public final TextView recoverYourPin;

  @NonNull
  public final PinView secondPinView;

  @NonNull
  public final View separator;

  @NonNull
  public final PinView thirdPinView;

  @NonNull
  public final TextView title;

  /**
   * Marked bindable so that subclasses can report changes to it through notifyPropertyChanged.
   */
  @Bindable
  protected PinDialogViewModel mViewModel;

  /**
   * Bindable in the same way as the view model; the subclass stores the handler through
   * setHandler.
   */
  @Bindable
  protected EnterPinDialogFragment mHandler;

  /**
   * The view references are final and are assigned once here, in the order the subclass maps them
   * from the inflated layout.
   */
  protected FragmentPinEnterDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Barrier barrier, TextView cancelBtn, TextView descriptionText,
      PinView firstPinView, ConstraintLayout fragPinEnterCreate, TextView pinDontMatchText,
      TextView recoverYourPin, PinView secondPinView, View separator, PinView thirdPinView,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.cancelBtn = cancelBtn;
    this.descriptionText = descriptionText;
    this.firstPinView = firstPinView;
    this.fragPinEnterCreate = fragPinEnterCreate;
    this.pinDontMatchText = pinDontMatchText;
    this.recoverYourPin = recoverYourPin;
    this.secondPinView = secondPinView;
    this.separator = separator;
    this.thirdPinView = thirdPinView;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable PinDialogViewModel viewModel);

  public abstract void setHandler(@Nullable EnterPinDialogFragment handler);

  @NonNull
  public static FragmentPinEnterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component for the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPinEnterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The generic type argument only fixes the return type; the layout id decides which binding is
    // created.
    return ViewDataBinding.<FragmentPinEnterDialogBinding>inflateInternal(inflater, R.layout.fragment_pin_enter_dialog, root, attachToRoot, component);
  }
}
