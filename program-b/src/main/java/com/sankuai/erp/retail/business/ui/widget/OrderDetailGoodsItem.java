/*
 * Builds a vertical row for one goods entry in an order's details by inflating its layout into
 * itself. The two shorter constructors chain to the three-argument one, which stores the context
 * and inflates.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.sankuai.erp.retail.business.R;

public class OrderDetailGoodsItem extends LinearLayout {

    private Context context;

    public OrderDetailGoodsItem(Context context) {
        this(context, null, 0);
    }

    public OrderDetailGoodsItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderDetailGoodsItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        // Passing this as root attaches the inflated layout as children of this view.
        LayoutInflater.from(context).inflate(R.layout.business_item_order_detail_goods, this);
    }
}
