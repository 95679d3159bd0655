/*
 * Abstract binding for a schedule time row. The row holds a title text, restart and out-of-home
 * icons, a separator line, an end guideline and two included secondary call-to-action bindings
 * used as the play and record/edit buttons. One bindable ScheduleTime item drives it, and the
 * concrete subclass spreads that item over these views and the two included bindings. Instances
 * are created through inflate with the schedule time layout and, unless one is given, the default
 * binding component.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvovio.R;

public abstract class HolderScheduleTimeBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.Guideline endGuideLine;
    @NonNull
    public final android.widget.ImageView outOfHomeIcon;
    /**
     * These are included bindings rather than plain views; the subclass sets their items and
     * visibility and runs their bindings within its own pass.
     */
    @NonNull
    public final com.valmetro.mediaroom.tvx.databinding.HolderSecondaryCtaBinding playBtn;
    @NonNull
    public final com.valmetro.mediaroom.tvx.databinding.HolderSecondaryCtaBinding recEditBtn;
    @NonNull
    public final android.widget.ImageView restartIcon;
    @NonNull
    public final android.view.View separatorLine;
    @NonNull
    public final TextView text;
    // variables
    @androidx.databinding.Bindable
    protected com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.ScheduleTime mItem;

    protected HolderScheduleTimeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Guideline endGuideLine
        , android.widget.ImageView outOfHomeIcon
        , com.valmetro.mediaroom.tvx.databinding.HolderSecondaryCtaBinding playBtn
        , com.valmetro.mediaroom.tvx.databinding.HolderSecondaryCtaBinding recEditBtn
        , android.widget.ImageView restartIcon
        , android.view.View separatorLine
        , TextView text
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.endGuideLine = endGuideLine;
        this.outOfHomeIcon = outOfHomeIcon;
        this.playBtn = playBtn;
        this.recEditBtn = recEditBtn;
        this.restartIcon = restartIcon;
        this.separatorLine = separatorLine;
        this.text = text;
    }

    @NonNull
    public static HolderScheduleTimeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HolderScheduleTimeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<HolderScheduleTimeBinding>inflateInternal(inflater, R.layout._holder_schedule_time, root, attachToRoot, component);
    }

    public abstract void setItem(@Nullable com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.ScheduleTime Item);
}
