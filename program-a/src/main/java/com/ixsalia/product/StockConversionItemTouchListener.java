/*
 * Turns a tap on a row into an edit. The adapter's item at the tapped position, a map of the
 * conversion's values, is passed to a new dialog kept on the activity. That dialog reloads the
 * list after a save or delete.
 */
package com.ixsalia.product;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixsalia.product.dialog.AutomaticConversionDialog;

import java.util.HashMap;

/**
 * A tap on a conversion row opens it in the conversion dialog for editing or deleting.
 */
class StockConversionItemTouchListener extends OnItemClickListener {
    final StockAutomaticConversionActivity activity;

    StockConversionItemTouchListener(StockAutomaticConversionActivity stockAutomaticConversionActivity) {
        this.activity = stockAutomaticConversionActivity;
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast assumes the adapter's rows are string maps. A null item means there is nothing
        // to edit, so no dialog opens.
        HashMap<String, String> item = (HashMap<String, String>) adapter.getItem(position);
        if (item == null) {
            return;
        }
        // Replaces the activity's dialog reference, which is the one the reload listener's
        // onDelete cancels.
        activity.mAutomaticConversionDialog = new AutomaticConversionDialog(activity.mContext, activity);
        activity.mAutomaticConversionDialog.setListener(new StockConversionReloadListener(activity));
        activity.mAutomaticConversionDialog.showForEdit(item);
    }
}
