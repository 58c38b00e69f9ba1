/*
 * Holds one order's promotion, tax, service-charge and amount figures. Instances come only from
 * the nested builder, whose with-methods collect values one at a time before build() copies them
 * all into a new object. After building, most figures can still be changed through setters. Priced
 * fields default to 0 and references to null, except priceRatio, which defaults to 1 in both
 * classes. For example, new OrderPromotionInfoBuilder().withPayMark(2).build() gives getPayMark()
 * 2, getPriceRatio() 1 and getPromotionAmount() 0.
 */
package com.ixsalia.main;

import com.ixsalia.db.promotion.entity.PromotionEntity;

import java.util.List;

/**
 * 订单优惠及金额信息，由 {@link OrderPromotionInfoBuilder} 构建
 */
public class OrderPromotionInfo {
    /**
     * Starts at 1 rather than 0, matching the builder's default, so a builder that never calls
     * withPriceRatio still produces 1 here. There is no setter, so only the constructor can change
     * it.
     */
    private double priceRatio = 1;
    /**
     * Has no setter; the constructor is the only place that assigns it, so the value fixed at
     * build time stays for the life of the object.
     */
    private double amountServiceCharge;
    /**
     * Like amountServiceCharge, it is set only by the constructor from the builder and is readable
     * through getServiceChargeRatio.
     */
    private double serviceChargeRatio;

    /**
     * Stores the list reference handed in, not a copy. If the caller changes the list passed to
     * the builder or setter, the change shows up through getPromotionEntities.
     */
    private List<PromotionEntity> promotionEntities;
    private PromotionEntity promotionEntity;
    /**
     * A long that stays 0 unless withPayMark or setPayMark supplies a value.
     */
    private long payMark;
    private String tableNumber;
    /**
     * Set only by the constructor from the builder; it is null when withServiceChargeName was
     * never called.
     */
    private String serviceChargeName;
    private double promotionAmountAllowGiftPay;
    /**
     * Filled from the builder's orderPromotionAmount. That is the only builder field whose name
     * differs from the field it fills here, so a search for orderPromotionAmount will not find
     * this field.
     */
    private double promotionAmount;
    private double productPromotionAmount;
    private double productSumSalesVolume;
    private double productSumExtraCoupon;

    private double sumAmountContainTaxOfAddPrice;
    private double sumAmountOfNoTax;
    private double amountBeforeTax;
    private double sumAmountContainTaxOfAddPriceAndPromotionAllowGiftPay;
    private double productAmountWithGift;
    private double unJoinProductPromotionAmount;
    private double amountAfterPromotion;
    private double amountAfterCoupon;

    public void setProductPromotionAmount(double productPromotionAmount) {
        this.productPromotionAmount = productPromotionAmount;
    }

    public void setProductSumExtraCoupon(double productSumExtraCoupon) {
        this.productSumExtraCoupon = productSumExtraCoupon;
    }

    public void setProductSumSalesVolume(double productSumSalesVolume) {
        this.productSumSalesVolume = productSumSalesVolume;
    }

    public void setAmountBeforeTax(double amountBeforeTax) {
        this.amountBeforeTax = amountBeforeTax;
    }

    /**
     * One of four setters that return this, so these can be chained. The others return void and
     * cannot be chained.
     */
    public OrderPromotionInfo setSumAmountContainTaxOfAddPriceAndPromotionAllowGiftPay(double sumAmountContainTaxOfAddPriceAndPromotionAllowGiftPay) {
        this.sumAmountContainTaxOfAddPriceAndPromotionAllowGiftPay = sumAmountContainTaxOfAddPriceAndPromotionAllowGiftPay;
        return this;
    }

    public OrderPromotionInfo setProductAmountWithGift(double productAmountWithGift) {
        this.productAmountWithGift = productAmountWithGift;
        return this;
    }

    public void setUnJoinProductPromotionAmount(double unJoinProductPromotionAmount) {
        this.unJoinProductPromotionAmount = unJoinProductPromotionAmount;
    }

    public void setPromotionEntities(List<PromotionEntity> promotionEntities) {
        this.promotionEntities = promotionEntities;
    }

    public void setPayMark(long payMark) {
        this.payMark = payMark;
    }

    public double getAmountServiceCharge() {
        return amountServiceCharge;
    }

    public double getPromotionAmount() {
        return promotionAmount;
    }

    public PromotionEntity getPromotionEntity() {
        return promotionEntity;
    }

    public String getServiceChargeName() {
        return serviceChargeName;
    }

    public double getSumAmountContainTaxOfAddPrice() {
        return sumAmountContainTaxOfAddPrice;
    }

    public double getSumAmountOfNoTax() {
        return sumAmountOfNoTax;
    }

    public String getTableNumber() {
        return tableNumber;
    }

    /**
     * Unlike most amount fields, this one has both a getter and a plain void setter, so the table
     * number can be reassigned after build().
     */
    public void setTableNumber(String tableNumber) {
        this.tableNumber = tableNumber;
    }

    public double getServiceChargeRatio() {
        return serviceChargeRatio;
    }

    public long getPayMark() {
        return payMark;
    }

    public double getProductPromotionAmount() {
        return productPromotionAmount;
    }

    public double getProductSumExtraCoupon() {
        return productSumExtraCoupon;
    }

    public double getProductSumSalesVolume() {
        return productSumSalesVolume;
    }

    public void setPromotionAmount(double promotionAmount) {
        this.promotionAmount = promotionAmount;
    }

    public OrderPromotionInfo setPromotionAmountAllowGiftPay(double promotionAmountAllowGiftPay) {
        this.promotionAmountAllowGiftPay = promotionAmountAllowGiftPay;
        return this;
    }

    public void setPromotionEntity(PromotionEntity promotionEntity) {
        this.promotionEntity = promotionEntity;
    }

    public void setSumAmountContainTaxOfAddPrice(double sumAmountContainTaxOfAddPrice) {
        this.sumAmountContainTaxOfAddPrice = sumAmountContainTaxOfAddPrice;
    }

    public void setSumAmountOfNoTax(double sumAmountOfNoTax) { this.sumAmountOfNoTax = sumAmountOfNoTax;
    }

    public List<PromotionEntity> getPromotionEntities() {
        return promotionEntities;
    }

    public double getPriceRatio() {
        return priceRatio;
    }

    public double getAmountBeforeTax() {
        return amountBeforeTax;
    }

    public OrderPromotionInfo setAmountAfterPromotion(double amountAfterPromotion) {
        this.amountAfterPromotion = amountAfterPromotion;
        return this;
    }

    public double getSumAmountContainTaxOfAddPriceAndPromotionAllowGiftPay() {
        return sumAmountContainTaxOfAddPriceAndPromotionAllowGiftPay;
    }

    public double getUnJoinProductPromotionAmount() {
        return unJoinProductPromotionAmount;
    }

    /**
     * The parameter name differs from the field name, but it sets the same value the builder's
     * withAmountAfterCoupon supplied.
     */
    public void setAmountAfterCoupon(double amount) {
        this.amountAfterCoupon = amount;
    }

    /**
     * Private, so every instance comes from OrderPromotionInfoBuilder.build(). It copies each of
     * the builder's 21 fields: 17 go through this class's setters, and the four that have no
     * setter are assigned directly below. Values are read once, here. Changing the builder after
     * build() does not affect this instance, except through a shared promotion list.
     */
    private OrderPromotionInfo(OrderPromotionInfoBuilder orderPromotionInfoBuilder) {
        setTableNumber(orderPromotionInfoBuilder.tableNumber);
        setPayMark(orderPromotionInfoBuilder.payMark);
        // Maps the builder's orderPromotionAmount onto promotionAmount; see the field comment for
        // the naming difference.
        setPromotionAmount(orderPromotionInfoBuilder.orderPromotionAmount);
        setPromotionAmountAllowGiftPay(orderPromotionInfoBuilder.promotionAmountAllowGiftPay);
        setSumAmountContainTaxOfAddPrice(orderPromotionInfoBuilder.sumAmountContainTaxOfAddPrice);
        setProductPromotionAmount(orderPromotionInfoBuilder.productPromotionAmount);
        setAmountBeforeTax(orderPromotionInfoBuilder.amountBeforeTax);
        setSumAmountContainTaxOfAddPriceAndPromotionAllowGiftPay(orderPromotionInfoBuilder.sumAmountContainTaxOfAddPriceAndPromotionAllowGiftPay);
        setUnJoinProductPromotionAmount(orderPromotionInfoBuilder.unJoinProductPromotionAmount);
        setAmountAfterPromotion(orderPromotionInfoBuilder.amountAfterPromotion);
        setAmountAfterCoupon(orderPromotionInfoBuilder.amountAfterCoupon);
        setPromotionEntity(orderPromotionInfoBuilder.promotionEntity);
        setPromotionEntities(orderPromotionInfoBuilder.promotionEntities);
        setProductSumSalesVolume(orderPromotionInfoBuilder.productSumSalesVolume);
        setProductSumExtraCoupon(orderPromotionInfoBuilder.productSumExtraCoupon);

        setSumAmountOfNoTax(orderPromotionInfoBuilder.sumAmountOfNoTax);
        setProductAmountWithGift(orderPromotionInfoBuilder.productAmountWithGift);
        // These four fields have no setter in this class, so they are assigned directly. Later
        // code cannot change them.
        this.priceRatio = orderPromotionInfoBuilder.priceRatio;
        this.amountServiceCharge = orderPromotionInfoBuilder.amountServiceCharge;
        this.serviceChargeName = orderPromotionInfoBuilder.serviceChargeName;
        this.serviceChargeRatio = orderPromotionInfoBuilder.serviceChargeRatio;
    }

    /**
     * Mutable collector for an order's figures. Each with-method stores one value and returns the
     * same builder, so calls can chain in any order. Calling the same with-method twice keeps only
     * the later value, and fields never set keep their defaults: 0, null, or 1 for priceRatio.
     */
    public static final class OrderPromotionInfoBuilder {
        /**
         * Same default of 1 as the outer field, so leaving it unset and calling withPriceRatio(1)
         * give the same result.
         */
        private double priceRatio = 1;
        private double amountServiceCharge;
        private double amountAfterCoupon;
        private double serviceChargeRatio;

        private List<PromotionEntity> promotionEntities;
        private PromotionEntity promotionEntity;
        private long payMark;
        private String tableNumber;
        private String serviceChargeName;
        private double orderPromotionAmount;
        private double promotionAmountAllowGiftPay;
        private double productPromotionAmount;
        private double productSumSalesVolume;
        private double productSumExtraCoupon;

        private double sumAmountContainTaxOfAddPrice;
        private double sumAmountOfNoTax;
        private double amountBeforeTax;
        private double sumAmountContainTaxOfAddPriceAndPromotionAllowGiftPay;
        private double productAmountWithGift;
        private double unJoinProductPromotionAmount;
        private double amountAfterPromotion;

        /**
         * Does nothing, so a new builder starts from the field defaults declared above.
         */
        public OrderPromotionInfoBuilder() {
        }

        public OrderPromotionInfoBuilder withPromotionEntities(List<PromotionEntity> promotionEntities) {
            this.promotionEntities = promotionEntities;
            return this;
        }

        public OrderPromotionInfoBuilder withPayMark(long payMark) {
            this.payMark = payMark;
            return this;
        }

        /**
         * Each call creates a new OrderPromotionInfo from the values held at that moment. One
         * builder can therefore produce several independent objects, though all of them share any
         * promotion list reference it holds.
         */
        public OrderPromotionInfo build() {
            return new OrderPromotionInfo(this);
        }

        public OrderPromotionInfoBuilder withServiceChargeName(String serviceChargeName) {
            this.serviceChargeName = serviceChargeName;
            return this;
        }

        public OrderPromotionInfoBuilder withProductSumExtraCoupon(double productSumExtraCoupon) {
            this.productSumExtraCoupon = productSumExtraCoupon;
            return this;
        }

        public OrderPromotionInfoBuilder withTableNumber(String tableNumber) {
            this.tableNumber = tableNumber;
            return this;
        }

        public OrderPromotionInfoBuilder withProductSumSalesVolume(double productSumSalesVolume) {
            this.productSumSalesVolume = productSumSalesVolume;
            return this;
        }

        public OrderPromotionInfoBuilder withAmountServiceCharge(double amountServiceCharge) {
            this.amountServiceCharge = amountServiceCharge;
            return this;
        }

        public OrderPromotionInfoBuilder withAmountAfterCoupon(double amount){
            this.amountAfterCoupon = amount;
            return this;
        }

        public OrderPromotionInfoBuilder withServiceChargeRatio(double serviceChargeRatio) {
            this.serviceChargeRatio = serviceChargeRatio;
            return this;
        }

        /**
         * The value ends up as promotionAmount and is read back through getPromotionAmount, not
         * through a method named after orderPromotionAmount.
         */
        public OrderPromotionInfoBuilder withOrderPromotionAmount(double orderPromotionAmount) {
            this.orderPromotionAmount = orderPromotionAmount;
            return this;
        }

        public OrderPromotionInfoBuilder withPromotionAmountAllowGiftPay(double promotionAmountAllowGiftPay) {
            this.promotionAmountAllowGiftPay = promotionAmountAllowGiftPay;
            return this;
        }

        public OrderPromotionInfoBuilder withProductPromotionAmount(double productPromotionAmount) {
            this.productPromotionAmount = productPromotionAmount;
            return this;
        }

        /**
         * Replaces the default of 1; for example, withPriceRatio(0.8) makes getPriceRatio() return
         * 0.8 after build().
         */
        public OrderPromotionInfoBuilder withPriceRatio(double priceRatio) {
            this.priceRatio = priceRatio;
            return this;
        }

        public OrderPromotionInfoBuilder withSumAmountContainTaxOfAddPrice(double sumAmountContainTaxOfAddPrice) {
            this.sumAmountContainTaxOfAddPrice = sumAmountContainTaxOfAddPrice;
            return this;
        }

        public OrderPromotionInfoBuilder withAmountBeforeTax(double amountBeforeTax) {
            this.amountBeforeTax = amountBeforeTax;
            return this;
        }

        public OrderPromotionInfoBuilder withSumAmountContainTaxOfAddPriceAndPromotionAllowGiftPay(double sumAmountContainTaxOfAddPriceAndPromotionAllowGiftPay) {
            this.sumAmountContainTaxOfAddPriceAndPromotionAllowGiftPay = sumAmountContainTaxOfAddPriceAndPromotionAllowGiftPay;
            return this;
        }

        public OrderPromotionInfoBuilder withSumAmountOfNoTax(double sumAmountOfNoTax) {
            this.sumAmountOfNoTax = sumAmountOfNoTax;
            return this;
        }

        public OrderPromotionInfoBuilder withProductAmountWithGift(double productAmountWithGift) {
            this.productAmountWithGift = productAmountWithGift;
            return this;
        }

        public OrderPromotionInfoBuilder withUnJoinProductPromotionAmount(double unJoinProductPromotionAmount) {
            this.unJoinProductPromotionAmount = unJoinProductPromotionAmount;
            return this;
        }

        public OrderPromotionInfoBuilder withAmountAfterPromotion(double amountAfterPromotion) {
            this.amountAfterPromotion = amountAfterPromotion;
            return this;
        }

        public OrderPromotionInfoBuilder withPromotionEntity(PromotionEntity promotionEntity) {
            this.promotionEntity = promotionEntity;
            return this;
        }
    }
}
