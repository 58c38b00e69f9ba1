/*
 * Writes a type chosen in the picker back into the ProductDetailDialog that
 * AttributeTypeClickListener opened it for. The index picks matching entries in typeCodes,
 * typeNames and visibleFlags, so those arrays must be the same length.
 */
package com.ixsalia.product;

import android.view.ViewGroup;
import android.view.ViewParent;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

class TypeSelectionListener implements SelectDialog.ChoiceListener {

    final AttributeTypeClickListener clickListener;

    TypeSelectionListener(AttributeTypeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onItemSelected(int which) {
        final ProductDetailDialog dialog1 = clickListener.detailDialog;
        dialog1.selectedIndex = which;
        dialog1.typeValue = dialog1.typeCodes[which];

        dialog1.typeText.setText(dialog1.typeNames[which]);
        // A true flag attaches extraView. Otherwise the view is detached from its parent and its
        // quantity text is cleared, a step that is skipped when the view is not attached.
        if (dialog1.visibleFlags[which]) {
            dialog1.showExtraView(dialog1.extraView);
        } else {
            ViewParent parent = dialog1.extraView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(dialog1.extraView);
                dialog1.quantityText.setText("");
            }
        }
    }

    @Override
    public void onStateChanged(boolean b) {
        DialogCallbacks.onStateChanged(this, b);
    }
}
