/*
 * Secondary-style StateButton: the shorter constructors chain to the three-argument one with null
 * attrs and 0 defStyleAttr, which hands StateButton the caller's context wrapped in the
 * ew_button_b2 theme overlay.
 */
package com.meituan.erp.widgets.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;

import com.meituan.erp.widgets.R;

/**
 * 按钮说明：ButtonB2, 次按钮。
 */
public class ButtonB2 extends StateButton {

        public ButtonB2(Context context) {
        this(context, null);
    }

    public ButtonB2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonB2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(new ContextThemeWrapper(context, R.style.ew_button_b2), attrs, defStyleAttr);
    }
}
