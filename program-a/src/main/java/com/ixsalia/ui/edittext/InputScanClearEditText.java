package com.ixsalia.ui.edittext;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * The ScanClearEditText for typed searches (names): plain one-line text input from the soft
 * keyboard, with the same clear icon and Enter handling.
 */
public class InputScanClearEditText extends ScanClearEditText {

    public InputScanClearEditText(Context context) {
        this(context, null);
    }

    public InputScanClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public InputScanClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setInputType(InputType.TYPE_CLASS_TEXT);
    }
}
