/*
 * Passes the usage entry picked in the menu adapter, with its position, to the edit dialog, which
 * sets the printer's role and brand from it and closes the menu.
 */
package com.sankuai.erp.retail.business.hardware.dialog;

import com.sankuai.erp.retail.business.hardware.adapter.HardwareSelectionAdapter;
import com.sankuai.erp.retail.business.hardware.bean.HardwareSelectBean;

public final class HardwareSelectListener implements HardwareSelectionAdapter.OnItemSelectedListener {
    private final PrinterEditDialog dialog;

    public HardwareSelectListener(PrinterEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSelected(HardwareSelectBean bean, int position) {
        dialog.onUsageSelected(bean, position);
    }
}
