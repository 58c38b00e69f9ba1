/*
 * Click handler in PayQrDialog that checks the current employee right with a short-lived
 * PermissionChecker. If the right is there, it reports it to the dialog as verified; if not, it
 * shows an insufficient-rights toast.
 */
package com.ixsalia.main;

import android.view.View;

import com.ixsalia.auth.PermissionChecker;
import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.util.ToastUtil;

class EmployeeRightsClickListener implements View.OnClickListener {
    final PayQrDialog payQrDialog;

    EmployeeRightsClickListener(PayQrDialog payQrDialog) {
        this.payQrDialog = payQrDialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // The checker is built on the dialog's activity, read once, and closed before the result
        // is acted on.
        PermissionChecker permissionChecker = new PermissionChecker(((BaseLayoutDialog) payQrDialog).mActivity);
        boolean hasRight = permissionChecker.hasEmployeeRight();
        permissionChecker.close();
        if (hasRight) {
            // true is passed as the verified flag.
            payQrDialog.onRightVerified(true);
        } else {
            ToastUtil.showToast(R.string.tv_Insufficient_employee_rights);
        }
    }
}
