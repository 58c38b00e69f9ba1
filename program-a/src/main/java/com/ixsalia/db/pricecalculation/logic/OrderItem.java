/*
 * Describes one order line for price calculation: init copies the product, quantity, prices,
 * taxes, attributes and promotion flags from a PosActivityProductEntity. calculationItemPrice then
 * has the item's own OrderItemPrice compute the net amount, the tax split and the service fee from
 * those values. The amount getters read from that OrderItemPrice, so they reflect the latest
 * calculation. init must run before calculationItemPrice, because the price object reads the
 * product created there.
 */
package com.ixsalia.db.pricecalculation.logic;

import com.ixsalia.db.DbUtils;
import com.ixsalia.db.entity.Attribute;
import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.db.entity.Product;
import com.ixsalia.db.entity.Tax;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderItem implements Serializable {
    private Product product;
    private boolean isOrderPromotionDiscount;
    private boolean isAllowedGiftAmountPay;
    private boolean isMember;
    private boolean isGiftProduct;
    private boolean isScaleCodeAmountProduct;
    private boolean isNotDiscount;
    /**
     * Public and also settable through setPriceType; init does not set it, so it stays 0 until it
     * is set.
     */
    public int priceType;
    private double salePrice;
    private double quantity;
    /**
     * Nullable; when it is null, OrderItemPrice counts the discount attribute as 100.0 when it
     * works out the attribute price.
     */
    private Double discountAttribute;
    private ArrayList<? extends Tax> taxArrayList;
    private ArrayList<? extends Attribute> attributeList;
    private Discount discountEntity;
    private OrderItemPrice orderItemPrice;
    private long productID;
    private long productType;

    public OrderItem() {
        // Each item owns its price object; setOrderItemPrice replaces it, and every amount getter
        // then reads the new one.
        this.orderItemPrice = new OrderItemPrice();
        this.discountEntity = new Discount();
    }

    public void calculationItemPrice(boolean isCalculationBySweepingCodePrice,boolean needUpdate) {
        // OrderItemPrice re-reads the sale price from this item on each call, so calling again
        // does not add the attribute price to the sale price a second time.
        this.orderItemPrice.getCalculationItemPrice(this,isCalculationBySweepingCodePrice,needUpdate);
    }

    public ArrayList<? extends Attribute> getAttributeList() {
        return this.attributeList;
    }

    public Double getDiscountAttribute() {
        return this.discountAttribute;
    }

    public double getExcludeTaxAmount() {
        return this.orderItemPrice.getExcludeTaxAmount();
    }

    public double getIncludeTaxAmount() {
        return this.orderItemPrice.getIncludeTaxAmount();
    }

    public double getNetAmount() {
        return this.orderItemPrice.getNetAmount();
    }

    public double getNetPrice() {
        return this.orderItemPrice.getNetPrice();
    }

    public OrderItemPrice getOrderItemPrice() {
        return this.orderItemPrice;
    }

    public double getOriginPrice() {
        return this.orderItemPrice.getOriginPrice();
    }

    public int getPriceType() {
        return this.priceType;
    }

    public Product getProduct() {
        return this.product;
    }

    public long getProductID() {
        return this.productID;
    }

    public long getProductType() {
        return this.productType;
    }

    public double getQuantity() {
        return this.quantity;
    }

    public double getSalePrice() {
        return this.salePrice;
    }

    public double getSumTaxAmount() {
        return this.orderItemPrice.getSumTaxAmount();
    }

    public ArrayList<? extends Tax> getTaxArrayList() {
        // A null list is replaced by an empty list that is stored in the field, so tax calculation
        // receives a list and treats the item as untaxed.
        if (this.taxArrayList == null) {
            this.taxArrayList = new ArrayList();
        }

        return this.taxArrayList;
    }

    public OrderItem init(PosActivityProductEntity item) {
        // The product carries the entity's price, which OrderItemPrice reads as the origin price.
        this.product = new Product(item.getProductName(), item.getPrice());
        // Only the edition-one branch reads this value.
        double prizeGiftSales = item.getJoinProductGiftSalesVolume();
        //判断如果是一期的就当促销商品特殊处理，如果是二期的就要读对应的配置
        if(DbUtils.INSTANCE.isEditionOne()){
            // The item is excluded from discount when it is a promotion product, a gift, sold at
            // member price, or has a nonzero prize gift sales volume; any one of these is enough.
            this.isNotDiscount = item.isProductPromotion() || item.isGiftProduct() || item.isUseMemberPrice() || (prizeGiftSales != 0);
        }else{
            // Otherwise the entity's own flag is used as it is.
            this.isNotDiscount = item.isNotDiscount();
        }

        this.quantity = item.getSalesVolumes();
        // The entity's tax list is stored directly; if it is null, getTaxArrayList later turns it
        // into an empty list.
        this.taxArrayList = item.getTaxList();
        this.attributeList = item.getProductAttributeRuleEntities();
        this.salePrice = item.getSalesPrice();
        this.isOrderPromotionDiscount = item.isPromotionDiscount();
        this.isMember = item.isUseMemberPrice();
        this.isGiftProduct = item.isGiftProduct();
        this.discountAttribute = item.getDiscountAttribute();
        this.productType = item.getTypeID();
        this.productID = item.getID();
        this.isAllowedGiftAmountPay = item.isAllowedGiftAmountPay();
        return this;
    }

    public boolean isAllowedGiftAmountPay() {
        return this.isAllowedGiftAmountPay;
    }

    public boolean isGiftProduct() {
        return this.isGiftProduct;
    }

    public boolean isNotDiscount() {
        return this.isNotDiscount;
    }

    public boolean isOrderPromotionDiscount() {
        return this.isOrderPromotionDiscount;
    }

    public OrderItem setAllowedGiftAmountPay(boolean isAllowedGiftAmountPay) {
        this.isAllowedGiftAmountPay = isAllowedGiftAmountPay;
        return this;
    }

    public OrderItem setAttributeList(ArrayList<? extends Attribute> attributeList) {
        this.attributeList = attributeList;
        return this;
    }

    public OrderItem setDiscountAttribute(Double discountAttribute) {
        this.discountAttribute = discountAttribute;
        return this;
    }

    public OrderItem setGiftProduct(boolean isGiftProduct) {
        this.isGiftProduct = isGiftProduct;
        return this;
    }

    public void setNetAmount(double netAmount) {
        // The value goes into the price object and is replaced when calculationItemPrice runs.
        this.orderItemPrice.setNetAmount(netAmount);
    }

    public OrderItem setNotDiscount(boolean isNotDiscount) {
        this.isNotDiscount = isNotDiscount;
        return this;
    }

    public OrderItem setOrderItemPrice(OrderItemPrice orderItemPrice) {
        this.orderItemPrice = orderItemPrice;
        return this;
    }

    public OrderItem setOrderPromotionDiscount(boolean isOrderPromotionDiscount) {
        this.isOrderPromotionDiscount = isOrderPromotionDiscount;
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
