/*
 * Receives the result of the mail-export dialog: a failure shows a global download-failure toast,
 * and a success calls setExport on the list screen and then dismisses its popup window.
 */
package com.ixsalia.product.retail;

import com.ixsalia.pos.industry.setting.MailExportDialog;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

class ExportDownloadCallback implements MailExportDialog.ResultListener {
    final RetailProductList outer;

    ExportDownloadCallback(RetailProductList outer) {
        this.outer = outer;
    }

    @Override
    public void setFailResult(int reasonResId) {
        ToastUtil.showGlobal(R.string.pos_download_basic_info_data_failure);
    }

    @Override
    public void setSuccessResult() {
        outer.setExport();
        outer.popupWindow.dismiss();
    }
}
