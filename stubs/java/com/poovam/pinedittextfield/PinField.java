/*
 * Stand-in for com.poovam:pin-edittext-field (PinField), which the registry does not serve: an
 * EditText that takes a fixed number of characters and reports the text once all are entered.
 */
package com.poovam.pinedittextfield;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

public class PinField extends AppCompatEditText {

    public interface OnTextCompleteListener {
        /** Returns true to hide the keyboard. */
        boolean onTextComplete(String enteredText);
    }

    /**
     * The number of fields is fixed at four here, and the attrs given to the constructors are
     * never read for it, whereas the library lets a layout set how many fields the pin has.
     */
    private final int numberOfFields = 4;
    private OnTextCompleteListener onTextCompleteListener;

    public PinField(Context context) {
        this(context, null);
    }

    public PinField(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PinField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(numberOfFields)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == numberOfFields && onTextCompleteListener != null
                        && onTextCompleteListener.onTextComplete(s.toString())) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getWindowToken(), 0);
                    }
                }
            }
        });
    }

    public OnTextCompleteListener getOnTextCompleteListener() {
        return onTextCompleteListener;
    }

    public void setOnTextCompleteListener(OnTextCompleteListener listener) {
        onTextCompleteListener = listener;
    }
}
