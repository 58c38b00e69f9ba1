/*
 * Works out one order item's money values. getCalculationItemPrice stores the item and copies its
 * sale price, quantity, product price and discount attribute. It then computes an attribute price
 * from the attribute list and rule settings, and from that a net amount rounded to two decimals.
 * The net amount feeds TaxItem, and also ServiceFeeItem when the service-charge resource flag is
 * on; both keep their results for the getters, so the steps must run in this order.
 */
package com.ixsalia.db.pricecalculation.logic;

import com.ixsalia.db.DbApplication;
import com.ixsalia.db.R;
import com.ixsalia.db.entity.Attribute;
import com.ixsalia.db.entity.AttributePriceRuleSetting;
import com.ixsalia.db.entity.Tax;
import com.ixsalia.db.product.AttributePriceRuleFactory;
import com.ixsalia.util.toast.NumberFormatter;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderItemPrice implements Serializable {
    private double quantity;
    private double originPrice;
    private double salePrice;
    private double netPrice;
    private double itemNetAmount;
    private Double discountAttribute;
    private double attributePrice;
    private double includeTaxAmount;
    private double excludeTaxAmount;
    private double sumTaxAmount;
    private OrderItem orderItem;
    private ServiceFeeItem serviceFeeItem;
    private TaxItem taxItem;

    public OrderItemPrice() {
        this.serviceFeeItem = new ServiceFeeItem();
        this.taxItem = new TaxItem();
    }

    private void calculateItemNetAmount(OrderItem orderItem,boolean isCalculationBySweepingCodePrice,boolean needUpdate) {
        if(isCalculationBySweepingCodePrice ){
            if(needUpdate){
                // Uses the origin price plus the attribute price per unit: quantity 2, attribute
                // price 1.5 and origin price 10 give 2 * 1.5 + 10 * 2 = 23.00.
                this.itemNetAmount = NumberFormatter.INSTANCE.roundToDecimals(orderItem.getQuantity() * this.attributePrice + this.getOriginPrice() * orderItem.getQuantity(),2);
            }else{
                // Uses the sale price plus the attribute price instead: sale price 8, attribute
                // price 1.5 and quantity 2 give 2 * 9.5 = 19.00.
                this.itemNetAmount = NumberFormatter.INSTANCE.roundToDecimals(orderItem.getQuantity() * this.getSalesPriceContainAttribute(),2);
            }
        }else{
            // Without scale-code pricing, needUpdate has no effect.
            this.itemNetAmount = NumberFormatter.INSTANCE.roundToDecimals(orderItem.getQuantity() * this.getSalesPriceContainAttribute(), 2);
        }
    }

    private void calculateServiceFee(ArrayList<? extends Tax> taxList, double itemNetAmount) {
        this.serviceFeeItem.calculateServiceFeeTax(taxList, itemNetAmount);
    }

    private void calculationPriceTaxCharge(ArrayList<? extends Tax> taxArrayList, double itemNetAmount) {
        this.taxItem.calculationPriceTaxCharge(taxArrayList, itemNetAmount);
    }

    private void init() {
        this.salePrice = this.orderItem.getSalePrice();
        this.quantity = this.orderItem.getQuantity();
        this.originPrice = this.orderItem.getProduct().getProductPrice();
        this.discountAttribute = this.orderItem.getDiscountAttribute();
    }

    public double getAttributePrice() {
        return this.attributePrice;
    }

    public double getExcludeTaxAmount() {
        return this.excludeTaxAmount;
    }

    public double getIncludeTaxAmount() {
        return this.includeTaxAmount;
    }

    public double getNetAmount() {
        return this.itemNetAmount;
    }

    public double getNetPrice() {
        return this.netPrice;
    }

    public double getOriginPrice() {
        return this.originPrice;
    }

    public double getSalesPriceContainAttribute() {
        // Adds to the field itself, so each call raises salePrice again; init resets it from the
        // item at the start of every calculation.
        this.salePrice += this.attributePrice;
        return this.salePrice;
    }

    public ServiceFeeItem getServiceFeeItem() {
        return this.serviceFeeItem;
    }

    public double getSumTaxAmount() {
        return this.sumTaxAmount;
    }

    public TaxItem getTaxItem() {
        return this.taxItem;
    }

    public OrderItemPrice setNetAmount(double itemNetAmount) {
        this.itemNetAmount = itemNetAmount;
        return this;
    }

    public void getCalculationItemPrice(OrderItem orderItem) {
        // Both shorter overloads turn scale-code pricing off.
        this.getCalculationItemPrice(orderItem, false,false);
    }

    public void getCalculationItemPrice(OrderItem orderItem,boolean needUpdate) {
        this.getCalculationItemPrice(orderItem, false,needUpdate);
    }

    public void getCalculationItemPrice(OrderItem orderItem, boolean isCalculationBySweepingCodePrice,boolean needUpdate) {
        this.orderItem = orderItem;
        this.init();
        // The attribute price is based on the sale price before attributes are added.
        this.calculateAttributePrice(this.salePrice, orderItem.getAttributeList());
        this.calculateItemNetAmount(orderItem,isCalculationBySweepingCodePrice,needUpdate);
        // Tax is split from the rounded net amount.
        this.calculationPriceTaxCharge(orderItem.getTaxArrayList(), this.itemNetAmount);
        // When the resource flag is off, the service fee object keeps whatever an earlier
        // calculation left in it.
        if (DbApplication.Companion.getApplication().getResources().getBoolean(R.bool.is_service_charge_open)) {
            this.calculateServiceFee(orderItem.getTaxArrayList(), this.itemNetAmount);
        }

    }

    private void calculateAttributePrice(double salePrice, ArrayList<? extends Attribute> attributeList) {
        // A missing discount attribute counts as 100.0; init restores the item's own value on the
        // next calculation.
        if (this.discountAttribute == null) {
            this.discountAttribute = 100.0D;
        }
        AttributePriceRuleSetting attributePriceRuleSetting = new AttributePriceRuleFactory()
            .createHolder(new AttributePriceRuleFactory.RuleFactoryKey()).getSetting();
        this.attributePrice = Attribute.calculationValue(this.discountAttribute, salePrice, attributeList, attributePriceRuleSetting);
    }
}
