/*
 * Builds the line items of an order from product entities and hands them to one OrderPrice for the
 * order-level calculations. init creates an OrderItem for each entity, skipping products that
 * belong to a meal set, prices each item at once and records the order's full-gift amount. The
 * calculation methods then pass the item list, and the stored product and promotion types, to
 * orderPrice. The promotion-discount flag lives on Order and is copied into orderPrice only by
 * calculationOrderDiscountPromotion and calculationOrderServiceCharge.
 */
package com.ixsalia.pricecalculation.logic;

import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.db.promotion.entity.PosActivityProductPromotionEntity;
import com.ixsalia.pricecalculation.entity.ProductType;
import com.ixsalia.pricecalculation.entity.PromotionType;

import java.io.Serializable;
import java.util.ArrayList;

public class Order implements Serializable {
    //订单满赠金额
    private double orderFullGiftAmount;
    //订单商品列表
    private ArrayList<OrderItem> orderItems;
    //订单价格实体
    private OrderPrice orderPrice;
    private ProductType productType;
    private PromotionType promotionType;
    private FeeItem feeItem;
    private boolean isMember;
    private boolean isOrderPromotionDiscount;

    /**
     * Starts with an empty item list and default product and promotion types, which init(list)
     * reuses until the three-argument init replaces them.
     */
    public Order(){
    	orderPrice = new OrderPrice();
    	orderItems = new ArrayList<>();
        productType = new ProductType();
        promotionType = new PromotionType();
    }

    public void calculationOrderDiscountPromotion(boolean isMember){

        // Refreshed on every call so the calculation sees the latest setOrderPromotionDiscount
        // value.
        orderPrice.setOrderPromotionDiscount(isOrderPromotionDiscount);

        orderPrice.calculationOrderDiscountPromotion(orderItems, isMember);

    }

    /**
     * Uses the given list instead of orderItems and does not re-init orderPrice, so whatever
     * amount and types it last received still apply.
     */
    public void calculationOrderPrice(ArrayList<OrderItem> orderItems, boolean isMember, boolean isGiftProduct) {

        orderPrice.calculationOrderPrice(orderItems, isMember);
    }

    public void calculationOrderPrice(boolean isMember) {

        // Re-inits orderPrice with the literal 100 where calculationOrderServiceCharge passes the
        // order's original amount.
        orderPrice.init(100, productType, promotionType).calculationOrderPrice(orderItems, isMember);
    }

    /**
     * Only prepares orderPrice with the original amount, the current types and the flag, and
     * computes nothing itself.
     */
    public void calculationOrderServiceCharge(boolean isServiceChargeBeforeDiscount, double orderOriginalAmount) {

        orderPrice.setOrderPromotionDiscount(isOrderPromotionDiscount);

        orderPrice.init(orderOriginalAmount, productType, promotionType);

    }

	public double getOrderFullGiftAmount() {
		return orderFullGiftAmount;
	}

	/**
	 * Returns the live list, so changes the caller makes affect later calculations.
	 */
	public ArrayList<OrderItem> getOrderItems() {
		return orderItems;
	}

	public OrderPrice getOrderPrice() {
		return orderPrice;
	}

    public Order init(ArrayList<PosActivityProductEntity> posActivityProductEntityArrayList){

        return this.init(posActivityProductEntityArrayList, productType, promotionType);

    }

	public boolean isOrderPromotionDiscount() {
		return isOrderPromotionDiscount;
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

    /**
     * 初始化order实体
     *
     * @param posActivityProductEntityArrayList posActivityProductEntityArrayList实体列表
     * @return order
     */
    public Order init(ArrayList<PosActivityProductEntity> posActivityProductEntityArrayList, ProductType productType, PromotionType promotionType) {

        // Replaces any previous items and resets the gift amount, so calling init twice does not
        // add up.
        orderItems = new ArrayList<>();
        orderFullGiftAmount = 0;
        for (PosActivityProductEntity posActivityProductEntity : posActivityProductEntityArrayList) {
            if (posActivityProductEntity.isProductOfMealSet()) continue;

            PosActivityProductPromotionEntity vipProductPromotionEntity = posActivityProductEntity.getPosActivityProductPromotionEntity();
            if(vipProductPromotionEntity!= null && vipProductPromotionEntity.isOrderGiftProduct()){
                // Assigned, not added, so with several order-gift products the last one in the
                // list wins.
                orderFullGiftAmount = posActivityProductEntity.getAmountContainTaxOfAddPrice();
            }
            OrderItem orderItem = new OrderItem();
            orderItem.setNetAmount(posActivityProductEntity.getAmount());
            // Each item is priced as soon as it is built, before any order-level calculation reads
            // it.
            orderItem.init(posActivityProductEntity).calculationItemPrice(posActivityProductEntity.isScaleCodeAmountProduct(), false);
            orderItems.add(orderItem);
        }
        // Types are stored after the loop, and the items built above do not use them.
        this.productType = productType;
        this.promotionType = promotionType;

        return this;

    }
}
