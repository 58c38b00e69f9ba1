/*
 * Lists ProductEntity rows in the same pos_check_product_listview_item layout as the stock check
 * list, but with both price columns always hidden, so only name, barcode and stock quantity show.
 * Each bind fills the texts through convert, then sets the bg view activated from
 * ListSizeUtils.isOdd on the position.
 */
package com.ixsalia.product.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.sapphire.R;
import com.ixsalia.util.ListSizeUtils;

import java.util.List;

public class WarningProductAdapter extends BaseQuickAdapter<ProductEntity, BaseViewHolder> {

    public WarningProductAdapter(List<ProductEntity> data) {
        super(R.layout.pos_check_product_listview_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductEntity item) {
        // Price texts are still set before hiding; setVisible(false) makes views invisible rather
        // than gone, so the remaining columns keep their places.
        helper.setText(com.ixsalia.vip.R.id.tv_product_name, item.getName())
                .setText(com.ixsalia.vip.R.id.tv_barcode, item.getBarcode())
                .setText(R.id.tv_stock_price, item.getStockPriceString())
                .setText(R.id.tv_price, item.getPriceString())
                .setText(R.id.tv_product_stock, item.getQuantityString())
                .setVisible(R.id.tv_stock_price, false)
                .setVisible(R.id.tv_price, false)
                .addOnClickListener(R.id.tv_product_clear);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        View view = holder.getView(com.ixsalia.eleme.R.id.bg);
        if (view != null) {
            view.setActivated(ListSizeUtils.isOdd(position));
        }
    }
}
