/*
 * Tallies the lines of an order for promotion handling. recalculate walks productData and fills
 * productInfoMap, keyed by product ID, with sold quantities, gift quantities and the promotion
 * attached to each product, and collects gift lines into giftProductList. Both outputs are cleared
 * at the start of each recalculate, so they reflect the productData set last; buyGiftData is only
 * stored and returned. The no-argument constructor leaves productData null, so setProductData must
 * come before recalculate or getFormBuyOrderGiftPromotionIds.
 */
package com.ixsalia.db.promotion.entity;

import com.ixsalia.db.DbUtils;
import com.ixsalia.db.entity.PosActivityProductEntity;

import java.util.ArrayList;
import java.util.HashMap;

public class PromotionProductSet {
    private ArrayList<PosActivityProductEntity> productData;
    private ArrayList<PosActivityProductEntity> buyGiftData;
    private ArrayList<PosActivityProductEntity> giftProductList = new ArrayList<>();
    HashMap<Long, ProductInfoEntity> productInfoMap = new HashMap<>();

    public PromotionProductSet() {}

    /**
     * Builds a new set from DbUtils.deepCopyList and deepCopyMap applied to each of the four
     * collections, passed in constructor order.
     */
    public PromotionProductSet copy() {
        return new PromotionProductSet(DbUtils.INSTANCE.deepCopyList(productData),
                DbUtils.INSTANCE.deepCopyList(buyGiftData),
                DbUtils.INSTANCE.deepCopyList(giftProductList),
                DbUtils.INSTANCE.deepCopyMap(productInfoMap));
    }

    /**
     * Gift quantities go into one of two counters on the product's info entry, chosen by whether
     * the line's promotion is marked as coming from a buy-order gift.
     */
    private void addGiftQuantity(PosActivityProductEntity entity, ProductInfoEntity productInfo) {
        if (entity.getPosActivityProductPromotionEntity().isFormBuyOrderGift()) {
            productInfo.addNumberOfOrderGifts(entity.getSalesVolumes());
        } else {
            productInfo.addNumberOfGifts(entity.getSalesVolumes());
        }
    }

    private void accumulateProduct(PosActivityProductEntity entity) {
        // Lines without a promotion, or not flagged as gift lines, count as ordinary sales; a line
        // of category 3 or with non-positive volume is skipped here.
        if (entity.getPosActivityProductPromotionEntity() == null || !entity.isGiftProduct()) {
            if (!(entity.getSalesVolumes() <= 0.0) && entity.getCategory() != 3) {
                if (getProductInfoMap().containsKey(entity.getID())) {
                    getProductInfoMap().get(entity.getID()).addNumberOfProduct(entity.getSalesVolumes());
                } else {
                    ProductInfoEntity productInfo = new ProductInfoEntity();
                    productInfo.addNumberOfProduct(entity.getSalesVolumes());
                    getProductInfoMap().put(entity.getID(), productInfo);
                }
            }
            return;
        }
        // Gift lines with positive volume go into giftProductList and the gift counters; a
        // non-positive gift line adds nothing but still gets an empty map entry when its ID was
        // absent.
        if (getProductInfoMap().containsKey(entity.getID())) {
            ProductInfoEntity productInfo = getProductInfoMap().get(entity.getID());
            if (!(entity.getSalesVolumes() <= 0.0)) {
                getGiftProductList().add(entity);
                addGiftQuantity(entity, productInfo);
            }
        } else {
            ProductInfoEntity productInfo = new ProductInfoEntity();
            if (entity.getSalesVolumes() > 0.0) {
                getGiftProductList().add(entity);
                addGiftQuantity(entity, productInfo);
            }
            getProductInfoMap().put(entity.getID(), productInfo);
        }
    }

    /**
     * Creates the product's map entry if needed; a later line with the same ID overwrites the
     * earlier promotion.
     */
    private void putPromotion(long productId, PosActivityProductPromotionEntity dbPromotion) {
        if (getProductInfoMap().containsKey(productId)) {
            ProductInfoEntity productInfo = getProductInfoMap().get(productId);
            productInfo.setProductPromotionEntity(dbPromotion);
        } else {
            ProductInfoEntity productInfo = new ProductInfoEntity();
            productInfo.setProductPromotionEntity(dbPromotion);
            getProductInfoMap().put(productId, productInfo);
        }
    }

    public PromotionProductSet(ArrayList<PosActivityProductEntity> productData, ArrayList<PosActivityProductEntity> buyGiftData, ArrayList<PosActivityProductEntity> giftProductList, HashMap<Long, ProductInfoEntity> productInfoMap) {
        this.productData = productData;
        this.buyGiftData = buyGiftData;
        this.giftProductList = giftProductList;
        this.productInfoMap = productInfoMap;
    }

    public ArrayList<PosActivityProductEntity> getBuyGiftData() {
        return buyGiftData;
    }

    public ArrayList<PosActivityProductEntity> getProductData() {
        return productData;
    }

    public ArrayList<PosActivityProductEntity> getGiftProductList() {
        return giftProductList;
    }

    public HashMap<Long, ProductInfoEntity> getProductInfoMap() {
        return productInfoMap;
    }

    /**
     * One promotion ID is appended per matching line, so two lines under the same promotion yield
     * that ID twice.
     */
    public ArrayList<Long> getFormBuyOrderGiftPromotionIds(){
        ArrayList<Long> formBuyOrderGiftPromotionIds = new ArrayList<>();
        for (PosActivityProductEntity productEntity : getProductData()) {
            if (productEntity.isFormBuyOrderGift()) {
                formBuyOrderGiftPromotionIds.add(productEntity.getPosActivityProductPromotionEntity().getPromotionID());
            }
        }
        return formBuyOrderGiftPromotionIds;
    }

    // Rebuilds the product info map and the gift list from productData
    public void recalculate() {
        // Clearing first keeps repeated calls from counting quantities twice.
        getProductInfoMap().clear();
        getGiftProductList().clear();
        for (PosActivityProductEntity entity : getProductData()) {

            // The promotion is put before accumulateProduct runs, so the entry already exists and
            // accumulation adds to it. Example: a discounted line of volume 2 and category other
            // than 3 gets an entry holding its promotion, then 2 added to its product count.
            if (entity.getPosActivityProductPromotionEntity() != null && entity.getSalesVolumes() > 0.0) {
                if (entity.getPosActivityProductPromotionEntity().isBuyGiftProduct()
                        && !entity.getPosActivityProductPromotionEntity().isGiftProduct()
                        || entity.isDiscountOrDiscountPriceProduct()) {
                    putPromotion(entity.getID(), entity.getPosActivityProductPromotionEntity());
                }
            }
            accumulateProduct(entity);
        }
    }

    public PromotionProductSet setBuyGiftData(ArrayList<PosActivityProductEntity> buyGiftData) {
        this.buyGiftData = buyGiftData;
        return this;
    }

    public PromotionProductSet setProductData(ArrayList<PosActivityProductEntity> productData) {
        this.productData = productData;
        return this;
    }
}
