/*
 * Stock cart built on the shared Cart, keeping goods in the inherited originalAccountGoods list.
 * addAccountGoods merges an incoming item into the first existing line that same() matches, and
 * appends the item when nothing matches. It returns the line's list position, or a negative limit
 * code when it refuses the item. Both limit codes return before the list is touched, so callers
 * must check the sign before using the result as an index. delAccountGoods removes a line by
 * equality.
 */
package com.sankuai.erp.retail.business.stock.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.retail.business.data.bean.Cart;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;

import java.util.ArrayList;

/**
 * 入库出库购物车
 */
public class StockCart extends Cart {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Cap checked against the incoming item's count when it merges into a non-weighable line.
     */
    public static final double MAX_COUNT = 99999.999;
    private static final double MAX_PRICE = 99999.99;
    /**
     * Cap on cost price times count for the incoming item. 9.999999999E07 is 99,999,999.99, so a
     * cost of 20,000,000 with count 5 gives 100,000,000 and is refused.
     */
    private static final double MAX_TOTAL_PRICE = 9.999999999E07;
    /**
     * Both limit codes are negative so they can never be mistaken for a valid list position.
     */
    public static final int TOTAL_PRICE_LIMIT = -1;
    public static final int TOTAL_COUNT_LIMIT = -2;

    public StockCart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6280beea620de99f0dacf1e831ecd6a9", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6280beea620de99f0dacf1e831ecd6a9", new Class[0], Void.TYPE);
        }
    }

    @Override
    public int addAccountGoods(AccountGoods accountGoods) {
        if (PatchProxy.isSupport(new Object[]{accountGoods}, this, changeQuickRedirect, false, "6e29f1dc09bd921a9728d95c54c1fd4a", 4611686018427387904L, new Class[]{AccountGoods.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{accountGoods}, this, changeQuickRedirect, false, "6e29f1dc09bd921a9728d95c54c1fd4a", new Class[]{AccountGoods.class}, Integer.TYPE);
        }
        // Only the incoming item is checked here, before any merge, so an existing line's count
        // plays no part in this product.
        if (accountGoods.getCostPrice() * accountGoods.getCount() > MAX_TOTAL_PRICE) {
            return TOTAL_PRICE_LIMIT;
        }
        // Creating the list here keeps the size check and add below from hitting null.
        if (originalAccountGoods == null) {
            originalAccountGoods = new ArrayList<>();
        }
        // i lives outside the loop. After a match, break leaves it at the matched index. With no
        // match, or with an empty list, it ends equal to size, which selects the append branch
        // below.
        int i = 0;
        if (!ListUtils.isEmpty(this.originalAccountGoods)) {
            for (i = 0; i < originalAccountGoods.size(); i++) {
                AccountGoods goods = originalAccountGoods.get(i);
                if (goods.same(accountGoods)) {
                    //判断是否可以称重
                    if (!goods.getCanWeigh()) {
                        //该品非称重品操作
                        if (accountGoods.getCount() >= MAX_COUNT) {
                            // The incoming item's count is tested, not the line's. For example, an
                            // incoming count of 100000 returns TOTAL_COUNT_LIMIT and leaves the
                            // existing line unchanged.
                            return TOTAL_COUNT_LIMIT;
                        }
                        // A merge adds exactly one to the line, whatever count the incoming item
                        // carries.
                        goods.setCount(goods.getCount() + 1);
                    } else {
                        //该品是称重品操作
                        goods.setType(AccountGoods.Type.AddCount);
                    }

                    // Runs for both weighable and non-weighable matches, after the count step.
                    // Only a line holding exactly -999999 takes the incoming cost price.
                    if (goods.getCostPrice() == -999999) {
                        goods.setCostPrice(accountGoods.getCostPrice());
                    }
                    break;
                }
            }
        }
        if (i >= originalAccountGoods.size()) {
            originalAccountGoods.add(accountGoods);
            // After the append, size minus one is the new item's position. For example, appending
            // to a list of three returns 3.
            return ListUtils.size(originalAccountGoods) - 1;
        } else {
            return i;
        }
    }

    @Override
    public void delAccountGoods(AccountGoods goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, this, changeQuickRedirect, false, "ec8f8258e0f9ecab3b100003bf2e8602", 4611686018427387904L, new Class[]{AccountGoods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goods}, this, changeQuickRedirect, false, "ec8f8258e0f9ecab3b100003bf2e8602", new Class[]{AccountGoods.class}, Void.TYPE);
            return;
        }
        // Removes the first element equal to goods. In this class the list is only created by
        // addAccountGoods, so calling this first relies on Cart having set originalAccountGoods.
        originalAccountGoods.remove(goods);
    }
}
