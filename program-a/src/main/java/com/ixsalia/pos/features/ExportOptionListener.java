/*
 * Acts on the choice between USB and email export for a table range fixed at construction. For USB
 * it first checks that a USB path is detected, then hands the range to device selection and closes
 * the export dialog. For email it opens the mail dialog.
 */
package com.ixsalia.pos.features;

import com.ixsalia.sapphire.R;
import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.toast.ToastUtils;

class ExportOptionListener implements SelectDialog.ChoiceListener { //选择usb导出还是email导出
    private final ScanOrderExportFragment fragment;
    private final int start;
    private final int end;

    ExportOptionListener(ScanOrderExportFragment fragment, int start, int end) {
        this.fragment = fragment;
        this.start = start;
        this.end = end;
    }

    @Override
    public void onChoose(int index) {
        switch (index) {
            case 0: //usb导出
                boolean hasUsbPath = ToastUtil.getUsbPaths(fragment.getActivity(), true).size() != 0;
                if (!hasUsbPath) {//没有检测到USB任何设备。
                    ToastUtils.INSTANCE.showToast(fragment.getActivity(),fragment.getString(R.string.backup_menu_no_usb));
                    // Returning here skips dismissing the export dialog, so it stays open.
                    return;
                }
                fragment.chooseDeviceAndExport(start, end);
                fragment.exportDialog.dismiss();
                break;
            case 1: //email导出
                fragment.showMailDialog(start, end);
                break;
            // Any index other than 0 or 1 is ignored.
            default:
                break;
        }
    }

    @Override
    public void onDialogDismiss(boolean ok) {
        DialogCallbacks.defaultOnDialogDismiss(this,ok);
    }
}
