/*
 * Forwards clicks on the dialog's OK button to RotaTimePickerDialog.onOkClicked, which parses the
 * picked time and hands it to the registered listener.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.view.View;

public final class ConfirmClickListener2 implements View.OnClickListener {
    private final RotaTimePickerDialog owner;

    public ConfirmClickListener2(RotaTimePickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.onOkClicked(v);
    }
}
