package com.sankuai.erp.retail.member.ui.widget.spinnerwheel.adapter;

import android.content.Context;

import com.sankuai.erp.retail.business.spinnerwheel.adapters.BaseWheelTextAdapter;

/**
 * Shows the whole numbers from minValue to maxValue, each as its format (e.g. "%02d") gives it.
 */
public class RetailNumericWheelAdapter extends BaseWheelTextAdapter {

    public RetailNumericWheelAdapter(Context context, int minValue, int maxValue) {
        super(context, minValue, maxValue);
    }

    public RetailNumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context, minValue, maxValue, format);
    }
}
