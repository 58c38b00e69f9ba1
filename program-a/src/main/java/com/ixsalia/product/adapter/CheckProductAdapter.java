/*
 * Lists ProductEntity rows in pos_check_product_listview_item with name, barcode, stock price,
 * price and quantity text. The stock price column is shown or hidden for the whole list by the
 * flag given at construction. After the base adapter binds a row, which runs convert,
 * onBindViewHolder sets the row's bg view activated from the position.
 */
package com.ixsalia.product.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.sapphire.R;
import com.ixsalia.util.ListSizeUtils;

import java.util.List;

public class CheckProductAdapter extends BaseQuickAdapter<ProductEntity, BaseViewHolder> {

    private boolean isShowStockPrice = false;

    public CheckProductAdapter(boolean isShowStockPrice, List<ProductEntity> data) {
        super(R.layout.pos_check_product_listview_item, data);
        this.isShowStockPrice = isShowStockPrice;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductEntity item) {
        // The stock price text is set even when it will be hidden, and taps on tv_product_clear
        // reach the adapter's item-child click listener.
        helper.setText(com.ixsalia.vip.R.id.tv_product_name, item.getName())
                .setText(com.ixsalia.vip.R.id.tv_barcode, item.getBarcode())
                .setText(R.id.tv_stock_price, item.getStockPriceString())
                .setText(R.id.tv_price, item.getPriceString())
                .setText(R.id.tv_product_stock, item.getQuantityString())
                .setVisible(R.id.tv_stock_price, isShowStockPrice)
                .addOnClickListener(R.id.tv_product_clear);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.getView(com.ixsalia.eleme.R.id.bg).setActivated(ListSizeUtils.isOdd(position));
    }
}
