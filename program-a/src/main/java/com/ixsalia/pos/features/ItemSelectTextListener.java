package com.ixsalia.pos.features;

import android.widget.TextView;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

class ItemSelectTextListener implements SelectDialog.ChoiceListener { //item选择完后把文字显示
    private final ScanOrderExportFragment fragment;
    private final TextView valueView;
    private final String[] options;

    ItemSelectTextListener(ScanOrderExportFragment fragment, TextView valueView, String[] options) {
        this.fragment = fragment;
        this.valueView = valueView;
        this.options = options;
    }

    @Override
    public void onChoose(int index) {
        // The index must follow the order of the options shown in the dialog, and an index past the
        // array's end throws.
        valueView.setText(options[index]);
    }

    @Override
    public void onDialogDismiss(boolean ok) {
        DialogCallbacks.defaultOnDialogDismiss(this,ok);
    }
}
