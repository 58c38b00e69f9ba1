/*
 * Shows the edit dialog's keyboard when the watched view gains focus, calling
 * setKeyboardVisible(true) only if keyboardBody is not already VISIBLE. Losing focus does nothing
 * here.
 */
package com.ixsalia.main;

import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener {
    final SelectedEditProductDialog selectedEditProductDialog;

    SearchFocusListener(SelectedEditProductDialog selectedEditProductDialog) {
        this.selectedEditProductDialog = selectedEditProductDialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && selectedEditProductDialog.keyboardBody.getVisibility() != View.VISIBLE) {
            selectedEditProductDialog.setKeyboardVisible(true);
        }
    }
}
