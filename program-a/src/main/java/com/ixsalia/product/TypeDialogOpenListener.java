/*
 * Tracks the click, moves focus to the dialog title, and shows the type dialog with the dialog's
 * current selectedIndex preselected.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.BaseLayoutDialog;

/**
 * 打开typeDialog的点击事件监听器
 */
class TypeDialogOpenListener implements View.OnClickListener {
    final AttributeRuleDialog dialog;

    TypeDialogOpenListener(AttributeRuleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        ((BaseLayoutDialog) dialog).tvTitle.requestFocus();
        dialog.typeDialog.setSelect(dialog.selectedIndex);
        dialog.typeDialog.show();
    }
}
