/*
 * Declares the typed view references and bindable variables for the buy options bottom sheet
 * layout, and provides factory methods that inflate that layout and return its binding. The
 * concrete setters belong to the implementing subclass, which writes the protected m-fields and
 * schedules a rebind.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valvovio.R;
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings;
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewAdapter;
import com.valmetro.mediaroom.tvx.ui.main.details.BuyOptionsBottomSheet;

public abstract class FragmentBuyOptionsBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView selectSeasonText;

  @NonNull
  public final View separator1;

  /**
   * Holds the adapter that the binding plugs into recyclerView.
   */
  @Bindable
  protected ValmetroListViewAdapter mAdapter;

  /**
   * Holds the object that receives the cancel tap.
   */
  @Bindable
  protected BuyOptionsBottomSheet mHandler;

  /**
   * Holds the source of the cancel and title texts.
   */
  @Bindable
  protected Strings mStrings;

  /**
   * The views arrive already resolved from the inflated tree, and the fields are final, so they
   * stay fixed for the binding's lifetime.
   */
  protected FragmentBuyOptionsBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView cancelBtn, RecyclerView recyclerView,
      TextView selectSeasonText, View separator1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.recyclerView = recyclerView;
    this.selectSeasonText = selectSeasonText;
    this.separator1 = separator1;
  }

  public abstract void setAdapter(@Nullable ValmetroListViewAdapter adapter);

  public abstract void setHandler(@Nullable BuyOptionsBottomSheet handler);

  public abstract void setStrings(@Nullable Strings strings);

  @NonNull
  public static FragmentBuyOptionsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the process-wide default DataBindingComponent, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBuyOptionsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource and builds the matching binding; root and
    // attachToRoot behave as they do in LayoutInflater.inflate.
    return ViewDataBinding.<FragmentBuyOptionsBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_buy_options_bottom_sheet, root, attachToRoot, component);
  }
}
