/*
 * Click handler that switches the edit-product dialog's list to the tax adapter, moves focus to
 * the product name field and hides the keyboard.
 */
package com.ixsalia.main;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.ToastUtil;

    class TaxListClickListener implements View.OnClickListener {
        final SelectedEditProductDialog dialog;

        TaxListClickListener(SelectedEditProductDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            TrackViewHelper.trackViewOnClick(v);
            dialog.productName.requestFocus();
            // The adapter is set only when a different one is attached, so repeated clicks do not
            // reattach it.
            if (ToastUtil.getListAdapter(dialog.listView) != dialog.taxAdapter) {
                dialog.listView.setAdapter(dialog.taxAdapter);
            }
            dialog.setKeyboardVisible(false);
        }
    }
