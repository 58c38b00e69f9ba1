/*
 * Receives the chosen date from DateTimeDialog and stores both the shown text and the numeric time
 * on the fragment.
 */
package com.ixsalia.product.fragment;

import android.widget.TextView;

import com.ixsalia.ui.dialog.DateTimeDialog;

class ProducedDateSelectListener implements DateTimeDialog.DateTimeListener {
    final BaseProductEditFragment fragment;

    ProducedDateSelectListener(BaseProductEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(TextView clicked, String text, long time) {
        // The label and the stored value are updated together, so what the user sees matches what
        // the fragment keeps in producedDate.
        fragment.producedDateView.setText(text);
        fragment.producedDate = time;
    }

    @Override
    public boolean onValidate(TextView clicked, String text, long time) {
        // Returns false for every date, whatever the text or time.
        return false;
    }
}
