package com.ixsalia.ui.textView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Icon-font text view that is always square: its width follows its measured height.
 */
public class SquareIconFontTextView extends IconFontTextView {

    public SquareIconFontTextView(Context context) {
        super(context);
    }

    public SquareIconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int side = getMeasuredHeight();
        setMeasuredDimension(side, side);
    }
}
