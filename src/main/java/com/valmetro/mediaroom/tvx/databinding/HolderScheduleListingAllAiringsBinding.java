/*
 * Abstract binding for the view-all-airings entry of a schedule listing. It exposes the single
 * text view and holds a bindable ScheduleViewAll item, which the concrete subclass turns into text
 * and a click action. Callers create it through inflate, which uses the schedule listing all
 * airings layout and, by default, the app-wide binding component.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvovio.R;

public abstract class HolderScheduleListingAllAiringsBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final TextView text;
    // variables
    @androidx.databinding.Bindable
    protected com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.ScheduleViewAll mItem;

    protected HolderScheduleListingAllAiringsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView text
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.text = text;
    }

    @NonNull
    public static HolderScheduleListingAllAiringsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HolderScheduleListingAllAiringsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<HolderScheduleListingAllAiringsBinding>inflateInternal(inflater, R.layout._holder_schedule_listing_all_airings, root, attachToRoot, component);
    }

    public abstract void setItem(@Nullable com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.ScheduleViewAll Item);
}
