/*
 * A checkbox preference used as one radio option: it shows the radiobuttonpreference_ widget
 * layout and ignores clicks once checked, so the user cannot uncheck it. Each time it becomes
 * checked, it notifies an optional callback. Its tag field lets RadioButtonPreferenceGroup store
 * the option's index.
 */
package com.valmetro.mediaroom.tvx.core.ui.tv.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.preference.CheckBoxPreference;

import com.valmetro.mediaroom.tvx.core.R;

import java.util.function.Consumer;

public class RadioButtonPreference extends CheckBoxPreference {

    @Nullable
    private Consumer<RadioButtonPreference> onCheckedCallback;

    @Nullable
    private Object tag;

    public RadioButtonPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadioButtonPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWidgetLayoutResource(R.layout.radiobuttonpreference_);
    }

    @Nullable
    public Object getTag() {
        return tag;
    }

    @Override
    protected void onClick() {
        // Only an unchecked option passes the click on to CheckBoxPreference, which toggles it to
        // checked.
        if (!isChecked()) {
            super.onClick();
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // The callback fires on every call with true, including programmatic calls and calls when
        // already checked; a call with false never fires it.
        super.setChecked(checked);
        if (onCheckedCallback != null) {
            if (checked) {
                onCheckedCallback.accept(this);
            }
        }
    }

    public void setOnCheckedCallback(Consumer<RadioButtonPreference> onCheckedCallback) {
        this.onCheckedCallback = onCheckedCallback;
    }

    public void setTag(@Nullable Object tag) {
        this.tag = tag;
    }
}
