package com.sankuai.erp.base.service.ui.widget;

import android.view.View;

/**
 * Closes the TipPopup it was built with when its close button is clicked; the popup's own click
 * listener is not called.
 */
public final class TipPopupCloseListener implements View.OnClickListener {

    private final TipPopup popup;

    public TipPopupCloseListener(TipPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        this.popup.dismiss();
    }
}
