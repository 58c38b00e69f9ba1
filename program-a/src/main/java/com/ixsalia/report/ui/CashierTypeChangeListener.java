package com.ixsalia.report.ui;

import android.widget.RadioGroup;

/**
 * Cashier type radios, in layout order: 0 all, 1 consumption, 2 charge. A charge is always a
 * member's, so choosing it locks the client type to members; the other choices unlock it.
 */
class CashierTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
    final ReportRoot root;

    CashierTypeChangeListener(ReportRoot reportRoot) {
        root = reportRoot;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = group.indexOfChild(group.findViewById(checkedId));
        if (index < 0) {
            return;
        }
        root.cashierType.accept(index);
        root.checkedCashierCharge(index == 2);
        root.showData();
    }
}
