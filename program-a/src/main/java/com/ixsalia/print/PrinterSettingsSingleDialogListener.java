package com.ixsalia.print;

import android.content.Intent;

import com.ixsalia.print.type.PrinterEditActivity;
import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

/**
 * The long-press variant of PrinterAddChoiceListener, for the order USB, net, serial: index 0
 * searches USB printers (flag 1), index 1 opens the editor for a net printer (type 2) and index 2
 * for a serial one (type 4), both under request code 2.
 */
class PrinterSettingsSingleDialogListener implements SelectDialog.ChoiceListener {
    final PrinterSettingsActivity owner;

    PrinterSettingsSingleDialogListener(PrinterSettingsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onChoice(int idx) {
        Intent intent;
        switch (idx) {
            case 0:
                owner.mPresenter.toggleSearchWithFlags(1);
                break;
            case 1:
                owner.editingSelectionIndex = -1;
                intent = PrinterEditActivity.getStarter(owner.getActivity(), 2);
                owner.startActivityForResult(intent, 2);
                break;
            case 2:
                owner.editingSelectionIndex = -1;
                intent = PrinterEditActivity.getStarter(owner.getActivity(), 4);
                owner.startActivityForResult(intent, 2);
                break;
        }
    }

    @Override
    public void onDismiss(boolean ok) {
        DialogCallbacks.defaultOnDismiss(this, ok);
    }
}
