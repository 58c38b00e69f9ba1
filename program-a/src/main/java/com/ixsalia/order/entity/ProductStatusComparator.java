/*
 * Applies the same match as ProductComparator plus one more condition: both lines must have the
 * same orderStatus. Null lines and group header (category 2) or child (category 3) lines never
 * match. The result is only ever 0 or 1, so it works as an equality test rather than an ordering,
 * and getProductComparator selects it for sortType 1.
 */
package com.ixsalia.order.entity;

import com.ixsalia.message.util.StringUtils;
import com.ixsalia.util.ToastUtil;

import java.util.Comparator;

final class ProductStatusComparator implements Comparator<OrderProduct> {
    @Override
    public int compare(OrderProduct o1, OrderProduct o2) {
        if (o1 == null || o2 == null) {
            return 1;
        }
        if (o1.category == 2 || o1.category == 3
                || o2.category == 2 || o2.category == 3) {
            return 1;
        }
        boolean promotion = false;
        //商品未参与促销
        if (o1.productPromotionEntity == null && o2.productPromotionEntity == null) {
            promotion = true;
        } else if (o1.productPromotionEntity != null && o2.productPromotionEntity != null
                && o1.productPromotionEntity.getPromotionID() == o2.productPromotionEntity.getPromotionID()) {
            promotion = true;
        }

        if (!o1.name.equals(o2.name) || !ToastUtil.isZero(o1.price - o2.price)
                || o1.orderStatus != o2.orderStatus
                || o1.isPack != o2.isPack
                || !StringUtils.equalsOrBothEmpty(o1.customModifier, (o2.customModifier))
                || !promotion) {
            return 1;
        }

        return 0;
    }
}
