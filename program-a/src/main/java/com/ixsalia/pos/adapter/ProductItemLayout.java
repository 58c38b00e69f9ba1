/*
 * Defines a product grid cell as a RelativeLayout whose children come from an inflated layout.
 * Only the XML-attribute constructor inflates that layout and binds the five text views. The
 * context-only constructor leaves every field null and adds no children.
 */
package com.ixsalia.pos.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsalia.sapphire.R;

/**
 * 商品grid listView item的自定义布局
 */
public class ProductItemLayout extends RelativeLayout {

    private TextView tvStockQty;
    private TextView tvProductStatus;
    private TextView tvProductName;
    private TextView tvPrice;
    private TextView tvAddProduct;

    public ProductItemLayout(Context context) {
        super(context);
    }

    public ProductItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Passing this as the root attaches the inflated children directly to this layout.
        View.inflate(context, R.layout.pos_main_gridview_item_10323, this);

        tvStockQty = (TextView) findViewById(R.id.tvStockQty);
        tvProductStatus = (TextView) findViewById(R.id.tvProductStatus);
        tvProductName = (TextView) findViewById(R.id.tvProductName);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvAddProduct = (TextView) findViewById(R.id.tvAddProduct);

    }
}
