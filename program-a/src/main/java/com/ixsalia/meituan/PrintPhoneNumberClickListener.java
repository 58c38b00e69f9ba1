/*
 * Handles the dialog's confirm click: reads the stored error-order JSON, then either warns that
 * there is nothing to print or hands the whole text to the dialog for printing.
 */
package com.ixsalia.meituan;

import android.text.TextUtils;
import android.view.View;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.ToastUtil;

class PrintPhoneNumberClickListener implements View.OnClickListener {
    final PhoneNumberErrorDialog dialog;

    PrintPhoneNumberClickListener(PhoneNumberErrorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        String xmlPhoneNumber = RootApplication.getIxsaliaPreferenceManager().getMeituanPhoneOrderErrorOrders();
        // An empty string, null or an empty JSON array all count as nothing to print.
        if ("[]".equals(xmlPhoneNumber) || TextUtils.isEmpty(xmlPhoneNumber)){
            ToastUtil.showToast(R.string.no_phone_number_error);
        }else {
            dialog.printReceipt(xmlPhoneNumber);
        }
    }
}
