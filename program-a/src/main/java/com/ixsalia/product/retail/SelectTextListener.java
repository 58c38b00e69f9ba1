/*
 * Writes the chosen option's text into the given text view when a selection dialog reports a
 * choice; the reported id indexes options directly, so it must lie within that array.
 */
package com.ixsalia.product.retail;

import android.widget.TextView;

import com.ixsalia.ui.dialog.SelectDialog;

class SelectTextListener implements SelectDialog.ChoiceListener{
    private final RetailProductList outer;
    private final TextView valueView;
    private final String[] options;

    SelectTextListener(RetailProductList outer, TextView valueView, String[] options) {
        this.outer = outer;
        this.valueView = valueView;
        this.options = options;
    }

	@Override
	public void onSelected(int id) {

        // 根据选择的exportType给exportTypeTv赋值
        valueView.setText(options[id]);
    }

}
