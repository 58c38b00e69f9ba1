/*
 * Click listener that passes each click, along with its view, to onSelectionThreeClick on the
 * given PrinterUsageDialog.
 */
package com.sankuai.erp.retail.business.hardware.dialog;

import android.view.View;

public final class ForwardClickListener implements View.OnClickListener {
    private final PrinterUsageDialog target;

    public ForwardClickListener(PrinterUsageDialog target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.onSelectionThreeClick(v);
    }
}
