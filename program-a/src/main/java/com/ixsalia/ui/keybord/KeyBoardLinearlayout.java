package com.ixsalia.ui.keybord;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The container in a layout that KeyboardController fills with the on-screen keyboard.
 */
public class KeyBoardLinearlayout extends LinearLayout {

    public KeyBoardLinearlayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public KeyBoardLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyBoardLinearlayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
