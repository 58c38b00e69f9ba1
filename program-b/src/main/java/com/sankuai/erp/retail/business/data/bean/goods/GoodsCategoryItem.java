/*
 * Wraps a GoodsCategory as a data-binding observable that also carries a count for the category's
 * badge. setCount raises change notifications for both the count and the badge text, so bound
 * views refresh together.
 */
package com.sankuai.erp.retail.business.data.bean.goods;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.retail.business.BR2;

public class GoodsCategoryItem extends BaseObservable {

    private GoodsCategory goodsCategory;
    private double count;

    public GoodsCategoryItem(final GoodsCategory category) {
        this.goodsCategory = category;
    }

    public GoodsCategory getGoodsCategory() {
        return this.goodsCategory;
    }

    @SuppressWarnings("all")
    public String getName() {
        return goodsCategory.getName();
    }

    @SuppressWarnings("all")
    public String getId() {
        //由Long类型改为string，所以这里直接返回
        return String.valueOf(goodsCategory.getId());
    }

    @SuppressWarnings("all")
    public void setCount(double count) {
        this.count = count;
        // Both bound properties derive from count, so both are notified; leaving out either one
        // would leave that view showing an old value.
        notifyPropertyChanged(BR2.count);
        notifyPropertyChanged(BR2.goodsCategoryCirclePoint);
    }

    @Bindable
    public String getGoodsCategoryCirclePoint() {
        String countString = MoneyUtils.stripTrailingZeros(String.valueOf(count));
        // The cap applies only above 99, so a count of 99 still shows its own text, while 99.5 or
        // 100 shows "99+".
        if (count > 99) {
            return "99+";
        }
        return countString;
    }

    @Bindable
    public double getCount() {
        return this.count;
    }
}
