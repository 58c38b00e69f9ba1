/*
 * Handles events from the scale product dialog by updating BarcodeScaleProductListActivity's list.
 * Depending on the event, it refreshes one row, clears a hot key taken by another product, reloads
 * the list, or opens a product picker. It reads the activity's fields mAdapter, position, sort,
 * filterTxt and dataFilter directly.
 */
package com.ixsalia.setting.scale.activty;

import android.content.Intent;

import com.ixsalia.product.retail.RetailProductList;
import com.ixsalia.setting.scale.dialog.ScaleProductDialog.ScaleProductDialogListener;
import com.ixsalia.setting.scale.entity.BarScaleProductEntity;

/**
 * 秤条码商品对话框里的商品信息改变回调
 */
class BarcodeScaleListenerImpl implements ScaleProductDialogListener {

    final BarcodeScaleProductListActivity activity;

    BarcodeScaleListenerImpl(BarcodeScaleProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPluFetched(int plu) {
        // Scans the rows for the first product already holding this hot key and clears it to 0.
        // Adapter positions include header rows, so with one header a match at index 3 refreshes
        // position 4.
        for (int i = 0; i < activity.mAdapter.getData().size(); i++) {
            BarScaleProductEntity item = activity.mAdapter.getData().get(i);
            // 原来已经存在的就要将原来的热键清除掉
            if (item.getHotKey() == plu) {
                item.setHotKey(0);
                int position = i + activity.mAdapter.getHeaderLayoutCount();
                activity.mAdapter.notifyItemChanged(position);
                break;
            }
        }
    }

    @Override
    public void onNotSend() {
        // position is the data index of the edited product, shifted by the header count to an
        // adapter position.
        int position = activity.position + activity.mAdapter.getHeaderLayoutCount();
        activity.mAdapter.notifyItemChanged(position);
    }

    @Override
    public void onProductNameClick() {
        Intent intent = new Intent(activity, RetailProductList.class);
        intent.putExtra("selectProduct", true);
        intent.putExtra("singleProduct", true);
        intent.putExtra("barcodeProduct", true);
        // Opens the retail product list in single barcode product selection mode; the result
        // returns to the activity under request code 10001.
        activity.startActivityForResult(intent, 10001);
    }

    @Override
    public void onSaved(boolean sent) {
        // A sent save changes only the edited row, while an unsent one reloads the whole list with
        // the activity's current sort and filters.
        if (sent) {
            int position = activity.position + activity.mAdapter.getHeaderLayoutCount();
            activity.mAdapter.notifyItemChanged(position);
        } else {
            // 重新加载列表数据
            activity.getData(activity.sort, 0, activity.filterTxt, activity.dataFilter);
        }
    }


}
