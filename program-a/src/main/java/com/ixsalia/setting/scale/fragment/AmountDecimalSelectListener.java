/*
 * Applies a chosen amount-decimal entry by writing it to the owner's label and passing its numeric
 * value to the presenter.
 */
package com.ixsalia.setting.scale.fragment;

import com.ixsalia.ui.dialog.SelectDialog2;
import com.ixsalia.util.ToastUtil;

class AmountDecimalSelectListener implements SelectDialog2.OnSelectListener<CharSequence> {
    final AmountDecimalClickListener clickListener;

    AmountDecimalSelectListener(AmountDecimalClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onItemSelected(SelectDialog2 adapter, int position, CharSequence s) {
        clickListener.owner.content.tv_amount_decimal.setText(s.toString());
        // The label and the presenter are updated together, so the next click preselects the value
        // the presenter holds; "1" is stored as 1.
        clickListener.owner.mPresenter.setAmountDecimal(ToastUtil.parseInt(s.toString()));
    }
}
