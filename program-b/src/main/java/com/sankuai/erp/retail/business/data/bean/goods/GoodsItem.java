/*
 * Adapts a Goods record for data binding by pairing it with an AccountGoods built from it and a
 * selected count. accountGoods is null exactly when the wrapped goods was null, and the text
 * methods then return an empty string. The cost price is masked unless the ADMIN_BUYING_PRICE
 * permission is held. setCount notifies both the count and its badge text.
 */
package com.sankuai.erp.retail.business.data.bean.goods;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.platform.util.NumberUtils;
import com.sankuai.erp.permission.PermissionManager;
import com.sankuai.erp.retail.business.BR2;

public class GoodsItem extends BaseObservable {
    private Goods goods;
    private AccountGoods accountGoods;
    private double count;

    public GoodsItem(final Goods goods) {
        this.goods = goods;
    // accountGoods is set only here, so a null goods leaves it null for the object's whole life.
    if (goods != null) {
        this.accountGoods = new AccountGoods(goods);
    }
    }

    public AccountGoods getAccountGoods() {
        return this.accountGoods;
    }

    @Bindable
    @SuppressWarnings("all")
    public double getCount() {
        return this.count;
    }

    @SuppressWarnings("all")
    public void setCount(double count) {
        this.count = count;
        // When the count returns to zero, initCount is called on the AccountGoods, if any, with this goods.
        if (NumberUtils.isEqualDouble(count, 0) && this.accountGoods != null) {
            this.accountGoods.initCount(this.goods);
        }
        notifyPropertyChanged(BR2.count);
        notifyPropertyChanged(BR2.goodsCirclePoint);
    }

    @Bindable
    public boolean isEmpty() {
        return accountGoods == null || goods == null;
    }

    @Bindable
    public String getName() {
        return goods == null ? "" : goods.getName();
    }

    public String sellingPrice() {
        return accountGoods == null ? "" : "¥" + MoneyUtils.formatCents(accountGoods.getSellingPrice(), true);
    }

    public String costPrice() {
        // The permission check comes before the null check, so a user without permission sees
        // "****" even when accountGoods is null.
        if (!PermissionManager.getInstance().hasPermission("ADMIN_BUYING_PRICE")) {
            return "****";
        }
        // A cost price equal to -999999L renders as an empty string, as a missing accountGoods
        // does.
        return accountGoods == null || accountGoods.getCostPrice() == -999999L
                ? "" : "¥" + MoneyUtils.formatCents(accountGoods.getCostPrice(), true);
    }

    public void setCostPrice(final long costPriceCent) {
        // Because accountGoods is null only when goods is null, this early return also protects
        // the later goods call.
        if (accountGoods == null) {
            return;

        }

        // The same cent value goes to both objects so the price shown and the wrapped Goods agree.
        accountGoods.setCostPrice(costPriceCent);
        goods.setCostPrice(costPriceCent);
    }

    public String currentPrice() {
        return accountGoods == null ? "" : "¥" + MoneyUtils.formatCents(accountGoods.getCurrentPrice(), true);
    }

    public String getUnit() {
        return accountGoods == null || accountGoods.getUnit() == null ? "" : "单位： " + goods.getUnit().getName();
    }

    public String memberPrice() {
        return accountGoods == null ? "" : "¥" + MoneyUtils.formatCents(accountGoods.getMemberPrice(), true) + "会员价";
    }

    public boolean hasDiscountPromotion() {
        return accountGoods != null && accountGoods.isDiscount();
    }

    public boolean hasMemberPrice() {
        return accountGoods != null && accountGoods.getMemberPrice() != -1L;
    }

    public boolean getCanWeigh() {
        return goods != null && goods.getCanWeigh();
    }

    public long getSkuId() {
        // Returns -1 when either object is missing; otherwise the id comes from the AccountGoods
        // rather than from goods.
        if (goods == null || accountGoods == null) {
            return -1;
        }
        return accountGoods.getId();
    }

    @Bindable
    public String getGoodsCirclePoint() {
        String countString = MoneyUtils.stripTrailingZeros(String.valueOf(count));
        // Counts above 99 show "99+", the same rule as the category badge.
        if (count > 99) {
            return "99+";
        }
        return countString;
    }
}
