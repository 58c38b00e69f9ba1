package com.ixsalia.product.fragment;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

/**
 * 选择器弹框回调
 */
public final class ProductEditDialogListener implements SelectDialog.ChoiceListener {
    private final BaseProductEditFragment fragment;

    public ProductEditDialogListener(BaseProductEditFragment f) {
        fragment = f;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        // Check changes are forwarded with this listener as the source. Choices go to the
        // fragment's onAttributeItemClicked.
        DialogCallbacks.notifyCheckedChanged(this, isChecked);
    }

    @Override
    public final void onChoiceSelected(int position) {
        fragment.onAttributeItemClicked(position);
    }
}
