/*
 * Computes the amounts of one order line from an OrderItem. getCalculationItemPrice copies the
 * item's product price, sale price, quantity and discount attribute, and turns the attribute rules
 * into a per-unit delta. It derives the net amount from that delta and passes the amount to the
 * tax step and, when the is_service_charge_open resource is on, to the service fee step. The
 * object keeps the last item and its results, so the getters reflect the most recent calculation.
 */
package com.ixsalia.pricecalculation.logic;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.infrastructure.R;
import com.ixsalia.pricecalculation.entity.Attribute;
import com.ixsalia.pricecalculation.entity.Tax;
import com.ixsalia.product.attribute.AttributePriceRuleSetting;
import com.ixsalia.product.attribute.AttributePriceRuleSettingLoader;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderItemPrice implements Serializable{
	//净金额
	private double itemNetAmount;
	//净价格
	private double netPrice;
	//原价
	private double originPrice;
	//销售价格
	private double salePrice;;
	//商品销售量
	private double quantity;
	//服务费列表
	private ServiceFeeItem serviceFeeItem = new ServiceFeeItem();
	//商品税列表
	private TaxItem taxItem = new TaxItem();

	//含税金额
	private double includeTaxAmount;
	//不含税价格
	private double excludeTaxAmount;
	private double sumTaxAmount;
	private OrderItem orderItem;
	//属性价格增量
	private double attributePrice;
	private Double discountAttribute;

	//计算总额
	private void calculateItemNetAmount(OrderItem orderItem, boolean isMember, boolean isServiceChargeBeforeDiscount){
		if(isMember && isServiceChargeBeforeDiscount){
			// Member pricing with the service charge taken before discount: quantity 2, attribute
			// delta 3 and original price 20 give 2 * 3 + 20 * 2 = 46.
			itemNetAmount = orderItem.getQuantity() * attributePrice + getOriginPrice() * orderItem.getQuantity();
		}
		else{
			// Otherwise the sale price plus the delta is used, so quantity 2, sale price 18 and
			// delta 3 give 42.
			itemNetAmount = orderItem.getQuantity() * getSalesPriceContainAttribute();
		}
	}

	private void calculateServiceFee(ArrayList<? extends Tax> taxList, double orderOriginalAmount) {
		serviceFeeItem.calculateServiceFeeTax(taxList, orderOriginalAmount);
	}

	private void calculationPriceTaxCharge(ArrayList<? extends Tax> taxList, double serviceFeeSubTaxList) {
		taxItem.calculationPriceTaxCharge(taxList, serviceFeeSubTaxList);;
	}

	private void init(){

		originPrice = orderItem.getProduct().getProductPrice();
		// salePrice is reset from the item on every calculation.
		salePrice = orderItem.getSalePrice();
		quantity = orderItem.getQuantity();
		discountAttribute = orderItem.getDiscountAttribute();
	}

	public double getAttributePrice() {

		return attributePrice;

	}

	/**
	 * This overload and the two-flag overload below set isMember to false, so the member formula
	 * is never chosen through them.
	 */
	public void getCalculationItemPrice(OrderItem orderItem) {

		this.getCalculationItemPrice(orderItem, false, false);
	}

	public double getExcludeTaxAmount() {
		return excludeTaxAmount;
	}

	public double getIncludeTaxAmount() {
		return includeTaxAmount;
	}

	public double getNetAmount() {
		return itemNetAmount;
	}

	public double getNetPrice() {

		return netPrice;

	}

	public double getOriginPrice() {

		return originPrice;

	}

	public double getSalesPriceContainAttribute() {

		// This returns the sale price plus the attribute price without changing salePrice.
        return salePrice + attributePrice;
	}

	public ServiceFeeItem getServiceFeeItem() {
		return serviceFeeItem;
	}

	public double getSumTaxAmount() {
		return sumTaxAmount;
	}

	public TaxItem getTaxItem() {
		return taxItem;
	}

	public OrderItemPrice setNetAmount(double netAmount) {
		this.itemNetAmount = netAmount;

		return this;
	}

	public void getCalculationItemPrice(OrderItem orderItem, boolean isServiceChargeBeforeDiscount) {

		this.getCalculationItemPrice(orderItem, false, isServiceChargeBeforeDiscount);

	}

	public void getCalculationItemPrice(OrderItem orderItem, boolean isMember, boolean isServiceChargeBeforeDiscount) {

		this.orderItem = orderItem;

		init();

		// The delta is derived from the sale price, even when the member branch below then
		// multiplies the original price.
		calculateAttributePrice(salePrice, orderItem.getAttributeList());

		calculateItemNetAmount(orderItem, isMember, isServiceChargeBeforeDiscount);

		// Tax is calculated on the net amount just computed, so the net amount step must come
		// first.
		calculationPriceTaxCharge(orderItem.getTaxArrayList(), itemNetAmount);

		if(RootApplication.getApplication().getResources().getBoolean(R.bool.is_service_charge_open))
			calculateServiceFee(orderItem.getTaxArrayList(), itemNetAmount);

	}

	private void calculateAttributePrice(double salePrice, ArrayList<? extends Attribute> attributeRuleList) {
		// Null becomes 100 only on this field, and the item's own value stays null, so init
		// reloads it on the next calculation.
		if (discountAttribute == null) {
			discountAttribute = 100d;
		}
		// The rule setting is loaded again on every calculation, so a changed sort setting applies
		// from the next one.
		AttributePriceRuleSetting priceRuleSetting = new AttributePriceRuleSettingLoader()
				.from(new AttributePriceRuleSettingLoader.Source())
				.load();
		attributePrice = Attribute.calculationValue(discountAttribute.doubleValue(), salePrice, attributeRuleList, priceRuleSetting);

	}
}
