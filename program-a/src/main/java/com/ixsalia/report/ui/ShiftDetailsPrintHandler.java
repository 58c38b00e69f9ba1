/*
 * Main-thread handler that ends a shift print. Message codes 97, 98 and 99 each show their own
 * toast and restore the print label in place of the wait indicator.
 */
package com.ixsalia.report.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ixsalia.db.R;
import com.ixsalia.util.ToastUtil;

class ShiftDetailsPrintHandler extends Handler {
    final ShiftDetails shiftDetails;

    ShiftDetailsPrintHandler(
            ShiftDetails shiftDetails) {
        this.shiftDetails = shiftDetails;
    }

    private void setPrintEnd() {
        shiftDetails.printText.setVisibility(View.VISIBLE);
        shiftDetails.printWait.setVisibility(View.INVISIBLE);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 97:
                ToastUtil.showToast(shiftDetails, R.string.pos_print_canceled);
                setPrintEnd();
                break;
            case 98:
                ToastUtil.showTextToast(shiftDetails, "你的设置有问题");
                setPrintEnd();
                break;
            case 99:
                ToastUtil.showToast(shiftDetails, R.string.pos_print_end);
                setPrintEnd();
                break;
            // Other codes leave the views as they are, but isPrint is still cleared below.
            default:
                break;
        }
        // Cleared for every message, whatever its code.
        shiftDetails.isPrint = false;
    }
}
