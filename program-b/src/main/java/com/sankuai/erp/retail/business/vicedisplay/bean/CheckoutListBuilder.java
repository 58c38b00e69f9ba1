/*
 * Fluent builder for CheckoutList: each setter stores one value and returns the builder, and build
 * copies the stored values into a new CheckoutList. The add-goods, add-discount and
 * clear-discount-cache flags default to true, and checkout completion defaults to false.
 */
package com.sankuai.erp.retail.business.vicedisplay.bean;

import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;

import java.util.ArrayList;
import java.util.List;

public class CheckoutListBuilder {

    private List<AccountGoods> mAccountGoods;
    private List<Discount> mDiscounts;
    private boolean mCheckoutCompletion;
    private boolean isAddGoods;
    private boolean isAddDiscount;
    private boolean clearDiscountCache;

    /**
     * These defaults hold unless a setter overrides them before build.
     */
    public CheckoutListBuilder() {
        isAddGoods = true;
        isAddDiscount = true;
        clearDiscountCache = true;
    }

    public CheckoutList build() {
        CheckoutList checkoutList = new CheckoutList();
        // A null or unset list becomes a new empty ArrayList; a non-null list is assigned by
        // reference, so later changes to it show in the built object.
        checkoutList.goodsList = mAccountGoods == null ? new ArrayList<AccountGoods>() : mAccountGoods;
        checkoutList.discountList = mDiscounts == null ? new ArrayList<Discount>() : mDiscounts;
        checkoutList.checkoutCompletion = mCheckoutCompletion;
        checkoutList.isAddGoods = isAddGoods;
        checkoutList.isAddDiscount = isAddDiscount;
        checkoutList.clearDiscountCache = clearDiscountCache;
        return checkoutList;
    }

    public CheckoutListBuilder accountGoods(List<AccountGoods> accountGoods) {
        mAccountGoods = accountGoods;
        return this;
    }

    public CheckoutListBuilder discounts(List<Discount> discounts) {
        mDiscounts = discounts;
        return this;
    }

    public CheckoutListBuilder checkoutCompletion(boolean completion) {
        mCheckoutCompletion = completion;
        return this;
    }

    public CheckoutListBuilder isAddGoods(boolean addGoods) {
        isAddGoods = addGoods;
        return this;
    }

    public CheckoutListBuilder isAddDiscount(boolean addDiscount) {
        isAddDiscount = addDiscount;
        return this;
    }

    public CheckoutListBuilder clearDiscountCache(boolean discountCache) {
        clearDiscountCache = discountCache;
        return this;
    }
}
