/*
 * Selectable click listener for the edit-product dialog that checks permission 90027 before each
 * click and delegates to super.canHandleClick only when that permission is held.
 */
package com.ixsalia.main;

import android.content.Context;
import android.view.View;

import com.ixsalia.auth.PermissionChecker;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.R;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.SelectableClickListener;

class StockPermissionPopup extends SelectableClickListener {
    final SelectedEditProductDialog dialog;

    StockPermissionPopup(SelectedEditProductDialog dialog, Context context, View view, boolean value) {
        super(context, view, value);
        this.dialog = dialog;
    }

    @Override
    protected boolean canHandleClick(View button, View view) {
        PermissionChecker permissionChecker = new PermissionChecker(RootApplication.getApplication());
        boolean hasPermission = permissionChecker.hasPermission(90027);
        // The checker is closed right after its single query, before either branch returns.
        permissionChecker.close();
        if (!hasPermission) {
            ToastUtil.showToast(R.string.pos_no_permission);
            // Returning true here skips super.canHandleClick, so without the permission the click
            // produces only the toast.
            return true;
        }
        return super.canHandleClick(button, view);
    }
}
