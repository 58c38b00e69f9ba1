/*
 * Writes the string option picked in a SelectDialog into the given TextView.
 */
package com.ixsalia.pos.industry.weiorder;

import android.widget.TextView;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

class BindingOptionSelectListener implements SelectDialog.ChoiceListener {
    final WeshopBindingFragment fragment;
    final TextView valueView;
    final String[] options;

    BindingOptionSelectListener(WeshopBindingFragment fragment, TextView valueView, String[] options) {
        this.fragment = fragment;
        this.valueView = valueView;
        this.options = options;
    }

    @Override
    public void onChoice(int which) {
        // which is used directly as an index into options, so the dialog must list exactly these
        // options in the same order; an index past the end throws ArrayIndexOutOfBoundsException.
        String value = options[which];
        valueView.setText(value);
    }

    @Override
    public void onDismissChanged(boolean shown) {
        DialogCallbacks.notifyDismissChanged(this, shown);
    }
}
