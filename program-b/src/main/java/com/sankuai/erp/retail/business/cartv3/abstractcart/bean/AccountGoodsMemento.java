/*
 * Captures the price-related state of an AccountGoods (type, current and modified price, count and
 * second-discount goods) so it can later be written back.
 */
package com.sankuai.erp.retail.business.cartv3.abstractcart.bean;

import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;

/**
 * 订单商品备忘录
 */
public final class AccountGoodsMemento {

    private AccountGoods.Type originalType;
    private long originalCurrentPrice;
    private long originalModifyPrice;
    private double originalCount;
    private AccountGoods secondDiscountGoods;

    public AccountGoodsMemento() {

    }

    /**
     * Values are read at call time, so later edits to the goods do not change the memento.
     */
    public static AccountGoodsMemento getNewMemento(AccountGoods accountGoods) {
        AccountGoodsMemento memento = new AccountGoodsMemento();
        memento.originalType = accountGoods.getType();
        memento.originalCurrentPrice = accountGoods.getCurrentPrice();
        memento.originalModifyPrice = accountGoods.getModifyPrice();
        memento.originalCount = accountGoods.getCount();
        memento.secondDiscountGoods = accountGoods.getSecondDiscountGoods();
        return memento;
    }

    /**
     * Writes the saved values onto whichever goods object is passed, which need not be the one the
     * memento was taken from. Modified price is restored before type, current price and count.
     */
    public void resetAccountGoods(AccountGoods accountGoods) {
        accountGoods.setModifyPrice(this.originalModifyPrice);
        accountGoods.setType(this.originalType);
        accountGoods.setCurrentPrice(this.originalCurrentPrice);
        accountGoods.setCount(this.originalCount);
        accountGoods.setSecondDiscountGoods(this.secondDiscountGoods);
    }
}
