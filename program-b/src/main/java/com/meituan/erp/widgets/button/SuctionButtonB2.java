/*
 * Bottom-docked variant of ButtonB3. The constructor reads ew_useCommonMargin, which defaults to
 * true, and sets the text size to ew_f1 in pixels. onFinishInflate applies the shared margins when
 * the flag is set, followed by a margin based on ew_dp_50.
 */
package com.meituan.erp.widgets.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.meituan.erp.widgets.R;
import com.meituan.erp.widgets.WidgetMarginHelper;

/**
 * 按钮说明：ButtonB2 吸底按钮
 */
public class SuctionButtonB2 extends ButtonB3 {
    private boolean mUseCommonMargin = true;

    public SuctionButtonB2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ew_button_common);
        mUseCommonMargin = a.getBoolean(R.styleable.ew_button_common_ew_useCommonMargin, mUseCommonMargin);
        a.recycle();
        // Set after the superclass constructor, so ew_f1 replaces any text size applied during
        // that construction.
        applyTextSize();
    }

    public SuctionButtonB2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void applyTextSize() {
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
     * Read only in onFinishInflate, so it matters only before an XML-inflated view finishes
     * inflating.
     */
    public void setUserCommonMargin(boolean useCommonMargin) {
        mUseCommonMargin = useCommonMargin;
    }
}
