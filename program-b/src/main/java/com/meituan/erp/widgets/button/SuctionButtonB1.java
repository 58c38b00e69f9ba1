/*
 * Bottom-docked primary button built on StateButton. The constructor reads the ew_useCommonMargin
 * flag, which defaults to true, and then fixes the colors, radius and text size in code. When the
 * button is inflated from XML, onFinishInflate applies the shared margins if the flag is set, then
 * a margin based on ew_dp_50.
 */
package com.meituan.erp.widgets.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.meituan.erp.widgets.R;
import com.meituan.erp.widgets.WidgetMarginHelper;

/**
 * 按钮说明：ButtonB1 吸底按钮
 */
public class SuctionButtonB1 extends StateButton {
    private boolean mUseCommonMargin = true;

    public SuctionButtonB1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ew_button_common);
        mUseCommonMargin = a.getBoolean(R.styleable.ew_button_common_ew_useCommonMargin, mUseCommonMargin);
        a.recycle();
        // Runs after the superclass constructor has processed the XML attributes, so these colors,
        // stroke, radius and text size replace any given there.
        applyDefaultStyle();
    }

    public SuctionButtonB1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void applyDefaultStyle() {
        setTextColor(Color.WHITE);
        setNormalBackgroundColor(getResources()
                .getColor(R.color.ew_c1));
        setPressedBackgroundColor(getResources()
                .getColor(R.color.ew_c2));
        setUnableBackgroundColor(getResources()
                .getColor(R.color.ew_c9));
        setStrokeWidth(0);
        setRadius(getResources()
                .getDimensionPixelOffset(R.dimen.ew_button_radius));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimensionPixelSize(R.dimen.ew_f1));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (mUseCommonMargin) {
            WidgetMarginHelper.applyCommonMargin(this);
        }
        WidgetMarginHelper.applyMargin(this, getResources().getDimensionPixelOffset(R.dimen.ew_dp_50));
    }

    /**
     * Only updates the flag read by onFinishInflate; once inflation has finished, changing it does
     * not add or remove margins.
     */
    public void setUserCommonMargin(boolean useCommonMargin) {
        mUseCommonMargin = useCommonMargin;
    }
}
