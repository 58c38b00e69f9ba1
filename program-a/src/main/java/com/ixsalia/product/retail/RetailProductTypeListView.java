package com.ixsalia.product.retail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The product type column of the goods list and the stock query: a single-choice list of types.
 */
public class RetailProductTypeListView extends ListView {

    public RetailProductTypeListView(Context context) {
        super(context);
    }

    public RetailProductTypeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RetailProductTypeListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
