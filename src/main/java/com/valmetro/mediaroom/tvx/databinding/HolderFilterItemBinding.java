/*
 * Wraps a LinearLayout row holding a check mark image and a name text, both found by id, as a
 * plain view binding with no data variables. inflate inflates against the parent for layout
 * parameters but adds the view only when asked, then passes the root to bind, which checks that
 * both children exist.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valvovio.R;

/**
 * View binding of a filter sheet's selectable row (_holder_filter_item): its name and check mark.
 */
public final class HolderFilterItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView checkMark;
    @NonNull
    public final TextView itemName;

    private HolderFilterItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkMark, @NonNull TextView itemName) {
        this.rootView = rootView;
        this.checkMark = checkMark;
        this.itemName = itemName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static HolderFilterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so attachToParent alone decides; parent
        // must be non-null when it is true or addView fails.
        View root = inflater.inflate(R.layout._holder_filter_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HolderFilterItemBinding bind(@NonNull View view) {
        // id holds the last id looked up, so the exception names the first missing view: if the
        // check mark exists but itemName does not, the message names itemName.
        int id = R.id.checkMark;
        ImageView checkMark = (ImageView) ViewBindings.findChildViewById(view, id);
        if (checkMark != null) {
            id = R.id.itemName;
            TextView itemName = (TextView) ViewBindings.findChildViewById(view, id);
            if (itemName != null) {
                // The root must itself be a LinearLayout or this cast throws.
                return new HolderFilterItemBinding((LinearLayout) view, checkMark, itemName);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
