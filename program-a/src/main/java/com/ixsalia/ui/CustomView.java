/*
 * A RelativeLayout whose background follows its enabled state and which keeps redrawing while a
 * view animation runs. onAnimationStart and onAnimationEnd toggle the animation flag, and onDraw
 * requests another frame while it is set.
 */
package com.ixsalia.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CustomView extends RelativeLayout {

    int enabledColor;

    final int disabledColor = Color.parseColor("#E2E2E2");

    public boolean highlighted = false;

    boolean animation = false;

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        animation = false;
    }

    @Override
    protected void onAnimationStart() {
        super.onAnimationStart();
        animation = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Invalidating from onDraw queues the next draw, so frames keep coming until
        // onAnimationEnd clears the flag.
        if (animation) {
            invalidate();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            setBackgroundColor(enabledColor);
        } else {
            setBackgroundColor(disabledColor);
        }
        invalidate();
    }

}
