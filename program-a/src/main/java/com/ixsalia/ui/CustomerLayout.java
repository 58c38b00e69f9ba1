/*
 * A RelativeLayout whose height follows its measured width times the aspectRatio attribute. The
 * constructor runs the same density check as the other layouts and reads the ratio from the styled
 * attributes. onMeasure measures once to learn the width, then measures again with both sizes
 * fixed.
 */
package com.ixsalia.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixsalia.infrastructure.R;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.log.AppLogger;

public class CustomerLayout extends RelativeLayout {

    private float aspectRatio = 1f;

    public CustomerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDp();

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomerLayout);
        // A missing attribute yields 0, replacing the 1f initializer, so the height then measures
        // as 0.
        aspectRatio = ta.getFloat(R.styleable.CustomerLayout_aspectRatio, 0);
        ta.recycle();
    }

    private void setDp() {
        if (!ToastUtil.isDensityAdjusted(getContext())) {
            AppLogger.INSTANCE.logObject("CustomerLayout", "重新修改尺寸");
            ToastUtil.adjustDensity(getContext());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // 这里就做修改高度的处理就好，宽度保持不变。
        // 宽number  高number  也要执行这里
        height = (int) (width * aspectRatio);
        // Both specs are EXACTLY, so the second measure forces the layout to the width and the
        // derived height. For example, a width of 400 with a ratio of 0.75 gives a height of 300,
        // and the cast drops any fraction.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        Log.d("CustomerLayout", widthMeasureSpec + " " + heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


}
