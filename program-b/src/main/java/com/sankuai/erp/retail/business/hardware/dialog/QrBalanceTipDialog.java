/*
 * Tip dialog that sets the QR instructions text once created and returns its own tip layout
 * resource from onOverLimit to the base dialog.
 */
package com.sankuai.erp.retail.business.hardware.dialog;

import android.content.Context;
import android.os.Bundle;

import com.sankuai.erp.retail.business.R;

public class QrBalanceTipDialog extends BaseTipDialog {
    public QrBalanceTipDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setInstructions(getContext().getString(R.string.business_qr_instructions));
    }

    @Override
    public int onOverLimit() {
        return R.layout.business_dialog_tip_qr_balance;
    }
}
