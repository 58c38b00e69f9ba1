/*
 * Handles taps on the stock-check product list in CheckProductActivity. A tap on a row's clear
 * button removes that row. If the list is then empty the whole view is reset, otherwise the
 * adapter and top summary are refreshed. A tap elsewhere on a row opens a quantity dialog filled
 * with that row's quantity.
 */
package com.ixsalia.product;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixsalia.product.dialog.QtyReasonDialog;
import com.ixsalia.sapphire.R;

class CheckProductItemClickListener extends OnItemClickListener {
    final CheckProductActivity activity;

    CheckProductItemClickListener(CheckProductActivity checkProductActivity) {
        this.activity = checkProductActivity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (view.getId() == R.id.tv_product_clear) {
            // Only the clear button removes a row, and position indexes mList directly.
            activity.mList.remove(position);
            // Removing the last row resets the screen instead of redrawing an empty adapter and
            // summary.
            if (activity.mList.size() == 0) {
                activity.clearView();
            } else {
                activity.mAdapter.notifyDataSetChanged();
                activity.showTopData(activity.getTopData());
            }
        }
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        QtyReasonDialog qtyReasonDialog = new QtyReasonDialog(activity.mContext, activity.mList.get(position).getQuantityString(), R.layout.dialog_check_product);
        qtyReasonDialog.setQtyText(activity.getString(R.string.pos_product_dialog_actual_stock));
        qtyReasonDialog.showDialog();
        // The callback is attached after showDialog, and its listener keeps a reference back to
        // this object.
        qtyReasonDialog.setCallback(new QuantityDialogListener(this));
    }

}
