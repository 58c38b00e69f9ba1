/*
 * Runs clearSelection on the ChooseGoodsCategoryPw it was built with each time the popup it
 * listens to is dismissed.
 */
package com.sankuai.erp.retail.business.ui.pw;

import android.widget.PopupWindow;

public final class GoodsCategoryDismissListener implements PopupWindow.OnDismissListener {
    private final ChooseGoodsCategoryPw categoryPw;

    public GoodsCategoryDismissListener(ChooseGoodsCategoryPw pw) {
        categoryPw = pw;
    }

    @Override
    public void onDismiss() {
        categoryPw.clearSelection();
    }
}
