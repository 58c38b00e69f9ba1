package com.ixsalia.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * Shows an amount that counts in steps towards its target; {@link AnimationHandler} runs the
 * steps on {@link #mHandler}.
 */
public class MagicTextView extends TextView {
    /** Format of the amount shown. */
    final DecimalFormat fnum = new DecimalFormat("0.00");
    final Handler mHandler = new AnimationHandler(this);
    /** The amount shown now. */
    double mCurValue;
    /** The target amount. */
    double mGalValue;
    /** The size of one step. */
    double mRate;
    /** The direction of the steps: 1 counts up, -1 counts down. */
    int rate = 1;
    /** True while steps are still scheduled. */
    boolean refreshing;

    public MagicTextView(Context context) {
        super(context);
    }

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void doScroll(int distance) {
        scrollBy(0, distance);
    }
}
