/*
 * Tracks per-product counters for a promotion calculation: product quantity, gift quantities for
 * normal, return and order gifts, and the sales volume counted toward a promotion. It also holds
 * the product's promotion entity and a list of extra entries. Each counter is a double with a
 * setter and an adder that return this, and some also have a subtractor. Nothing keeps a counter
 * from going negative. clone copies the promotion entity and the list, so the copy can be changed
 * on its own.
 */
package com.ixsalia.db.promotion.entity;

import com.ixsalia.db.DbUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductInfoEntity implements Cloneable,Serializable{

    private PosActivityProductPromotionEntity productPromotionEntity;
    /**
     * 赠送数量
     */
    private double numberOfGifts;
    private double numberOfProduct;
    /**
     * 退货赠送数量
     */
    private double retreatNumberOfGifts;
    /**
     * 是否发生促销活动切换
     */
    private boolean isChangePromotion;
    /**
     * Holds untyped entries; clone replaces it in the copy with the result of
     * DbUtils.INSTANCE.deepCopyList.
     */
    private ArrayList<Object> infoEntities;
    /**
     * 下单赠送数量
     */
    private double numberOfOrderGifts;
    /**
     * 参与促销商品销售数量
     */
    private double joinProductGiftSalesVolumes;

    public PosActivityProductPromotionEntity getProductPromotionEntity() {
        return productPromotionEntity;
    }

    public ProductInfoEntity setProductPromotionEntity(PosActivityProductPromotionEntity productPromotionEntity) {
        this.productPromotionEntity = productPromotionEntity;
        return this;
    }

    public double getNumberOfGifts() {
        return numberOfGifts;
    }

    public ProductInfoEntity setNumberOfGifts(double numberOfGifts) {
        this.numberOfGifts = numberOfGifts;
        return this;
    }

    public ProductInfoEntity addNumberOfGifts(double numberOfGifts) {
        // Uses plain double arithmetic with no rounding; for example, adding 0.1 three times to 0
        // gives 0.30000000000000004.
        this.numberOfGifts += numberOfGifts;
        return this;
    }


    public ProductInfoEntity subNumberOfGifts(double numberOfGifts) {
        this.numberOfGifts -= numberOfGifts;
        return this;
    }


    public double getRetreatNumberOfGifts() {
        return retreatNumberOfGifts;
    }

    public ProductInfoEntity setRetreatNumberOfGifts(double retreatNumberOfGifts) {
        this.retreatNumberOfGifts = retreatNumberOfGifts;
        return this;
    }

    public ProductInfoEntity addRetreatNumberOfGifts(double retreatNumberOfGifts) {
        this.retreatNumberOfGifts += retreatNumberOfGifts;
        return this;
    }

    public boolean isChangePromotion() {
        return isChangePromotion;
    }

    public ProductInfoEntity setChangePromotion(boolean changePromotion) {
        isChangePromotion = changePromotion;
        return this;
    }

    public ArrayList<Object> getInfoEntities() {
        return infoEntities;
    }

    public ProductInfoEntity setInfoEntities(ArrayList<Object> infoEntities) {
        this.infoEntities = infoEntities;
        return this;
    }

    /**
     * The getter name differs from the field and setter names, but it returns numberOfOrderGifts.
     */
    public double getNumberOrderOfGifts() {
        return numberOfOrderGifts;
    }

    public ProductInfoEntity setNumberOfOrderGifts(double numberOfOrderGifts) {
        this.numberOfOrderGifts = numberOfOrderGifts;
        return this;
    }

    public ProductInfoEntity addNumberOfOrderGifts(double addNumberOfGifts) {
        this.numberOfOrderGifts += addNumberOfGifts;
        return this;
    }

    public double getJoinProductGiftSalesVolumes() {
        return joinProductGiftSalesVolumes;
    }

    public ProductInfoEntity setJoinProductGiftSalesVolumes(double joinProductGiftSalesVolumes) {
        this.joinProductGiftSalesVolumes = joinProductGiftSalesVolumes;
        return this;
    }

    public ProductInfoEntity addJoinProductGiftSalesVolumes(double joinProductGiftSalesVolumes) {
        this.joinProductGiftSalesVolumes += joinProductGiftSalesVolumes;
        return this;
    }

    public double getNumberOfProduct() {
        return numberOfProduct;
    }

    public ProductInfoEntity setNumberOfProduct(double numberOfProduct) {
        this.numberOfProduct = numberOfProduct;
        return this;
    }

    public ProductInfoEntity addNumberOfProduct(double numberOfProduct) {
        this.numberOfProduct += numberOfProduct;
        return this;
    }

    public ProductInfoEntity subNumberOfProduct(double numberOfProduct) {
        this.numberOfProduct -= numberOfProduct;
        return this;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {

        // super.clone already copies every primitive counter and isChangePromotion, so only the
        // two reference fields need extra work below.
        ProductInfoEntity productInfoEntity= (ProductInfoEntity) super.clone();
        if(productPromotionEntity!=null){
            // Uses the promotion entity's own clone, which gives the copy its own list but shares
            // that list's elements.
            productInfoEntity.setProductPromotionEntity(this.productPromotionEntity.clone());
        }

        if(this.infoEntities!=null){
            productInfoEntity.setInfoEntities(new ArrayList<Object>());
            // The copy's list is the result of DbUtils.INSTANCE.deepCopyList, not the original
            // list object.
            productInfoEntity.setInfoEntities(DbUtils.INSTANCE.deepCopyList(this.infoEntities));
        }
        productInfoEntity.setNumberOfGifts(this.numberOfGifts);
        productInfoEntity.setNumberOfProduct(this.numberOfProduct);
        return productInfoEntity;
    }
}
