/*
 * Click listener that forwards every click on its view to the given ShortcutDialog's
 * onBackClicked, which dismisses that dialog.
 */
package com.sankuai.erp.retail.business.hardware.dialog;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    private final ShortcutDialog dialog;

    public BackClickListener(ShortcutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onBackClicked(v);
    }
}
