/*
 * Row-tap handler: records the tapped adapter position on the host, then opens the product dialog
 * on that row's entity with flag true.
 */
package com.ixsalia.setting.scale.activty;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

class ProductItemClickListener extends OnItemClickListener {
    final BarcodeScaleProductListActivity host;

    ProductItemClickListener(BarcodeScaleProductListActivity host) {
        this.host = host;
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Stored before the dialog opens, where the add button instead passes null and false.
        host.position = position;
        host.mDialog.showProduct(host.mAdapter.getItem(position), true);
    }

}
