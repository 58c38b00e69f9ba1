/*
 * Shows product conversions in the pos_automatic_conversion_item layout, one HashMap row each with
 * bigName, smallName and num entries, and after each base bind sets the row's bg view activated
 * from ListSizeUtils.isOdd on its position.
 */
package com.ixsalia.product.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalia.sapphire.R;
import com.ixsalia.util.ListSizeUtils;

import java.util.HashMap;
import java.util.List;

public class AutomaticConversionAdapter extends BaseQuickAdapter<HashMap<String, String>, BaseViewHolder> {
    public AutomaticConversionAdapter(List<HashMap<String, String>> data) {
        super(R.layout.pos_automatic_conversion_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap<String, String> item) {
        helper.setText(R.id.tv_big_product, item.get("bigName"))
                .setText(R.id.tv_small_product, item.get("smallName"))
                .setText(R.id.tv_convert_num, item.get("num"));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        View view = holder.getView(com.ixsalia.eleme.R.id.bg);
        // The bg view may be absent from the layout, and its flag is set on every bind because
        // recycled holders keep the last row's state.
        if (view != null) {
            view.setActivated(ListSizeUtils.isOdd(position));
        }
    }
}
