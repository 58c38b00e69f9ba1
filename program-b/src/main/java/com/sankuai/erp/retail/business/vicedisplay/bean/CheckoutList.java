/*
 * Serializable holder for goods lines, discounts and checkout flags, filled by
 * CheckoutListBuilder, whose build never leaves either list null.
 */
package com.sankuai.erp.retail.business.vicedisplay.bean;

import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;

import java.io.Serializable;
import java.util.List;

public class CheckoutList implements Serializable {

    public List<AccountGoods> goodsList;
    public List<Discount> discountList;
    public boolean checkoutCompletion;
    public boolean isAddGoods;
    public boolean isAddDiscount;
    public boolean clearDiscountCache;

}
