// Stand-in for com.shawnlin.numberpicker.NumberPicker (the styled number picker library, not served by
// the registry): the platform picker, which has the members the app calls (min/max/value, displayedValues).
package com.shawnlin.numberpicker;

import android.content.Context;
import android.util.AttributeSet;

public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
