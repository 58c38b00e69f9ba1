/*
 * Calls onDismissed on its ChooseGoodsUnitPw each time that popup is dismissed, whether by a row
 * pick or otherwise.
 */
package com.sankuai.erp.retail.business.ui.pw;

import android.widget.PopupWindow;

public final class GoodsUnitDismissListener implements PopupWindow.OnDismissListener {
    private final ChooseGoodsUnitPw unitPw;

    public GoodsUnitDismissListener(ChooseGoodsUnitPw pw) {
        unitPw = pw;
    }

    @Override
    public void onDismiss() {
        unitPw.onDismissed();
    }
}
