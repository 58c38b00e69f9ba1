/*
 * Connects a grade-input dialog to the selected-product list. validate passes the raw text to
 * PosControl.checkHoldNumber and returns its verdict. submit parses the text with
 * StringUtils.parseDouble and sets the result as the selected product's quantity, passing false as
 * the second argument. Cancel does nothing.
 */
package com.ixsalia.main;

import com.ixsalia.ui.dialog.GradeInputDialog;
import com.ixsalia.util.StringUtils;

/**
 * 数量输入回调：校验输入并设置所选商品数量
 */
class HoldNumberInputListener implements GradeInputDialog.GradeInputListener {

    final SelectedProductAdapter selectedProductAdapter;

    HoldNumberInputListener(SelectedProductAdapter selectedProductAdapter) {
        this.selectedProductAdapter = selectedProductAdapter;
    }

    @Override
    public void submit(String number) {
        selectedProductAdapter.updateSelectedProductQty(StringUtils.parseDouble(number), false);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public boolean validate(String number) {
        return PosControl.checkHoldNumber(number);
    }
}
