/*
 * Click handler for the import entry in the product list popup. It logs the click and closes the
 * popup first. Import opens ImportProductActivity with request code 1 only in offline mode;
 * otherwise the list shows its warning dialog.
 */
package com.ixsalia.product.retail;

import android.content.Intent;
import android.view.View;

import com.ixsalia.db.PosSettings;
import com.ixsalia.product.ImportProductActivity;
import com.ixsalia.track.util.TrackViewHelper;

class ImportProductClickListener implements View.OnClickListener {
    final RetailProductList retailList;

    ImportProductClickListener(RetailProductList retailList) {
        this.retailList = retailList;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        retailList.popupWindow.dismiss();
        if (PosSettings.getInstance().isOfflineMode()) {
            Intent mIntent = new Intent(retailList, ImportProductActivity.class);
            retailList.startActivityForResult(mIntent, 1);
        } else {
            retailList.showWarningDialog();
        }
    }
}
