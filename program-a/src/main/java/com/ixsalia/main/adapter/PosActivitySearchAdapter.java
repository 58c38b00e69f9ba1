/*
 * Binds a plain list of products to single-layout rows, where convert fills each row's barcode,
 * list name and formatted price while BaseQuickAdapter manages the list and holders.
 */
package com.ixsalia.main.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.sapphire.R;

import java.util.List;

public class PosActivitySearchAdapter extends BaseQuickAdapter<ProductEntity, BaseViewHolder> {
    public PosActivitySearchAdapter(@Nullable List<ProductEntity> data) {
        super(R.layout.pos_retail_lv_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductEntity item) {
        helper.setText(R.id.tvPosBarcode,item.barcode)
                .setText(R.id.tvPosProductName,item.nameOfListShow)
                .setText(R.id.tvPosPrice,item.getPriceString());

    }
}
