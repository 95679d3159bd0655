/*
 * A RadioGroup whose options sit under a clickable header that shows or hides them. The
 * constructor inflates the header layout into the group itself, and setExpanded treats child 0 as
 * that header. Each addView overload gives a new non-header child the visibility matching the
 * current state. setExpanded flips all later children, swaps the header arrow icon, moves focus to
 * the header when needed and reports the new state to an optional callback. setExpandingBlocked
 * freezes the state against any change.
 */
package com.valmetro.mediaroom.tvx.core.ui.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valmetro.mediaroom.tvx.core.R;

import java.util.function.Consumer;

public class ExpandableRadioButtonGroup extends RadioGroup {

    public final ViewGroup header;
    public final TextView headerLabel;
    public final ImageView headerIcon;

    private boolean isExpanded;
    private boolean isExpandingBlocked;

    @Nullable
    private Consumer<Boolean> onExpandedCallback;

    public ExpandableRadioButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.expandableradiobuttongroup_, this, true);

        header = (ViewGroup) findViewById(R.id.header);
        // Clicks go through setExpanded, so they are ignored while expanding is blocked.
        header.setOnClickListener(view -> setExpanded(!isExpanded));
        headerLabel = header.findViewById(R.id.headerLabel);
        headerIcon = header.findViewById(R.id.headerIcon);
    }

    @Override
    public void addView(View child) {
        super.addView(child);

        // Hide radio buttons for a add (not header)
        if (R.id.header != child.getId()) {
            // Inflation in the constructor also passes through these overrides; since isExpanded
            // starts false, anything added before the first expand starts hidden.
            child.setVisibility(isExpanded ? VISIBLE : GONE);
        }
    }

    @Override
    public void addView(View child, int index) {
        // Every overload applies the same rule, so a child added by any route matches the group's
        // state.
        super.addView(child, index);

        // Hide radio buttons for a add (not header)
        if (R.id.header != child.getId()) {
            child.setVisibility(isExpanded ? VISIBLE : GONE);
        }
    }

    @Override
    public void addView(View child, int width, int height) {
        super.addView(child, width, height);

        // Hide radio buttons for a add (not header)
        if (R.id.header != child.getId()) {
            child.setVisibility(isExpanded ? VISIBLE : GONE);
        }
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);

        // Hide radio buttons for a add (not header)
        if (R.id.header != child.getId()) {
            child.setVisibility(isExpanded ? VISIBLE : GONE);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);

        // Hide radio buttons for a add (not header)
        if (R.id.header != child.getId()) {
            child.setVisibility(isExpanded ? VISIBLE : GONE);
        }
    }

    public String getHeaderLabelText() {
        return headerLabel.getText() != null ? headerLabel.getText().toString() : "";
    }

    @Nullable
    public Consumer<Boolean> getOnExpandedCallback() {
        return onExpandedCallback;
    }

    public void setExpanded(boolean isExpanded) {
        if (isExpandingBlocked) {
            return;
        }

        int n = getChildCount();
        // Nothing happens, not even the callback, when the state is unchanged or the group holds
        // only the header. For example, with the header plus three options the loop changes
        // children 1 to 3.
        if (this.isExpanded != isExpanded && n > 1) {
            boolean focus = false;
            this.isExpanded = isExpanded;
            int icon = isExpanded ? R.drawable.ic_baseline_expand_less_24 : R.drawable.ic_baseline_expand_more_24;
            headerIcon.setImageResource(icon);

            int visibility = isExpanded ? VISIBLE : GONE;
            // Starting at 1 skips the header at index 0, which has to stay visible to toggle the
            // group back.
            for (int i = 1; i < n; ++i) {
                View child = getChildAt(i);
                if (child != null) {
                    // Checked before setVisibility, because a child set to GONE gives up its
                    // focus.
                    if (!focus && child.hasFocus()) {
                        focus = true;
                    }
                    child.setVisibility(visibility);
                }
            }
            if (isExpanded || focus) {
                // Focus moves to the header on expanding, or when a child that had focus is hidden.
                header.requestFocus();
            }
            // The field is copied to a local first, so accept runs on the same value that passed
            // the null check.
            Consumer<Boolean> onExpanded = onExpandedCallback;
            if (onExpanded != null) {
                onExpanded.accept(isExpanded);
            }
        }
    }

    /**
     * While true, setExpanded returns at once, so neither header clicks nor direct calls change
     * the state or fire the callback. Children added meanwhile still follow the frozen state.
     */
    public void setExpandingBlocked(boolean isExpandingBlocked) {
        this.isExpandingBlocked = isExpandingBlocked;
    }

    public void setHeaderLabelText(String text) {
        // Null becomes empty text, in line with getHeaderLabelText, which never returns null.
        headerLabel.setText(text != null ? text : "");
    }

    public void setOnExpandedCallback(@Nullable Consumer<Boolean> onExpandedCallback) {
        this.onExpandedCallback = onExpandedCallback;
    }
}
