/*
 * Holds RadioButtonPreference children, numbers them by position and passes each check to one
 * listener along with that index; it can also hide all of them at once. onAttached collects the
 * children, tags each with its index and wires them to one shared callback, then applies the
 * collapsed state. setCollapsed changes only the children collected by the last onAttached.
 */
package com.valmetro.mediaroom.tvx.core.ui.tv.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.preference.PreferenceGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public class RadioButtonPreferenceGroup extends PreferenceGroup {

    private boolean isCollapsed;

    @Nullable
    private BiConsumer<RadioButtonPreference, Integer> onRadioButtonPreferenceCheckedCallback;

    /**
     * Empty until onAttached runs, so setCollapsed before then only records the flag, which
     * onAttached applies later.
     */
    private List<RadioButtonPreference> radioButtonPrefernces = Collections.emptyList();

    private final Consumer<RadioButtonPreference> onCheckedCallback = preference -> {
        if (onRadioButtonPreferenceCheckedCallback != null) {
            // The tag holds the index set in onAttached, so the listener gets 2, for example, when
            // the third child is checked.
            onRadioButtonPreferenceCheckedCallback.accept(preference, (Integer)preference.getTag());
        }
    };

    public RadioButtonPreferenceGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadioButtonPreferenceGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isCollapsed() {
        return isCollapsed;
    }

    @Override
    public void onAttached() {
        super.onAttached();
        int n = getPreferenceCount();
        radioButtonPrefernces = new ArrayList<>(n);
        for (int i = 0; i < n; ++i) {
            // Every child must be a RadioButtonPreference; any other type makes this cast throw
            // ClassCastException.
            RadioButtonPreference radioButtonPreference = (RadioButtonPreference)getPreference(i);
            // The index is the child's position at attach time, and each attach renumbers the
            // children from 0.
            radioButtonPreference.setTag(i);
            radioButtonPreference.setOnCheckedCallback(onCheckedCallback);
            radioButtonPrefernces.add(radioButtonPreference);
        }
        for (RadioButtonPreference radioButtonPreference : radioButtonPrefernces) {
            radioButtonPreference.setVisible(!isCollapsed());
        }
    }

    public void setCollapsed(boolean collapse) {
        // Passing the current value again does nothing.
        if (isCollapsed != collapse) {
            isCollapsed = collapse;
            for (RadioButtonPreference radioButtonPreference : radioButtonPrefernces) {
                radioButtonPreference.setVisible(!collapse);
            }
        }
    }
}
