/*
 * Stand-in for com.poovam:pin-edittext-field (SquarePinField): the pin field drawn as boxes in the
 * library; here a plain PinField.
 */
package com.poovam.pinedittextfield;

import android.content.Context;
import android.util.AttributeSet;

public class SquarePinField extends PinField {
    public SquarePinField(Context context) {
        super(context);
    }

    public SquarePinField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquarePinField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
