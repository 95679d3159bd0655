/*
 * Wraps the section header row, a LinearLayout with one sectionText view, as a view binding with
 * no data variables. inflate inflates against the parent for layout parameters, attaches only when
 * attachToParent is true, and delegates to bind, which requires the sectionText child.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valvovio.R;

/**
 * View binding of a filter sheet's section header row (_holder_filter_section_item).
 */
public final class HolderFilterSectionItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView sectionText;

    private HolderFilterSectionItemBinding(@NonNull LinearLayout rootView, @NonNull TextView sectionText) {
        this.rootView = rootView;
        this.sectionText = sectionText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static HolderFilterSectionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; a true attachToParent with a null parent makes addView
        // throw.
        View root = inflater.inflate(R.layout._holder_filter_section_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HolderFilterSectionItemBinding bind(@NonNull View view) {
        TextView sectionText = (TextView) ViewBindings.findChildViewById(view, R.id.sectionText);
        if (sectionText == null) {
            // The message names the missing view by its resource name.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.sectionText)));
        }
        // The cast fails unless the given root is a LinearLayout.
        return new HolderFilterSectionItemBinding((LinearLayout) view, sectionText);
    }
}
