/*
 * Binds one goods item and its cart presenter to a dialog button, so that a press passes both to
 * CartDialogManager's price-clear confirmation, together with the dialog and the button index.
 */
package com.sankuai.erp.retail.business.cartv3.manager;

import android.content.DialogInterface;

import com.sankuai.erp.retail.business.cartv3.abstractcart.AbstractCartContract;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;

/**
 * 对话框按钮点击，转交 CartDialogManager 处理该商品
 */

public final class GoodsConfirmClickListener implements DialogInterface.OnClickListener {

    /**
     * Set at construction, so each dialog needs its own listener for the goods it asks about.
     */
    private final AccountGoods goods;

    private final AbstractCartContract.AbstractCartPresenter callback;

    public GoodsConfirmClickListener(AccountGoods goods, AbstractCartContract.AbstractCartPresenter callback) {
        this.goods = goods;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CartDialogManager.onPriceClearConfirmed(goods, callback, dialog, which);
    }
}
