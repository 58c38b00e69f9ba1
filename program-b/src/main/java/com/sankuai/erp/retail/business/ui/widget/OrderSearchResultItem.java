/*
 * A fixed-height row for order search results. It is a horizontal, vertically centred LinearLayout
 * that sets its own layout params (match-parent width, dp_30 height) and inflates
 * business_item_order_search_result into itself.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.sankuai.erp.retail.business.R;

public class OrderSearchResultItem extends LinearLayout {

    private Context context;

    public OrderSearchResultItem(Context context) {
        this(context, null, 0);
    }

    public OrderSearchResultItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderSearchResultItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // A parent that adds this view with its own params replaces these.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.dp_30)));
        // Passing this as the root attaches the inflated children directly to this layout.
        LayoutInflater.from(context).inflate(R.layout.business_item_order_search_result, this);
    }
}
