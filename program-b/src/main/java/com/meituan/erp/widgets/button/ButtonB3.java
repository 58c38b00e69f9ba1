package com.meituan.erp.widgets.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;

import com.meituan.erp.widgets.R;

/**
 * 按钮说明：ButtonB3, 辅助按钮（浅灰底）。
 */
public class ButtonB3 extends StateButton {

        public ButtonB3(Context context) {
        this(context, null);
    }

    public ButtonB3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonB3(Context context, AttributeSet attrs, int defStyleAttr) {
        // The ew_button_b3 theme wrapper lets StateButton read the secondary style on every
        // constructor path.
        super(new ContextThemeWrapper(context, R.style.ew_button_b3), attrs, defStyleAttr);
    }
}
