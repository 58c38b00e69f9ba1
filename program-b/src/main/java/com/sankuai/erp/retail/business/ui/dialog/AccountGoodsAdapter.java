/*
 * Adapts AccountGoods items for a ListDialogBase list by giving each item's name as its display
 * text, and lets callers attach a selection listener fluently.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.content.Context;

import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;

/**
 * 以商品名称展示 AccountGoods 的列表
 */
public class AccountGoodsAdapter extends ListDialogBase<AccountGoods> {

    public AccountGoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public String getItemText(AccountGoods accountGoods) {
        // A null item shows as empty text instead of failing.
        if (accountGoods == null) {
            return "";
        }
        return accountGoods.getName();
    }

    public AccountGoodsAdapter setListener(ListDialogBase.ItemSelectListener<AccountGoods> listener) {
        this.listener = listener;
        return this;
    }
}
