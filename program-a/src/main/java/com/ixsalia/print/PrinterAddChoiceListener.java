/*
 * Acts on the option picked in the add-printer select dialog. Two options open the printer edit
 * screen for a new printer, and one starts a search through the presenter. The checkbox callback
 * is passed on to the shared dialog handling.
 */
package com.ixsalia.print;

import android.content.Intent;

import com.ixsalia.print.type.PrinterEditActivity;
import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

class PrinterAddChoiceListener implements SelectDialog.ChoiceListener {
    final PrinterSettingsActivity owner;

    PrinterAddChoiceListener(PrinterSettingsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onAddChoice(int idx) {
        Intent intent = new Intent();
        switch (idx) {
            // Options 0 and 2 differ only in the type code given to the edit screen, 4 versus 2,
            // and both use request code 2. Any index other than 0, 1 or 2 does nothing.
            case 0:
                owner.editingSelectionIndex = -1;
                intent = PrinterEditActivity.getStarter(owner.getActivity(), 4);
                owner.startActivityForResult(intent, 2);
                break;
            case 1:
                owner.mPresenter.toggleSearchWithFlags(1);
                break;
            case 2:
                owner.editingSelectionIndex = -1;
                intent = PrinterEditActivity.getStarter(owner.getActivity(), 2);
                owner.startActivityForResult(intent, 2);
                break;
        }
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        DialogCallbacks.onCheckedChanged(this, checked);
    }
}
