/*
 * ImageView that measures itself as a square whose side is the smaller of the two sizes its parent
 * allows.
 */
package com.ixsalia.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImage extends AppCompatImageView {

    public SquareImage(Context context) {
        super(context);
    }

    public SquareImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        int childHeightSize = getMeasuredHeight();
        // Both specs use EXACTLY, so Math.min on the encoded ints picks the smaller size: 300 by
        // 200 becomes 200 by 200. An UNSPECIFIED dimension gives size 0 from getDefaultSize, which
        // makes the view 0 by 0.
        heightMeasureSpec = widthMeasureSpec = Math.min(MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(childHeightSize, MeasureSpec.EXACTLY));
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
    }
}
