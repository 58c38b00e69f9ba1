/*
 * Binds rows given as string HashMaps into the shared pos_check_product_listview_item layout,
 * filling seven text views per row from map lookups. After each base bind it marks the row's bg
 * view activated from ListSizeUtils.isOdd on the position.
 */
package com.ixsalia.product.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalia.sapphire.R;
import com.ixsalia.util.ListSizeUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 暂存的调用库存传递的数据是HashMap
 */
public class PendCheckProductAdapter extends BaseQuickAdapter<HashMap<String, String>, BaseViewHolder> {
    public PendCheckProductAdapter(List<HashMap<String, String>> data) {
        super(R.layout.pos_check_product_listview_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap<String, String> item) {
        helper.setText(R.id.barcode, item.get(""))
                .setText(com.ixsalia.db.R.id.product, item.get(""))
                .setText(com.ixsalia.vip.R.id.qty, item.get(""))
                .setText(R.id.check, item.get(""))
                .setText(R.id.error, item.get(""))
                .setText(R.id.error_rate, item.get(""))
                .setText(com.ixsalia.db.R.id.user, item.get(""));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The getView result is used with no null check, so the layout must contain a view with
        // this bg id.
        holder.getView(com.ixsalia.eleme.R.id.bg).setActivated(ListSizeUtils.isOdd(position));
    }
}
