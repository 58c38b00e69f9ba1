/*
 * Forwards print-toggle events from a row switch to the line edit dialog.
 */
package com.ixsalia.print.selflabel.dialog;

import com.ixsalia.ui.view.CheckChangeGuard;
import com.ixsalia.ui.view.RowLayoutView;

public final class PrintCheckListener implements RowLayoutView.OnCheckChangeListener {
    private final TagLineEditDialog dialog;

    public PrintCheckListener(TagLineEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(RowLayoutView buttonView, boolean isChecked) {
        // Updates the dialog's print flag, which save later passes to the confirm listener.
        dialog.onPrintChanged(buttonView, isChecked);
    }

    @Override
    public boolean onCheckChanging(boolean isChecked) {
        // CheckChangeGuard decides whether the toggle may proceed.
        return CheckChangeGuard.canChange(this, isChecked);
    }
}
