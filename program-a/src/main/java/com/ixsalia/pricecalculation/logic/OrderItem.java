/*
 * Carries the inputs for one order line and hands every computed amount to its own OrderItemPrice.
 * init copies the name, price, quantity, sale price, taxes, attribute rules, discount attribute
 * and flags from a PosActivityProductEntity, or the fluent setters fill them one by one.
 * calculationItemPrice then has OrderItemPrice read these values back through the getters and fill
 * in its amounts. The amount getters return only what the last calculation or setNetAmount left
 * there. Product must be set before calculating, because the price step reads its product price.
 */
package com.ixsalia.pricecalculation.logic;

import com.ixsalia.basic.LQKVersion;
import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.pricecalculation.entity.Attribute;
import com.ixsalia.pricecalculation.entity.Product;
import com.ixsalia.pricecalculation.entity.Tax;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderItem implements Serializable{
	//属性列表
	private ArrayList<? extends Attribute> attributeList;
	/**
	 * Percentage applied to attribute add and subtract amounts, and null is treated as 100 during
	 * calculation.
	 */
	private Double discountAttribute;
	//是否为赠品
	private boolean isGiftProduct;
	//是否不参与优惠
	private boolean isNotDiscount;
	//商品
	private Product product;
	//商品销售量
	private double quantity;
	//商品类型
	private long productType;
	//销售价格
	private double salePrice;
	//商品税列表
	private ArrayList<? extends Tax> taxArrayList;
	private OrderItemPrice orderItemPrice;
	private Discount discountEntity;
	private boolean isMember;
	private boolean isOrderPromotionDiscount;
	public int priceType;//商品价格类型
	private boolean isScaleCodeAmountProduct;


	/**
	 * Each item owns a separate price object, so calculating one item never changes another.
	 */
	public OrderItem(){
		orderItemPrice = new OrderItemPrice();
		discountEntity = new Discount();
	}

	/**
	 * The member net-amount formula is used only when both flags are true.
	 */
	public void calculationItemPrice(boolean isMember, boolean isServiceChargeBeforeDiscount) {

		orderItemPrice.getCalculationItemPrice(this, isMember, isServiceChargeBeforeDiscount);

	}

	public ArrayList<? extends Attribute> getAttributeList() {
		return attributeList;
	}

	public Double getDiscountAttribute() {
		return discountAttribute;
	}

	public double getExcludeTaxAmount(){

		return orderItemPrice.getExcludeTaxAmount();
	}

	/**
	 * 含税金额
	 * @return
     */
	public double getIncludeTaxAmount(){
		return orderItemPrice.getIncludeTaxAmount();
	}

	public double getNetAmount() {

		return orderItemPrice.getNetAmount();
	}

	public double getNetPrice() {
		return orderItemPrice.getNetPrice();
	}

	public OrderItemPrice getOrderItemPrice() {
		return orderItemPrice;
	}

	public double getOriginPrice() {

		return orderItemPrice.getOriginPrice();
	}

	public int getPriceType() {
		return priceType;
	}

	public Product getProduct(){

		return this.product;

	}

	public long getProductType() {
		return productType;
	}

	public double getQuantity() {
		return quantity;
	}

	public double getSalePrice() {
		return salePrice;
	}

	public double getSumTaxAmount(){

		return orderItemPrice.getSumTaxAmount();

	}

	/**
	 * Creates an empty list on first access, so the price calculation always receives a non-null
	 * tax list.
	 */
	public ArrayList<? extends Tax> getTaxArrayList() {
		if(taxArrayList == null){
			taxArrayList = new ArrayList<>();
		}
		return taxArrayList;
	}

	public OrderItem init(PosActivityProductEntity orderProduct){

		product = new Product(orderProduct.getProductName(), orderProduct.getPrice());
		double productPromotionSalesVolume = orderProduct.getJoinProductGiftSalesVolume();//商品赠送数量
        // In the standard version the flag is derived: an item that is a product promotion, a
        // gift, sold at member price, or that has any gift sales volume (for example 1) is kept
        // out of discounts. Otherwise the entity's own flag is used.
        if (LQKVersion.isStandardVersion()) {
            //会员和赠送商品不参与折扣
            isNotDiscount = orderProduct.isProductPromotion() || orderProduct.isGiftProduct() || orderProduct.isUseMemberPrice() || productPromotionSalesVolume != 0d;
        } else {
            isNotDiscount = orderProduct.isNotDiscount();
        }

		quantity = orderProduct.getSalesVolumes();
		// The field holds whatever list the entity returns, and no copy is made here.
		taxArrayList = orderProduct.getTaxList();
		attributeList = orderProduct.getProductAttributeRuleEntities();
		salePrice = orderProduct.getSalesPrice();
		isOrderPromotionDiscount = orderProduct.isPromotionDiscount();
		isMember = orderProduct.isUseMemberPrice();
		isGiftProduct = orderProduct.isGiftProduct();
		discountAttribute = orderProduct.getDiscountAttribute();
		productType = orderProduct.getTypeID();

		return this;

	}

	public boolean isGiftProduct() {
		return isGiftProduct;
	}

	public boolean isNotDiscount() {
		return isNotDiscount;
	}

	public boolean isOrderPromotionDiscount() {
		return isOrderPromotionDiscount;
	}

	public OrderItem setAttributeList(ArrayList<? extends Attribute> attributeList) {
		this.attributeList = attributeList;

		return this;
	}

	public OrderItem setDiscountAttribute(Double discountAttribute) {
		this.discountAttribute = discountAttribute;

		return this;
	}

	public OrderItem setGiftProduct(boolean giftProduct) {
		isGiftProduct = giftProduct;

		return this;
	}

	/**
	 * Writes straight into OrderItemPrice. The value lasts only until the next
	 * calculationItemPrice, which always reassigns the net amount.
	 */
	public void setNetAmount(double netAmount) {
		orderItemPrice.setNetAmount(netAmount);
	}

	public OrderItem setNotDiscount(boolean notDiscount) {
		isNotDiscount = notDiscount;

		return this;
	}

	/**
	 * Later amount getters read from the replacement, so results calculated on the old object are
	 * no longer seen.
	 */
	public OrderItem setOrderItemPrice(OrderItemPrice orderItemPrice) {
		this.orderItemPrice = orderItemPrice;

		return this;
	}

	public OrderItem setOrderPromotionDiscount(boolean orderPromotionDiscount) {
		isOrderPromotionDiscount = orderPromotionDiscount;

		return this;
	}

	public OrderItem setPriceType(int priceType) {
		this.priceType = priceType;

		return this;
	}

	public OrderItem setProduct(Product product) {
		this.product = product;

		return this;
	}

	public OrderItem setProductType(long productType) {
		this.productType = productType;

		return this;
	}

	public OrderItem setQuantity(double quantity) {
		this.quantity = quantity;

		return this;
	}

	public OrderItem setSalePrice(double salePrice) {
		this.salePrice = salePrice;

		return this;
	}

	public OrderItem setTaxArrayList(ArrayList<? extends Tax> taxArrayList) {
		this.taxArrayList = taxArrayList;

		return this;
	}

}
