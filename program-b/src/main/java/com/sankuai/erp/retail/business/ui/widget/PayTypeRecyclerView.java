/*
 * Payment-method list whose height is capped. The cap is chosen once at construction from the
 * device model: dp_100 on the two checked device types and dp_110 otherwise. onMeasure then clips
 * any taller measured height to that cap.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.sankuai.erp.base.service.ui.widget.ErpRecyclerView;
import com.sankuai.erp.base.service.utils.DeviceModels;
import com.sankuai.erp.retail.business.R;

/**
 * 支付方式recyclerview
 */

public class PayTypeRecyclerView extends ErpRecyclerView {

    /**
     * 列表的最大高度, 测量结果超过时按此高度截断.
     */
    public int maxHeight;

    public PayTypeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (DeviceModels.isEaglePos()||DeviceModels.isMeetsunDevice()) {
            maxHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_100);
        }
        else {
            maxHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_110);
        }
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // Measures normally first; only a height above maxHeight is replaced, and the width is
        // kept. For example, with a cap of 220 px a measured 300 px becomes 220, while 150 px
        // stays 150. Because maxHeight is public, a later change takes effect at the next measure
        // pass.
        super.onMeasure(widthSpec, heightSpec);
        if (getMeasuredHeight() > maxHeight) {
            setMeasuredDimension(getMeasuredWidth(), maxHeight);
        }
    }
}
