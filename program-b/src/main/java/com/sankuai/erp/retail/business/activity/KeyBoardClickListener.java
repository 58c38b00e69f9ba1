package com.sankuai.erp.retail.business.activity;

import android.view.View;

import com.sankuai.erp.retail.business.utils.OutsideTouchDismisser;

/**
 * Stateless; each outside touch passes its view to the static MainActivity.onKeyBoardOutsideTouch.
 */
public final class KeyBoardClickListener implements OutsideTouchDismisser.DismissListener {

    public static final OutsideTouchDismisser.DismissListener INSTANCE = new KeyBoardClickListener();

    @Override
    public void onOutsideTouch(View view) {
        MainActivity.onKeyBoardOutsideTouch(view);
    }
}
