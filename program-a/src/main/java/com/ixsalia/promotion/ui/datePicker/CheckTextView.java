/*
 * A check box whose listener receives the box itself as a CheckTextView, so a handler can read its
 * tag and text without a cast.
 */
package com.ixsalia.promotion.ui.datePicker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * A check box that reports its changes with itself as a CheckTextView.
 */
public class CheckTextView extends AppCompatCheckBox {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CheckTextView ctv, boolean isChecked);
    }

    public CheckTextView(Context context) {
        super(context);
    }

    public CheckTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // Wraps the listener in the platform listener, replacing any listener set before.
        super.setOnCheckedChangeListener((button, isChecked) -> listener.onCheckedChanged(this, isChecked));
    }
}
