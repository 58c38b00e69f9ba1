/*
 * Applies a chosen weight-decimal entry by writing it to the owner's label and passing its numeric
 * value to the presenter.
 */
package com.ixsalia.setting.scale.fragment;

import com.ixsalia.ui.dialog.SelectDialog2;
import com.ixsalia.util.ToastUtil;

class WeightDecimalSelectListener implements SelectDialog2.OnSelectListener<CharSequence> {
    final WeightDecimalClickListener clickListener;

    WeightDecimalSelectListener(WeightDecimalClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onItemSelected(SelectDialog2 adapter, int position, CharSequence s) {
        clickListener.owner.content.tv_weight_decimal.setText(s.toString());
        // The label and the presenter are updated together, so the next click preselects the value
        // the presenter holds; "2" is stored as 2.
        clickListener.owner.mPresenter.setWeightDecimal(ToastUtil.parseInt(s.toString()));
    }

}
