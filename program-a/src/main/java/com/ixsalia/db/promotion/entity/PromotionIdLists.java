/*
 * Keeps three lists of promotion IDs, one each for discount-type, order-gift and buy-gift
 * promotions, and picks one by promotion type through PromotionTypeUtil. The getters return the
 * stored lists themselves, so callers add IDs to them directly, and clear empties all three in
 * place without replacing them.
 */
package com.ixsalia.db.promotion.entity;

import com.ixsalia.db.promotionprice.PromotionTypeUtil;

import java.util.ArrayList;

public class PromotionIdLists {
    private ArrayList<Long> giftIds = new ArrayList<>();
    private ArrayList<Long> orderGiftIds = new ArrayList<>();
    private ArrayList<Long> buyGiftIds = new ArrayList<>();

    public void clear(){
        if (giftIds!=null) {
            giftIds.clear();
        }
        if (orderGiftIds!=null) {
            orderGiftIds.clear();
        }
        if (buyGiftIds!=null) {
            buyGiftIds.clear();
        }
    }

    public ArrayList<Long> getBuyGiftIds() {
        if (buyGiftIds==null) {
            return new ArrayList<>();
        }
        return buyGiftIds;
    }

    public ArrayList<Long> getGiftIds() {
        if (giftIds == null) {
            return new ArrayList<>();
        }
        return giftIds;
    }

    public ArrayList<Long> getOrderGiftIds() {
        if (orderGiftIds==null) {
            return new ArrayList<>();
        } else {
            return orderGiftIds;
        }
    }

    /**
     * The tests run in order, so a type that passes more than one PromotionTypeUtil check gets the
     * first matching list. Discount types map to giftIds. An unmatched type gets a new empty list,
     * and anything added to that list is not kept.
     */
    public ArrayList<Long> getIdsByType(int realPromotionType) {
        if(PromotionTypeUtil.isDiscountType(realPromotionType)) {
            return getGiftIds();
        } else if (PromotionTypeUtil.isOrderGiftType(realPromotionType)){
            return getOrderGiftIds();
        } else if (PromotionTypeUtil.isBuyGiftType(realPromotionType)){
            return getBuyGiftIds();
        }else{
            return new ArrayList<Long>();
        }
    }
}
