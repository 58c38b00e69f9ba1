/*
 * Builds an order from activity product entities and hands price calculation to its OrderPrice.
 * init turns each entity that is not part of a meal set into an OrderItem priced on the spot,
 * records the order gift amount and stores the discount and promotion sets. The calculation
 * methods then pass those sets, the stored items and the order-level discount flag to OrderPrice,
 * so init has to run before them.
 */
package com.ixsalia.db.pricecalculation.logic;

import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.db.promotion.entity.PosActivityProductPromotionEntity;
import com.ixsalia.db.pricecalculation.entity.OrderDiscountSet;
import com.ixsalia.db.pricecalculation.entity.PromotionSet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class Order implements Serializable {
    private OrderPrice orderPrice;
    private ArrayList<OrderItem> orderItems;
    private OrderDiscountSet productType;
    private PromotionSet promotionType;
    private double orderFullGiftAmount;
    private boolean isOrderPromotionDiscount;
    private boolean isMember;
    private FeeItem feeItem;

    public Order() {
        this.orderPrice = new OrderPrice();
        this.orderItems = new ArrayList();
        this.productType = new OrderDiscountSet();
        this.promotionType = new PromotionSet();
    }

    public void calculationOrderDiscountPromotion(boolean isAllowedZero) {
        this.orderPrice.setOrderPromotionDiscount(this.isOrderPromotionDiscount);
        // The flag is copied in just before calculating, so a change made with
        // setOrderPromotionDiscount takes effect on the next call.
        this.orderPrice.calculationOrderDiscountPromotion(this.orderItems, isAllowedZero);
    }

    public void calculationOrderPrice(ArrayList<OrderItem> orderItems, boolean isOrderPromotionDiscount, boolean isMember) {
        // Prices the list passed in, not this order's stored items, and passes OrderPrice the
        // promotion-discount flag where the other overload passes isAllowedZero.
        this.orderPrice.calculationOrderPrice(orderItems, isOrderPromotionDiscount);
    }

    public void calculationOrderServiceCharge(boolean isAllowedZero, double orderAmount) {
        this.orderPrice.setOrderPromotionDiscount(this.isOrderPromotionDiscount);
        this.orderPrice.init(orderAmount, this.productType, this.promotionType);
    }

    public double getOrderFullGiftAmount() {
        return this.orderFullGiftAmount;
    }

    public ArrayList<OrderItem> getOrderItems() {
        return this.orderItems;
    }

    public OrderPrice getOrderPrice() {
        return this.orderPrice;
    }

    public Order init(ArrayList<PosActivityProductEntity> items) {
        return this.init(items, this.productType, this.promotionType);
    }

    public boolean isOrderPromotionDiscount() {
        return this.isOrderPromotionDiscount;
    }

    public Order setOrderFullGiftAmount(double orderFullGiftAmount) {
        this.orderFullGiftAmount = orderFullGiftAmount;
        return this;
    }

    public Order setOrderItems(ArrayList<OrderItem> orderItems) {
        this.orderItems = orderItems;
        return this;
    }

    public Order setOrderPrice(OrderPrice orderPrice) {
        this.orderPrice = orderPrice;
        return this;
    }

    public Order setOrderPromotionDiscount(boolean isOrderPromotionDiscount) {
        this.isOrderPromotionDiscount = isOrderPromotionDiscount;
        return this;
    }

    public void calculationOrderPrice(boolean isAllowedZero) {
        // OrderPrice is re-initialised with the current discount and promotion sets before the
        // stored items are priced.
        this.orderPrice.init(100.0D, this.productType, this.promotionType).calculationOrderPrice(this.orderItems, isAllowedZero);
    }

    public Order init(ArrayList<PosActivityProductEntity> items, OrderDiscountSet productType, PromotionSet promotionType) {
        // Any previous items are dropped, so calling init twice does not double the order.
        this.orderItems = new ArrayList();
        Iterator<PosActivityProductEntity> iterator = items.iterator();

        while(iterator.hasNext()) {
            PosActivityProductEntity entity = iterator.next();
            if (!entity.isProductOfMealSet()) {
                PosActivityProductPromotionEntity promotionEntity = entity.getPosActivityProductPromotionEntity();
                if (promotionEntity != null && promotionEntity.isOrderGiftProduct()) {
                    // Each order gift product overwrites this amount, so when there are several,
                    // the last one in the list is kept.
                    this.orderFullGiftAmount = entity.getAmountContainTaxOfAddPrice();
                }

                OrderItem orderItem = new OrderItem();
                // calculationItemPrice recomputes the net amount on the next line and replaces
                // this preset value.
                orderItem.setNetAmount(entity.getAmount());
                // needUpdate is false, so the net amount is the quantity times the sale price plus
                // the attribute price, whether or not the item is priced by scale code.
                orderItem.init(entity).calculationItemPrice(entity.isScaleCodeAmountProduct(), false);
                this.orderItems.add(orderItem);
            }
        }

        this.productType = productType;
        this.promotionType = promotionType;
        return this;
    }
}
