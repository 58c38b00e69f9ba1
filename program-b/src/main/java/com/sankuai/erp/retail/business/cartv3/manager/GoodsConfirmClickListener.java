package com.sankuai.erp.retail.business.cartv3.manager;

import android.content.DialogInterface;

import com.sankuai.erp.retail.business.cartv3.abstractcart.AbstractCartContract;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;

/**
 * 对话框按钮点击：价格变动确认，按 0 元重新加入该商品（CartDialogManager.showPriceChangeDialog）
 */

public final class GoodsConfirmClickListener implements DialogInterface.OnClickListener {

    private final AccountGoods goods;

    private final AbstractCartContract.AbstractCartPresenter callback;

    /**
     * Goods and presenter are fixed when the dialog is built, so the click acts on that item.
     */
    public GoodsConfirmClickListener(AccountGoods goods, AbstractCartContract.AbstractCartPresenter callback) {
        this.goods = goods;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The goods is added again with its current price set to 0.
        goods.setCurrentPrice(0);
        callback.addItem(goods);
        dialog.dismiss();
    }
}
