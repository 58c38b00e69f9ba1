/*
 * Adapts KeyboardManager's hide call to OutsideTouchDismisser's listener interface through one
 * shared instance.
 */
package com.sankuai.erp.retail.business.activity;

import android.view.View;

import com.sankuai.erp.base.service.ui.keyboard.KeyboardManager;
import com.sankuai.erp.retail.business.utils.OutsideTouchDismisser;

/**
 * Stateless; each outside touch hides the soft keyboard, as MainActivity.initKeyBoard does.
 */
public final class KeyBoardClickListener implements OutsideTouchDismisser.DismissListener {

    /**
     * With no fields, this one instance can serve every registration.
     */
    public static final OutsideTouchDismisser.DismissListener INSTANCE = new KeyBoardClickListener();

    @Override
    public void onOutsideTouch(View view) {
        // The touched view is ignored.
        KeyboardManager.getInstance().hideKeyboard();
    }
}
