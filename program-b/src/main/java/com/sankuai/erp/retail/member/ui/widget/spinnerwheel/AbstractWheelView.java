package com.sankuai.erp.retail.member.ui.widget.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The member module's wheel as its layouts name it; it draws and scrolls like the business wheel.
 */
public class AbstractWheelView extends com.sankuai.erp.retail.business.spinnerwheel.AbstractWheelView {

    public AbstractWheelView(Context context) {
        super(context);
    }

    public AbstractWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
