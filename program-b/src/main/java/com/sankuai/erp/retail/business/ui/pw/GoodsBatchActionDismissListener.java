/*
 * Forwards each dismissal of a popup to the onCancel method of the ChooseGoodsBatchActionPw passed
 * in at construction.
 */
package com.sankuai.erp.retail.business.ui.pw;

import android.widget.PopupWindow;

public final class GoodsBatchActionDismissListener implements PopupWindow.OnDismissListener {
    private final ChooseGoodsBatchActionPw batchPw;

    public GoodsBatchActionDismissListener(ChooseGoodsBatchActionPw pw) {
        batchPw = pw;
    }

    @Override
    public void onDismiss() {
        batchPw.onCancel();
    }
}
