/*
 * Handles the choice made in the export SelectDialog of WeshopBindingFragment. Index 0 exports to
 * a USB disk and index 1 starts the email export. Any other index does nothing.
 */
package com.ixsalia.pos.industry.weiorder;

import com.ixsalia.db.R;
import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.toast.ToastUtils;

class BindingExportDialogListener implements SelectDialog.ChoiceListener {
    final WeshopBindingFragment fragment;

    BindingExportDialogListener(WeshopBindingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChoice(int which) {
        switch (which) {
            case 0: {
                // Needs at least one attached disk. With none it shows a tip and returns early,
                // leaving the export dialog open.
                boolean hasUdisk = ToastUtil.listUdisks(fragment.getActivity(), true).size() != 0;
                if (!hasUdisk) {
                    ToastUtils.INSTANCE.showToast(fragment.getActivity(), fragment.getString(R.string.pos_no_udisk_tip));
                    return;
                }
                boolean ret = fragment.exportToUdisk();
                if (ret) {
                    ToastUtils.INSTANCE.showToast(fragment.getActivity(), fragment.getString(R.string.pos_report_export_u_suc));
                } else {
                    ToastUtils.INSTANCE.showToast(fragment.getActivity(), fragment.getString(R.string.pos_export_fail));
                }
                // The dialog is dismissed only on the disk path, after the result toast, whether
                // the export succeeded or failed; the email branch does not dismiss it here.
                fragment.exportDialog.dismiss();
            }
            break;
            case 1: {
                fragment.exportByEmail();
            }
            break;
        }
    }

    @Override
    public void onDismissChanged(boolean shown) {
        // Reports show and hide changes of the dialog to DialogCallbacks, with this listener as
        // the source.
        DialogCallbacks.notifyDismissChanged(this, shown);
    }
}
