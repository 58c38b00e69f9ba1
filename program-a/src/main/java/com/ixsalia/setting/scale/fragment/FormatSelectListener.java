/*
 * Applies a choice from the format dialog. It works out whether the custom format was picked,
 * switches the owner's views between preset and custom mode, and sends the matching format to the
 * presenter.
 */
package com.ixsalia.setting.scale.fragment;

import com.ixsalia.util.table.StringTable;
import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

class FormatSelectListener implements SelectDialog.ChoiceListener {
    final BarcodeFormatSettingFragment owner;

    FormatSelectListener(BarcodeFormatSettingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSelect(int position) {
        // showDialog resets the selection to -1, and a negative position leaves everything
        // unchanged.
        if (position > -1) {
            String format = owner.mItems[position];
            // the last entry is the custom format
            owner.isCustomize = position == owner.mItems.length - 1;
            owner.mPresenter.setCustomize(owner.isCustomize);
            owner.setFormatEnabled(owner.isCustomize);
            if (!owner.isCustomize) {
                // A preset resets the mark field to "20" and lets the presenter pick the format by
                // index.
                owner.content.et_mark.setText("20");
                owner.mPresenter.selectFormat(position);
            } else {
                // StringTable.TABLES is read at the same index as mItems, so it needs at
                // least as many entries.
                owner.mPresenter.setFormatBarcode(StringTable.TABLES[position]);
                // The custom field is emptied and selected so typing starts a new pattern.
                owner.content.et_format.setText("");
                owner.content.et_format.selectAll();
            }

            // The read-only label shows the chosen name in both modes.
            owner.content.tv_format.setText(format);
        }

    }

    /**
     * Dismissal is left to the shared DialogCallbacks handler.
     */
    @Override
    public void onDismissed(boolean byCanceled) {
        DialogCallbacks.onDismissed(this, byCanceled);
    }

}
