/*
 * Gates clicks on a ProductTypeDialog field. When the dialog's typeId equals "500000", every click
 * is allowed; otherwise the type name input is re-enabled and the base class decides.
 */
package com.ixsalia.product;

import android.content.Context;
import android.view.View;

import com.ixsalia.sapphire.R;
import com.ixsalia.util.SelectableClickListener;
import com.ixsalia.util.ToastUtil;

class PresetCodeInputHelper extends SelectableClickListener {
    final ProductTypeDialog dialog;

    PresetCodeInputHelper(ProductTypeDialog dialog, Context context, View view) {
        super(context, view);
        this.dialog = dialog;
    }

    @Override
    protected boolean canHandleClick(View view, View v) {
        if ("500000".equals(dialog.typeId)) {
            return true;
        } else {
            dialog.typeNameInput.setEnabled(true);
            return super.canHandleClick(view, v);
        }
    }

    @Override
    protected void onEnabledChecked(boolean enabled) {
        // Base handling runs first; the toast appears only when the result is disabled.
        super.onEnabledChecked(enabled);
        if (!enabled) {
            ToastUtil.showRes(R.string.pos_system_preset_not_editable);
        }
    }
}
