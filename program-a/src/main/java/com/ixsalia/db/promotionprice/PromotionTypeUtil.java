/*
 * Turns stored promotion records into discount and promotion sets keyed by product type. It prices
 * each cart line against its member price and its bound product promotion, creates and takes back
 * buy-gift lines, manages the order gift line and totals the order. The shared state is a
 * PromotionProductSet: productData holds the cart lines, giftProductList the gift lines,
 * buyGiftData the return records, and productInfoMap maps a product ID to its bound promotion,
 * change flag and gift count. A selection flows from applySelectableItems through
 * applySelectableItem to loadAndApplyBuyGift, which binds the promotion in the map and then calls
 * addBuyGiftProduct, which sizes gifts with createBuyGiftActivityProduct and
 * calculateGiftQuantity. calculateAmount then reprices each non-meal-set line through
 * applyPromotionPrice before handing productData to Order, and in this class gift lines are
 * removed only through removeProductEntry.
 */
package com.ixsalia.db.promotionprice;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.ixsalia.db.DbApplication;
import com.ixsalia.db.entity.Attribute;
import com.ixsalia.db.entity.AttributePriceRuleSetting;
import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.db.entity.ProductAmountEntity;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.db.entity.ProductTypeEntity;
import com.ixsalia.db.entity.PromotionStatePreservationOrderEntity;
import com.ixsalia.db.entity.SelectableProductItem;
import com.ixsalia.db.entity.VipEntity;
import com.ixsalia.db.pricecalculation.entity.OrderDiscountSet;
import com.ixsalia.db.pricecalculation.entity.Promotion;
import com.ixsalia.db.pricecalculation.entity.PromotionDiscount;
import com.ixsalia.db.pricecalculation.entity.PromotionSet;
import com.ixsalia.db.pricecalculation.logic.Order;
import com.ixsalia.db.product.AttributePriceRuleFactory;
import com.ixsalia.db.promotion.entity.GiftAndDiscountProductInfoEntity;
import com.ixsalia.db.promotion.entity.PosActivityProductPromotionEntity;
import com.ixsalia.db.promotion.entity.ProductInfoEntity;
import com.ixsalia.db.promotion.entity.PromotionEntity;
import com.ixsalia.db.promotion.entity.PromotionIdLists;
import com.ixsalia.db.promotion.entity.PromotionProductSet;
import com.ixsalia.db.tablemodel.ProductTypeTable;
import com.ixsalia.util.log.AppLogger;
import com.ixsalia.util.toast.CollectionFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static methods and no fields, so all state lives in the PromotionProductSet, the
 * entities passed in and the product type table opened inside a call.
 */
public class PromotionTypeUtil {
    //生成按订单优惠信息
    public static OrderDiscountSet buildOrderDiscountSet(List<PromotionEntity> promotions) {
        // A promotion has one type, so at most one of the two builders returns a value for it.
        // Types 1 and 7 go to the order list, types 2 and 8 go to the product list, and any other
        // type, such as 0 or 4, is left out. An empty input gives a set with two empty lists.
        OrderDiscountSet orderDiscountSet = new OrderDiscountSet();
        ArrayList<PromotionDiscount> orderDiscounts = new ArrayList<PromotionDiscount>();
        ArrayList<PromotionDiscount> productDiscounts = new ArrayList<PromotionDiscount>();

        for (PromotionEntity ph : promotions) {
            //按订单优惠
            PromotionDiscount promotionDiscount1 = buildPromotionDiscount(ph, 1, 7);
            if (promotionDiscount1 != null) {
                orderDiscounts.add(promotionDiscount1);
            }
            //按金额优惠
            PromotionDiscount promotionDiscount2 = buildPromotionDiscount(ph, 2, 8);
            if (promotionDiscount2 != null) {
                productDiscounts.add(promotionDiscount2);
            }
        }

        orderDiscountSet.setProductDiscounts(productDiscounts);
        orderDiscountSet.setOrderDiscount(orderDiscounts);

        return orderDiscountSet;
    }

    public static PromotionSet buildPromotionSet(List<PromotionEntity> promotions) {
        // Uses the same split as buildOrderDiscountSet, but builds Promotion objects that carry
        // type ID lists and thresholds: order promotions come from types 1 and 7, item promotions
        // from types 2 and 8.
        PromotionSet promotionSet = new PromotionSet();
        ArrayList<Promotion> orderPromotions = new ArrayList<>();
        ArrayList<Promotion> itemPromotions = new ArrayList<>();
        for (PromotionEntity ph : promotions) {
            //按订单优惠
            Promotion promotionDiscount1 = buildPromotion(ph, 1, 7);
            if (promotionDiscount1 != null) {
                    orderPromotions.add(promotionDiscount1);
            }
            //按金额优惠
            Promotion promotionDiscount2 = buildPromotion(ph, 2, 8);
            if (promotionDiscount2 != null) {
                itemPromotions.add(promotionDiscount2);
            }
        }
        promotionSet.setOrderPromotions(orderPromotions);
        promotionSet.setItemPromotions(itemPromotions);
        return promotionSet;
    }
    public static PosActivityProductEntity createBuyGiftActivityProduct(
            ProductInfoEntity productInfoEntity, PosActivityProductEntity loadedProduct,
            PosActivityProductPromotionEntity posActivityProductPromotionEntity) {
        // Returns null unless the passed promotion is a buy-gift one and calculateGiftQuantity
        // gives a nonzero count. The count can be negative, and then the returned line only
        // carries how many gifts to take back; addBuyGiftProduct never adds such a line to the
        // lists.
        PosActivityProductEntity posActivityProductEntity = null;
        if (posActivityProductPromotionEntity != null && posActivityProductPromotionEntity.isBuyGiftProduct()) {
            //满就送商品的礼品数量
            GiftAndDiscountProductInfoEntity giftItem = posActivityProductPromotionEntity.getProductDiscountEntity();
            // The promotion ID, gift flags and position below are set on the object returned by
            // clone(), not on the entity the caller passed in.
            PosActivityProductPromotionEntity promotion = posActivityProductPromotionEntity.clone();
            double giftCount = calculateGiftQuantity(giftItem, productInfoEntity,
                    promotion.isBuyGiftProduct());
            if (giftCount != 0) {

                // The gift copies the loaded line's product data together with its sales and stock
                // price. Its price and gift price are then set to 0.0.
                ProductEntity.Builder builder = new ProductEntity.Builder(loadedProduct);
                builder.setPrice(loadedProduct.getSalesPrice());
                builder.setStockPrice(loadedProduct.getStockPrice());
                ProductEntity giftProduct = builder.build();

                String giftCountText = new StringBuilder().append(giftCount).toString();
                giftProduct.setPrice(0.0);
                //这时候暂时认为除了 productName 和 saleVolume 之外的所有数据都是不完善的
                posActivityProductEntity = new PosActivityProductEntity(
                        giftProduct, promotion);

                // Both the sales volume and the join-gift volume take the gift count, and
                // addBuyGiftProduct reads the count back through getSalesVolumes.
                posActivityProductEntity.setSalesVolumes(giftCount);
                posActivityProductEntity.setJoinProductGiftSalesVolume(giftCount);
                posActivityProductEntity.setGiftPrice(0.0);
                posActivityProductEntity.setTaxList(loadedProduct.getTaxList());
                // The clone points at the gift item's promotion ID and is marked as a gift and a
                // product promotion at position 0, the first item of its list.
                promotion.setPromotionID(giftItem.getPromotionID());
                promotion.setGiftProduct(true);
                promotion.setProductPromotion(true);
                promotion.setDiscountProductInfoPosition(0);

                // Runs last, after the price, gift price, volume and tax list are all set on the
                // line.
                posActivityProductEntity.calculationValueAmount(false);

            }
        }
        return posActivityProductEntity;
    }

    private static PromotionDiscount buildPromotionDiscount(PromotionEntity promotionEntity,int... promotionTypes) {
        // Uses the first requested type that equals the promotion's type and returns null when
        // none matches. The map goes from product type ID to a combined discount rate for discount
        // types, or to a summed deduction for types 2 and 8.
        for (int type:promotionTypes) {
            if (type != promotionEntity.getPromotionType()) {
                continue;
            }
            PromotionDiscount promotionDiscount = new PromotionDiscount();
            HashMap<Long,Double> promotionDiscountMap = new HashMap<>();
            ArrayList<ProductTypeEntity> productTypeList = getFitProductTypes(promotionEntity);
            // getExcludedTypeIds opens and reads the product type table on each call, so this
            // happens once per matching promotion.
            ArrayList<Long> alert_ids = getExcludedTypeIds();
            for (ProductTypeEntity typeEntity :productTypeList) {
                int aPromotionType = type;
                if (isDiscountType(aPromotionType)) {
                    //折扣逻辑：如果商品ID在不参与折扣的商品ID列表中，直接continue,否则参与折扣hashmap put进去
                    //如果hashmap已经存在，则折扣率累乘
                    if (alert_ids.contains(typeEntity.ID)) {
                        continue;
                    }
                    // A storewide item ID of 2 applies the promotion's own discount to each fit
                    // type that is not excluded. Otherwise each type's own type discount is used.
                    if (promotionEntity.getStorewideTypeEntity() != null && promotionEntity.getStorewideTypeEntity().getIdOfItem() == 2L) {
                        putDiscount(promotionDiscountMap, typeEntity, promotionEntity.getDiscount());
                    } else {
                        putDiscount(promotionDiscountMap, typeEntity, typeEntity.getTypeDiscount());
                    }
                }else{
                    //非折扣逻辑即满减:直接put进hashmap,已存在则累加减免金额
                    if (promotionDiscountMap.containsKey(typeEntity.ID)) {
                        // A type listed twice adds its deduction twice: a deduct amount of 5 on a
                        // repeated type stores 10.
                        promotionDiscountMap.put(typeEntity.ID, promotionDiscountMap.get(typeEntity.ID) + promotionEntity.getDeductAmount());
                    } else {
                        promotionDiscountMap.put(typeEntity.ID, promotionEntity.getDeductAmount());
                    }
                }
            }
            promotionDiscount.setDiscountMap(promotionDiscountMap);
            promotionDiscount.setPromotionID(promotionEntity.getID());
            // Returns after the first match, so any later matching type in the varargs is never
            // reached.
            return promotionDiscount;
        }

        return null;
    }


    //获取适用的商品类型，折扣和满减都是一样的
    public static ArrayList<ProductTypeEntity> getFitProductTypes(PromotionEntity promotion) {
        // The table is opened only in the fallback case. Otherwise the promotion's own list is
        // returned as it is, and the builders here only iterate it.
        ArrayList<ProductTypeEntity> productTypes = promotion.getFitProductType();
        // A missing or empty fit list means "all types", so every product type is loaded from the
        // table, which is closed after the read.
        if (productTypes == null || productTypes.isEmpty()) {
            //点了全部
            ProductTypeTable producttype = new ProductTypeTable(DbApplication.Companion.getApplication());
            productTypes = producttype.getAllProductTypes(true, true);//全部分类
            producttype.close();
        }
        return productTypes;
    }

    // region 公用方法

    //获得不参与折扣的商品类型ID
    public static ArrayList<Long> getExcludedTypeIds() {
        // Reads the IDs of the types marked as non-discount. The builders use this list to skip
        // types only for discount promotion types (0, 1 and 7).
        ProductTypeTable producttype = new ProductTypeTable(DbApplication.Companion.getApplication());
        ArrayList<Long> alert_ids = producttype.getNonDiscountTypeIds();
        //关闭数据库
        producttype.close();

        return alert_ids;
    }

    // 获取属性提成
    public static void applyDiscountAttribute(PosActivityProductEntity posActivityProductEntity) {
        // Both values are assigned on every path below and written back at the end, so the line
        // always leaves with a discount attribute and a sales price.
        double discountAttr;
        double salesPrice;

        // A line with a volume of zero or less skips promotion pricing and gets getSalePrice with
        // a discount attribute of 100.
        if (posActivityProductEntity.getSalesVolumes() > 0) {
            salesPrice = posActivityProductEntity.getOldSalesPrice();
            discountAttr = 100;
            // A price that differs in any way from the old sales price, compared as exact doubles,
            // counts as edited by hand. An edited price blocks both the member price and the fixed
            // promotion price below.
            boolean isEditPrice = posActivityProductEntity.getPrice() != salesPrice;
            // The member price is used only when the line asks for it, its price type is not 1 and
            // the price is not edited.
            if (posActivityProductEntity.isUseMemberPrice() && posActivityProductEntity.getPriceType() != 1 && !isEditPrice) {
                salesPrice = posActivityProductEntity.getMemberPrice();
            }
            PosActivityProductPromotionEntity lPosActivityProductPromotionEntity = posActivityProductEntity.getPosActivityProductPromotionEntity();
            if(lPosActivityProductPromotionEntity!=null){
                ArrayList<GiftAndDiscountProductInfoEntity> giftAndDiscountProductInfoEntities = lPosActivityProductPromotionEntity.getGiftAndDiscountProductInfoEntityArrayList();
                // An empty item list leaves the base or member price in place. The stored position
                // must be a valid index into this list.
                if (giftAndDiscountProductInfoEntities.size() > 0) {
                    GiftAndDiscountProductInfoEntity giftAndDiscountProductInfoEntity = giftAndDiscountProductInfoEntities.get(
                            lPosActivityProductPromotionEntity.getDiscountProductInfoPosition());
                    if (giftAndDiscountProductInfoEntity.isDiscountProduct()) {
                        AttributePriceRuleSetting attributePriceRuleSetting = new AttributePriceRuleFactory().createHolder(new AttributePriceRuleFactory.RuleFactoryKey()).getSetting();
                        // The discounted price wins only when its total with the
                        // Attribute.calculationValue result is lower. Example: old price 100,
                        // member price 90 and a rate of 80 give a discount price of 80; with both
                        // attribute values at 0, 90 > 80, so the line takes 80 with attribute 80.
                        // The rate is used here as stored.
                        double attributeDiscount = Attribute.calculationValue(100, salesPrice, posActivityProductEntity.getProductAttributeRuleEntities(), attributePriceRuleSetting);
                        //折后的属性
                        double discount = giftAndDiscountProductInfoEntity.getPromotionDiscount();
                        double discountPrice = posActivityProductEntity.getOldSalesPrice() * discount / 100;

                        double attributeDiscount2 = Attribute.calculationValue(discount, discountPrice, posActivityProductEntity.getProductAttributeRuleEntities(), attributePriceRuleSetting);

                        if ((salesPrice + attributeDiscount) > (discountPrice + attributeDiscount2)) {
                            salesPrice = discountPrice;
                            discountAttr = discount;
                        }
                    } else if (giftAndDiscountProductInfoEntity.isDiscountPriceProduct()) {
                        // A fixed promotion price replaces the current price only when the price
                        // is not edited and the promotion price is lower. In that case member
                        // pricing is also turned off for the line.
                        if(!isEditPrice && salesPrice> giftAndDiscountProductInfoEntity.getPromotionDiscountPrice()){
                            salesPrice = giftAndDiscountProductInfoEntity.getPromotionDiscountPrice();
                            posActivityProductEntity.setUseMemberPrice(false);
                        }
                    } else if (giftAndDiscountProductInfoEntity.isBuyGiftProduct()) {
                    }
                }
            }
        } else {
            discountAttr = 100;
            salesPrice = posActivityProductEntity.getSalePrice();
        }
        // Unlike applyPromotionPrice, the line's amounts are not recomputed here.
        posActivityProductEntity.setDiscountAttribute(discountAttr);
        posActivityProductEntity.setSalesPrice(salesPrice);
    }

    public static double getActualSalesPrice(PosActivityProductEntity product) {
        // Gift lines return their gift price. The promotion's item applies only when the item list
        // has exactly one entry or the line is flagged for recalculation (loadAndApplyBuyGift sets
        // that flag), and only without member price; otherwise the member or sales price is
        // returned. Example: a sales price of 50 with a discount item of 80 gives 50 * 80 / 100 =
        // 40, while a buy-gift item returns the sales price unchanged.
        PosActivityProductPromotionEntity promotion = product.getPosActivityProductPromotionEntity();
        if (promotion != null) {
            ArrayList<GiftAndDiscountProductInfoEntity> giftAndDiscountProductInfoEntities = promotion.getGiftAndDiscountProductInfoEntityArrayList();
            if (product.isGiftProduct()) {
                return product.getGiftPrice();
            } else if (giftAndDiscountProductInfoEntities != null && (giftAndDiscountProductInfoEntities.size() == 1 || product.isReCalculationValueAmount())) {
                if(!product.isUseMemberPrice()){
                    GiftAndDiscountProductInfoEntity curr = giftAndDiscountProductInfoEntities.get(promotion.getDiscountProductInfoPosition());
                    return curr.isBuyGiftProduct() ?
                            product.getSalesPrice() :
                            curr.isDiscountPriceProduct() ?
                                    curr.getPromotionDiscountPrice()
                                    : product.getSalesPrice() * curr.getPromotionDiscount() / 100;
                }
            }
        }
        return product.isUseMemberPrice() ?
                product.getMemberPrice() :
                product.getSalesPrice();
    }

    public static HashMap<Integer, ArrayList<PromotionEntity>> getVipPromotionsByType(VipEntity vipEntity) {
        // Returns null when the loader gives null. Otherwise the full list is logged first and
        // then passed to groupPromotionsByType with the member.
        ArrayList<PromotionEntity> promotions =PromotionLoader.loadPromotions();
        if (promotions != null) {
            AppLogger.INSTANCE.debugMessage("全部优惠活动" + promotions);
            return groupPromotionsByType(vipEntity, promotions);
        }
        return null;
    }

    //查找第一个订单赠送商品
    public static PosActivityProductEntity findFirstOrderGiftProduct(ArrayList<PosActivityProductEntity> data) {
        // Skips null lines and lines with a volume of zero or less, so an order gift that
        // removeProductEntry has negated is not found. Returns null when no line matches, and the
        // list itself must not be null.
        for (PosActivityProductEntity posActivityProductEntity : data) {
            if (posActivityProductEntity != null && posActivityProductEntity.getSalesVolumes() > 0) {
                if (posActivityProductEntity.getPosActivityProductPromotionEntity() != null
                        && posActivityProductEntity.getPosActivityProductPromotionEntity().isOrderGiftProduct()) {
                    return posActivityProductEntity;
                }
            }
        }
        return null;
    }

    //查找第一个订单赠送商品的ID
    public static long findOrderGiftProductId(ArrayList<PosActivityProductEntity> data) {
        // Runs the same scan as findFirstOrderGiftProduct but returns the line's ID, with 0
        // meaning no line was found.
        for (PosActivityProductEntity posActivityProductEntity : data) {
            if (posActivityProductEntity != null && posActivityProductEntity.getSalesVolumes() > 0) {
                if (posActivityProductEntity.getPosActivityProductPromotionEntity() != null
                        && posActivityProductEntity.getPosActivityProductPromotionEntity().isOrderGiftProduct()) {
                    return posActivityProductEntity.getID();
                }
            }
        }
        return 0;
    }

    private static void clearProductGifts(PosActivityProductEntity lPosActivityProductEntity, PromotionProductSet promotionProductSet) {
        // Runs when a selection is cleared. The product's buy-gift lines are removed only if its
        // bound promotion is a buy-gift one. The product's map entry must exist; its change flag
        // becomes true only if it had a promotion, and then that promotion is cleared.
        PosActivityProductPromotionEntity promotion =getProductPromotion(promotionProductSet.getProductInfoMap(), lPosActivityProductEntity.getID());
        if (promotion != null && promotion.isBuyGiftProduct()) {
            removeGiftsForProduct(lPosActivityProductEntity, promotionProductSet);
        }
        ProductInfoEntity productInfoEntity = promotionProductSet.getProductInfoMap().get(lPosActivityProductEntity.getID());
        productInfoEntity.setChangePromotion(productInfoEntity.getProductPromotionEntity() != null);
        productInfoEntity.setProductPromotionEntity(null);
    }

    // 求买赠商品的数量。
    public static double calculateGiftQuantity(GiftAndDiscountProductInfoEntity giftProduct, ProductInfoEntity productInfoEntity, boolean isBuyGift) {
        // Subtracts the purchases already covered by the gifts granted, then grants giftNum for
        // each further buyNum bought. Example with buy 3 get 1: 7 in the cart with 1 gift granted
        // leaves 7 - 1*3/1 = 4, and floor(4/3) = 1, so 1 more gift. With no gift granted,
        // floor(7/3) = 2 gifts.
        double productsCountInCart = productInfoEntity.getNumberOfProduct() - productInfoEntity.getNumberOfGifts() * giftProduct.getBuyNum() / giftProduct.getGiftNum();
        double giftCount = 0;

        if (isBuyGift && giftProduct.isBuyGiftProduct()) {
            // A remainder between 0 and buyNum gives 0. A negative remainder gives a negative
            // count that takes gifts back: 2 in the cart with 1 gift granted gives 2 - 3 = -1, and
            // floor(-1/3) = -1, so -1 gift.
            if (productsCountInCart >= giftProduct.getBuyNum() || productsCountInCart < 0) {
                double buyRatio = productsCountInCart / giftProduct.getBuyNum();
                int n = 1;
                if (buyRatio != 0) {
                    n = (int) Math.floor(buyRatio);
                }
                double giftTotalCount = giftProduct.getGiftTotalNum();//促销最多可赠送的数量
                double giftEveryCount = giftProduct.getGiftNum();//每满这些起送，就加几个

                giftCount = giftEveryCount * n;
            }
        }

        return giftCount;
    }

    /**
     * 考虑原来的促销，新的促销，以及当前的配置。
     * 如果原来有一个买赠促销，且商品的数量足够多，那么商品的买赠数量应该 >= 1
     *
     * @param lPosActivityProductEntity
     * @param productInfoEntity
     * @param promotionProductPromotionEntity
     */
    private static void addBuyGiftProduct(PosActivityProductEntity lPosActivityProductEntity, ProductInfoEntity productInfoEntity, PosActivityProductPromotionEntity promotionProductPromotionEntity, PromotionProductSet promotionProductSet) {
        // A positive count adds the new gift line to both the gift list and productData. A
        // negative count is taken back from this product's existing buy-product gift lines,
        // walking the gift list from the end so that a removal never shifts an index still to be
        // visited. A null result, meaning no buy-gift promotion or a zero count, goes to
        // resetGiftIfNoLongerValid.
        PosActivityProductEntity posActivityProductEntity = createBuyGiftActivityProduct(
                productInfoEntity, lPosActivityProductEntity,
                promotionProductPromotionEntity);
        if (posActivityProductEntity != null) {
            double giftCount = posActivityProductEntity.getSalesVolumes();
            // The count is passed to addNumberOfGifts even when it is negative, before any gift
            // line is touched.
            productInfoEntity.addNumberOfGifts(giftCount);
            if (giftCount > 0) {
                promotionProductSet.getGiftProductList().add(posActivityProductEntity);
                promotionProductSet.getProductData().add(posActivityProductEntity);
            } else if (promotionProductSet.getGiftProductList().isEmpty()) {

            } else {
                //有送就可以反悔
                for (int i = promotionProductSet.getGiftProductList().size() - 1; i >= 0; i--) {
                    // Only lines with the same product ID are touched. giftCount rises toward zero
                    // as each line is consumed, and once it is no longer negative the loop breaks
                    // at the next matching buy-gift line.
                    PosActivityProductEntity offGift = promotionProductSet.getGiftProductList().get(i);
                    if (offGift.getID() == posActivityProductEntity.getID()) {

                        if (!offGift.isFormBuyProductGift()) {

                        } else if (giftCount >= 0) {
                            break;
                        } else {
                            //买赠的情况下，返回的数量为负数
                            double offSaleVolume = offGift.getSalesVolumes();
                            if (offSaleVolume <= 0) {
                            } else if (Math.abs(giftCount) > offSaleVolume) {
                                // Example: with gift lines of 1 and then 2 at the end of the list
                                // and a count of -3, the last line (2) is removed, leaving -1. The
                                // line of 1 is then removed through the equal case, leaving 0.
                                giftCount = offSaleVolume + giftCount;
                                offGift.setDeleteAll(true);
                                removeProductEntry(promotionProductSet, offGift);
                            } else if (Math.abs(giftCount) == offSaleVolume) {
                                giftCount = offSaleVolume + giftCount;

                                offGift.setDeleteAll(true);
                                removeProductEntry(promotionProductSet, offGift);
                            } else {
                                // Partial take-back: a line of 3 with a count of -1 records a copy
                                // with volume -1 in buyGiftData and sets both the productData
                                // entry and the gift line to 2. giftCount then becomes 2, which
                                // ends the loop at the next match. indexOf needs the gift line to
                                // be present in productData.
                                addProductCopy(offGift, giftCount, promotionProductSet.getBuyGiftData());
                                int index = promotionProductSet.getProductData().indexOf(offGift);
                                PosActivityProductEntity dataGift = promotionProductSet.getProductData().get(index);
                                dataGift.setSalesVolumes(
                                        offSaleVolume + giftCount);
                                offGift.setSalesVolumes(offSaleVolume + giftCount);
                                giftCount = offSaleVolume + giftCount;
                            }
                        }
                    }
                }
            }
        } else {
            // No gift line was produced, so gifts already granted are dropped if the promotion is
            // gone or has changed.
            resetGiftIfNoLongerValid(lPosActivityProductEntity, productInfoEntity, promotionProductPromotionEntity, promotionProductSet);
        }
    }

    @NonNull
    private static HashMap<Integer, ArrayList<PromotionEntity>> groupPromotionsByType(VipEntity vipEntity, ArrayList<PromotionEntity> promotions) {
        // Delegates the grouping to CollectionFilter.groupBy, using a PromotionTypeKeyExtractor
        // and a VipPromotionFilter built from the member.
        return CollectionFilter.INSTANCE.groupBy(promotions, new PromotionTypeKeyExtractor(), new VipPromotionFilter(vipEntity));
    }

    private static void putDiscount(HashMap<Long, Double> promotionDiscountMap, ProductTypeEntity typeEntity,double discount) {
        // Rates are percentages and combine by multiplication: 90 followed by 80 for the same type
        // stores 90 * 80 / 100 = 72.
        if (promotionDiscountMap.containsKey(typeEntity.ID)) {
            promotionDiscountMap.put(typeEntity.ID, promotionDiscountMap.get(typeEntity.ID)*discount/100);
        } else {
            promotionDiscountMap.put(typeEntity.ID, discount);
        }
    }

    /**
     * 生成满减或者折扣优惠信息对象
     *
     * @param promotionEntity
     * @param promotionTypes
     * @return
     */
    public static Promotion buildPromotion(PromotionEntity promotionEntity, int... promotionTypes) {
        // Uses the first requested type that equals the promotion's type and returns null when
        // none matches. Non-discount types keep every fit type ID, including the excluded ones.
        for (int type:promotionTypes) {
            if (type != promotionEntity.getPromotionType()) {
                continue;
            }
            Promotion promotion = new Promotion();
            promotion.setPromotionID(promotionEntity.getID());
            promotion.setPromotionName(promotionEntity.getName());
            ArrayList<Long> productTypeIds = new ArrayList<>();
            ArrayList<ProductTypeEntity> productTypeList = getFitProductTypes(promotionEntity);
            ArrayList<Long> alert_ids = getExcludedTypeIds();

            for (ProductTypeEntity typeEntity :productTypeList) {
                int aPromotionType = type;
                //只有折扣类型排除不参与折扣的分类
                if (isDiscountType(aPromotionType) && alert_ids.contains(typeEntity.ID)) {
                    continue;
                }
                productTypeIds.add(typeEntity.ID);
            }
            // Discount types carry TaxCalculator.getDiscountComplement of the discount plus a
            // minimum buy count. Other types carry the deduct amount plus a minimum buy amount, so
            // each Promotion gets only one kind of threshold.
            if (isDiscountType(type) ) {
                promotion.setPromotion(TaxCalculator.getDiscountComplement(promotionEntity.getDiscount()));
                promotion.setMinBuyNum(promotionEntity.getMinBuyNum());
            }else{
                promotion.setPromotion(promotionEntity.getDeductAmount());
                promotion.setMinBuyAmount(promotionEntity.getMinBuyAmount());
            }
            promotion.setProductIds(productTypeIds);
            return promotion;
        }
        return null;
    }

    public static ProductEntity findProductById(List<ProductEntity> list, long productId) {
        // Linear search that returns the first match. It returns null for a null list or when no
        // non-null entry has the ID.
        if(list!=null){
            for (ProductEntity productEntity : list) {
                if (productEntity != null && productEntity.getID() == productId) {
                    return productEntity;
                }
            }
        }
        return null;
    }

    @SuppressLint("UseSparseArrays")
    public static ProductAmountEntity calculateAmount(PromotionProductSet promotionProductSet,boolean useMemberPrice , boolean isOrderGift ) {
        // Prices must be applied first, because Order.init reads productData and has to see the
        // sales prices and discount attributes that applyPriceRules writes. isOrderGift is passed
        // straight to calculationOrderPrice.
        applyPriceRules(promotionProductSet, useMemberPrice);
        Order order = new Order();
        order.init(promotionProductSet.getProductData());
        order.calculationOrderPrice(isOrderGift);

        ProductAmountEntity productAmountEntity = new ProductAmountEntity();
        // The total comes from calculationActualDiscountPromotion on the order price. The order
        // full-gift amount and the per-discount-type amounts and counts are copied alongside it.
        productAmountEntity.setSumAmountPrice(order.getOrderPrice().calculationActualDiscountPromotion())
                .setOrderFullGiftAmount(order.getOrderFullGiftAmount())
                .setDiscountTypeAmounts(order.getOrderPrice().getDiscountTypeAmounts())
                .setDiscountTypeCount(order.getOrderPrice().getDiscountTypeCount());
        return productAmountEntity;
    }

    // 设置订单赠送
    public static void setOrderGift(PromotionProductSet promotionProductSet,PosActivityProductEntity posActivityProductEntity) {
        // Only the first order-gift line in the gift list is examined. It is kept if it has the
        // given product's ID and removed otherwise, and the loop stops right after, so the removal
        // cannot shift a later index. Passing null removes that line and adds nothing.
        boolean hasOrderGift = false;
        for (int i = 0; i < promotionProductSet.getGiftProductList().size(); i++) {
            PosActivityProductEntity giftProduct = promotionProductSet.getGiftProductList().get(i);
            if (!giftProduct.isFormBuyOrderGift()) {
                continue;
            }
            if (posActivityProductEntity != null && giftProduct.getID() == posActivityProductEntity.getID()) {
                hasOrderGift = true;
            } else {
                removeProductEntry(promotionProductSet, giftProduct);
            }
            break;
        }
        // The new line is appended to both lists only when no matching order gift was found, so a
        // second call with the same product does not add it again.
        if (!hasOrderGift && posActivityProductEntity != null) {
            promotionProductSet.getGiftProductList().add(posActivityProductEntity);
            promotionProductSet.getProductData().add(posActivityProductEntity);
        }
    }
    private static void applyPriceRules(PromotionProductSet promotionProductSet,boolean useMemberPrice) {
        // The attribute rule setting is created once and shared by all lines. Meal-set lines are
        // skipped and keep their current price.
        AttributePriceRuleSetting attributePriceRuleSetting = new AttributePriceRuleFactory().createHolder(new AttributePriceRuleFactory.RuleFactoryKey()).getSetting();
        for (PosActivityProductEntity product : promotionProductSet.getProductData()) {
            if (!product.isProductOfMealSet()) {
                applyPromotionPrice(promotionProductSet.getProductInfoMap(), useMemberPrice, product, attributePriceRuleSetting);
            }
        }
    }
    public static void applyPromotionPrice(HashMap<Long, ProductInfoEntity> productVIPMap, boolean useMemberPrice, PosActivityProductEntity product, AttributePriceRuleSetting attributePriceRuleSetting) {
        double priceWithVip;
        double newDiscount;
        // Makes the same price choice as applyDiscountAttribute. It also updates the line's
        // promotion binding from productInfoMap and recomputes the amounts at the end.
        if(product.getSalesVolumes() >0 ){
            //如果vip促销，应该用vip价来计算，否则无需计算vip价
            priceWithVip = product.getOldSalesPrice();
            newDiscount = 100;
            //如果用户先切换vip再修改价格，否则使用会员价
            boolean isEditPrice = product.getPrice() != priceWithVip;
            if(useMemberPrice && product.getPriceType()!= 1
                    && !isEditPrice) {
                priceWithVip = product.getMemberPrice();
            }
            // A line with no map entry keeps the base or member price at attribute 100, and its
            // binding is left as it is.
            if(productVIPMap!=null&&productVIPMap.containsKey(product.getID())){
                ProductInfoEntity productInfoEntity = productVIPMap.get(product.getID());

                if(productInfoEntity!=null){
                    // An order gift line whose entry has no promotion keeps its binding. Any other
                    // line whose entry has no promotion is unbound and flagged as changed.
                    if (productInfoEntity.getProductPromotionEntity() == null && product.isFormBuyOrderGift()) {
                        //订单赠送入口不处理
                    } else if (productInfoEntity.getProductPromotionEntity() == null) {
                        product.setChangePromotion(true);
                        product.setPosActivityProductPromotionEntity(null);
                    } else if (productInfoEntity.getProductPromotionEntity() != null) {
                        //促销
                        PosActivityProductPromotionEntity promotion = productInfoEntity.getProductPromotionEntity();
                        // The position must index into the item list. The binding is updated
                        // before pricing, so the line carries the promotion it is priced with.
                        GiftAndDiscountProductInfoEntity giftItem = promotion.getGiftAndDiscountProductInfoEntityArrayList()
                                .get(promotion.getDiscountProductInfoPosition());
                        //product.setChangePromotion 判断状态是否改变,在设置promotion
                        updatePromotionBinding(product, productInfoEntity, promotion);
                        if(giftItem.isDiscountProduct()){
                            //均选择比较低的金额。属性不能重复计算提成
                            double attributeDiscount1=Attribute.calculationValue(100, priceWithVip, product.getProductAttributeRuleEntities(), attributePriceRuleSetting);
                            // Here the stored rate first goes through
                            // TaxCalculator.getDiscountComplement. After that, the lower of the
                            // two price-plus-attribute totals wins, as in applyDiscountAttribute.
                            double discount = TaxCalculator.getDiscountComplement(giftItem.getPromotionDiscount());
                            double pricePromotiond = product.getOldSalesPrice() * discount / 100;
                            double attributeDiscount2=Attribute.calculationValue(discount, pricePromotiond, product.getProductAttributeRuleEntities(), attributePriceRuleSetting);
                            //促销+属性和VIP+属性，取低
                            if((priceWithVip+attributeDiscount1)>(pricePromotiond+attributeDiscount2)){
                                newDiscount = discount;
                                priceWithVip = pricePromotiond;
                            }
                        }else if(giftItem.isDiscountPriceProduct()){
                            // A fixed promotion price applies only to unedited lines and only when
                            // it is lower. Here the member flag is left unchanged.
                            if(!isEditPrice && priceWithVip> giftItem.getPromotionDiscountPrice()){
                                priceWithVip = giftItem.getPromotionDiscountPrice();
                            }
                        }else if(giftItem.isBuyGiftProduct()){
                            //满赠等处理独立，这无
                        }
                    }
                }
            }
        }else{
            priceWithVip = product.getSalePrice();
            newDiscount = 100;
        }
        product.setDiscountAttribute(newDiscount);
        product.setSalesPrice(priceWithVip);
        // The amounts are recomputed from the price and attribute just written.
        product.calculationValueAmount();
    }

    private static void updatePromotionBinding(PosActivityProductEntity product, ProductInfoEntity productInfoEntity, PosActivityProductPromotionEntity promotion) {
        // The first case rebinds when the map entry is flagged as changed and the line is either
        // unbound or a non-gift line with a positive volume. The second case binds an unbound,
        // positive-volume line to a non-gift promotion even without the flag, and sets the flag so
        // the binding counts as a change. Lines that match neither case keep their binding.
        if (productInfoEntity.isChangePromotion() &&
                (product.getPosActivityProductPromotionEntity() == null
                //重复绑定
                || (product.getPosActivityProductPromotionEntity() != null && !product.isGiftProduct() && product.getSalesVolumes() > 0)
        )
        ) {
            product.setChangePromotion(productInfoEntity.isChangePromotion());
            product.setPosActivityProductPromotionEntity(promotion);
        } else if (product.getPosActivityProductPromotionEntity() == null &&
                (productInfoEntity.getProductPromotionEntity() != null && !productInfoEntity.getProductPromotionEntity().isGiftProduct()) &&
                (product.getSalesVolumes() > 0)
        ) {
            //满赠没选,但是优惠信息已经保存
            productInfoEntity.setChangePromotion(true);
            product.setChangePromotion(productInfoEntity.isChangePromotion());
            product.setPosActivityProductPromotionEntity(promotion);
        }
    }

    // region 应用选择的项

    public static void applySelectableItems(HashMap<Integer, HashMap<Integer, SelectableProductItem>> selectableItems, VipEntity vipEntity, PromotionProductSet promotionProductSet) {
        // Only items of type 3 or 5 are applied, and the outer key is never read.
        for (Map.Entry<Integer, HashMap<Integer, SelectableProductItem>> selectableItem: selectableItems.entrySet()) {
            for (Map.Entry<Integer,SelectableProductItem> item : selectableItem.getValue().entrySet()) {
                SelectableProductItem selectableProductItem = item.getValue();
                if(selectableProductItem.getItemType()==3 || selectableProductItem.getItemType()==5){
                    applySelectableItem(selectableProductItem, vipEntity, promotionProductSet);
                }
            }
        }
    }

    public static void applySelectableItem(SelectableProductItem selectableProductItem, VipEntity vipEntity, PromotionProductSet promotionProductSet) {
        // The item's getQuantity value is used as an index into productData. The selection is
        // applied only if the line at that index has the item's product ID and is neither a gift
        // nor an order gift line.
        PosActivityProductEntity lPosActivityProductEntity = promotionProductSet.getProductData().get(selectableProductItem.getQuantity());
        PosActivityProductPromotionEntity posActivityProductPromotionEntity= lPosActivityProductEntity.getPosActivityProductPromotionEntity();
        if (selectableProductItem.getProductID() == lPosActivityProductEntity.getID()
                && isPromotionEmptyOrNonGift(posActivityProductPromotionEntity)) {
            applyItemSelection(selectableProductItem, vipEntity, lPosActivityProductEntity, promotionProductSet);
        }

        //商品直接改成0，同时干掉送的商品
        if(isPromotionEmptyOrNonGift(posActivityProductPromotionEntity)){
            // Uses the promotion read at the top, before applyItemSelection ran. If the product's
            // count has dropped to 0 while gifts remain, the gift count is reset and its
            // buy-product gift lines are removed; the map entry must exist.
            ProductInfoEntity productInfoEntity = promotionProductSet.getProductInfoMap().get(lPosActivityProductEntity.getID());
            if (productInfoEntity.getNumberOfProduct() == 0 && productInfoEntity.getNumberOfGifts() > 0) {
                productInfoEntity.setNumberOfGifts(0);
                //取消这些买赠
                removeGiftsForProduct(lPosActivityProductEntity, promotionProductSet);
            }
        }
    }

    private static void applyItemSelection(SelectableProductItem selectableProductItem, VipEntity vipEntity, PosActivityProductEntity lPosActivityProductEntity, PromotionProductSet promotionProductSet) {
        // A cleared selection drops the product's promotion and gifts, while a set selection loads
        // and applies the promotion.
        if (!selectableProductItem.isSelectState()) {
            clearProductGifts(lPosActivityProductEntity, promotionProductSet);
        } else {
            loadAndApplyBuyGift(selectableProductItem, lPosActivityProductEntity, vipEntity, promotionProductSet);
        }
    }

    private static boolean isPromotionEmptyOrNonGift(PosActivityProductPromotionEntity promotion) {
        return (promotion == null
                || (!promotion.isOrderGiftProduct() && !promotion.isGiftProduct()));
    }

    private static void loadAndApplyBuyGift(SelectableProductItem selectableProductItem, PosActivityProductEntity lPosActivityProductEntity, VipEntity vipEntity, PromotionProductSet promotionProductSet) {
        // Nothing changes when no promotion is loaded for this product and member, or when the
        // loaded promotion has no items.
        PosActivityProductPromotionEntity promotionProductPromotionEntity = PromotionLoader.loadActivityProductPromotion(
                lPosActivityProductEntity.getID(), vipEntity);
        if (promotionProductPromotionEntity == null) {
            return;
        }

        List<GiftAndDiscountProductInfoEntity> giftItems = promotionProductPromotionEntity.getGiftAndDiscountProductInfoEntityArrayList();
        if (giftItems == null || giftItems.isEmpty()) {
            return;
        }

        // The selected item's flags, position and promotion ID are copied onto the loaded
        // promotion, and the line is flagged for recalculation and change. The promotion is bound
        // before addBuyGiftProduct runs, because that call reads the map entry that
        // bindProductPromotion creates when it is missing.
        fillPromotionItem(selectableProductItem, promotionProductPromotionEntity);
        lPosActivityProductEntity.setReCalculationValueAmount(true);
        lPosActivityProductEntity.setChangePromotion(true);
        bindProductPromotion(promotionProductSet.getProductInfoMap(), lPosActivityProductEntity.getID(), promotionProductPromotionEntity);
        ProductInfoEntity productInfoEntity = promotionProductSet.getProductInfoMap().get(lPosActivityProductEntity.getID());
        addBuyGiftProduct(lPosActivityProductEntity, productInfoEntity, promotionProductPromotionEntity, promotionProductSet);
    }

    private static void fillPromotionItem(SelectableProductItem selectableProductItem, PosActivityProductPromotionEntity promotionProductPromotionEntity) {
        // The setters chain. The promotion counts as a product promotion exactly when the chosen
        // item is not a buy-gift one.
        promotionProductPromotionEntity.setDiscountProduct(selectableProductItem.getItem().isDiscountProduct()).setDiscountPriceProduct(selectableProductItem.getItem().isDiscountPriceProduct()).setBuyGiftProduct(selectableProductItem.getItem().isBuyGiftProduct()).setDiscountProductInfoPosition(selectableProductItem.getPosition()).setPromotionID(selectableProductItem.getItem().getPromotionID()).setProductPromotion(!selectableProductItem.getItem().isBuyGiftProduct());
    }

    private static void removeGiftsForProduct(PosActivityProductEntity lPosActivityProductEntity, PromotionProductSet promotionProductSet) {
        // i steps back after each removal, because removeProductEntry drops the entry from this
        // same list and the next entry moves into slot i. Only lines with this product ID that
        // came from a buy-product gift are removed, so order gifts stay.
        for (int i = 0; i < promotionProductSet.getGiftProductList().size(); i++) {
            PosActivityProductEntity item = promotionProductSet.getGiftProductList().get(i);
            if (item.getID() == lPosActivityProductEntity.getID() && item.isFormBuyProductGift()) {
                item.setDeleteAll(true);
                removeProductEntry(promotionProductSet, item);
                i--;
            }
        }
        // The gift count is reset even when no line was removed, and the map entry must exist.
        ProductInfoEntity productInfoEntity = promotionProductSet.getProductInfoMap().get(lPosActivityProductEntity.getID());
        productInfoEntity.setNumberOfGifts(0);
    }

    private static void resetGiftIfNoLongerValid(
            PosActivityProductEntity lPosActivityProductEntity,
            ProductInfoEntity productInfoEntity,
            PosActivityProductPromotionEntity promotionProductPromotionEntity,
            PromotionProductSet promotionProductSet) {
        // Acts when there is no promotion, or when gifts were granted and the entry says the
        // promotion changed. The count is then zeroed and each buy-product gift line with this
        // product ID is removed, stepping i back as in removeGiftsForProduct.
        if (promotionProductPromotionEntity == null ||
                (productInfoEntity.getNumberOfGifts() > 0 && productInfoEntity.isChangePromotion())) {
            //有礼品的话，且选现order Gift 或者 选了其他值的
            productInfoEntity.setNumberOfGifts(0);
            for (int i = 0; i < promotionProductSet.getGiftProductList().size(); i++) {
                PosActivityProductEntity item = promotionProductSet.getGiftProductList().get(i);
                if (item.getID() == lPosActivityProductEntity.getID() && item.isFormBuyProductGift()) {
                    removeProductEntry(promotionProductSet, item);
                    i--;
                }
            }
        }
    }

    // 清理和在适当的情况下撤消产品条目
    public static void removeProductEntry(PromotionProductSet promotionProductSet,PosActivityProductEntity posActivityProductEntity) {
        // Removes the line by equals from both productData and the gift list. The volume is
        // negated before the copy is made, so a volume of 2 becomes -2 and the record carries -2.
        // Negating is not idempotent: a second call on the same line flips the sign back.
        promotionProductSet.getProductData().remove(posActivityProductEntity);
        posActivityProductEntity.setDeleteAll(true);

//        如果是在订单中，则原单要退货，新单要扣货。所以，需要加一条记录
        posActivityProductEntity.setSalesVolumes(-posActivityProductEntity.getSalesVolumes());
        if (posActivityProductEntity.isFromPendingOrder()) {
            addProductCopy(posActivityProductEntity, posActivityProductEntity.getSalesVolumes(), promotionProductSet.getBuyGiftData());
        }
        //        如果不是在订单中，则直接从订单中删除，不增加新的记录，即不用将销量更新为0
        promotionProductSet.getGiftProductList().remove(posActivityProductEntity);

    }

    private static void addProductCopy(PosActivityProductEntity posActivityProductEntity, double giftCount,ArrayList<PosActivityProductEntity> buyGiftData) {
        // Builds the record with the copy constructor, then copies the pack flag, date time, item
        // number, oid, tax list and promotion explicitly. Its volume is the count passed in, which
        // both callers here pass as a negative value.
        PosActivityProductEntity posActivityProductEntity2 = new PosActivityProductEntity(posActivityProductEntity);
        posActivityProductEntity2.setPack(posActivityProductEntity.isPack());

        posActivityProductEntity2.setSalesVolumes(giftCount);
        posActivityProductEntity2.setDateTime(posActivityProductEntity.getDateTime());
        posActivityProductEntity2.setsItemNo(posActivityProductEntity.getsItemNo());
        posActivityProductEntity2.setOid(posActivityProductEntity.getOid());
        posActivityProductEntity2.setTaxList(posActivityProductEntity.getTaxList());
        posActivityProductEntity2.setPosActivityProductPromotionEntity(posActivityProductEntity.getPosActivityProductPromotionEntity());

        buyGiftData.add(posActivityProductEntity2);
    }

    // endregion 应用选择的项

    // 绑定产品和产品优惠的值
    public static void bindProductPromotion(HashMap<Long, ProductInfoEntity> productInfoEntityHashMap,long id,PosActivityProductPromotionEntity productPromotionEntity) {
        // An existing entry is flagged as changed only when the promotion differs by ID or by
        // being null. A new entry is always flagged as changed.
        if (productInfoEntityHashMap.containsKey(id)) {
            ProductInfoEntity productInfoEntity = productInfoEntityHashMap.get(id);
            productInfoEntity.setChangePromotion(!isSamePromotion(productPromotionEntity, productInfoEntity.getProductPromotionEntity()));
            productInfoEntity.setProductPromotionEntity(productPromotionEntity);
        } else {
            ProductInfoEntity productInfoEntity = new ProductInfoEntity();
            productInfoEntity.setProductPromotionEntity(productPromotionEntity);
            productInfoEntity.setChangePromotion(true);
            productInfoEntityHashMap.put(id, productInfoEntity);
        }
    }

    private static boolean isSamePromotion(PosActivityProductPromotionEntity productPromotionEntity, PosActivityProductPromotionEntity productPromotionEntity2) {
        // Two nulls count as the same and one null as different. Two promotions match on their
        // promotion ID alone.
        return (productPromotionEntity2 == null && productPromotionEntity == null)
                || (productPromotionEntity2 != null && productPromotionEntity != null && productPromotionEntity2.getPromotionID() == productPromotionEntity.getPromotionID());
    }

    //获取促销
    public static PosActivityProductPromotionEntity getProductPromotion(HashMap<Long, ProductInfoEntity> productVIPMap, long productId) {
        // Returns null both for a missing entry and for an entry with no promotion.
        if (productVIPMap.containsKey(productId)) {
            return productVIPMap.get(productId).getProductPromotionEntity();
        } else {
            return null;
        }
    }



    // 移除订单赠送商品
    public static void removeOrderGifts(PromotionProductSet promotionProductSet) {
        // Removes each order-gift line, stepping i back because removeProductEntry shrinks this
        // list.
        for (int i = 0; i < promotionProductSet.getGiftProductList().size(); i++) {
            PosActivityProductEntity posActivityProductEntity = promotionProductSet.getGiftProductList().get(i);
            if (posActivityProductEntity.isFormBuyOrderGift()) {
                removeProductEntry(promotionProductSet,posActivityProductEntity);
                i--;
            }
        }
    }

    public static void collectPromotionIds(int matchTypes, PromotionStatePreservationOrderEntity item, PromotionIdLists details) {
        // Unselected items add nothing. The type sets 0/1/7, 2/8 and 4 do not overlap, so an ID
        // lands in at most one list and other types are ignored. Discount types go to the
        // getGiftIds list.
        if (!item.isSelectState()) {
            return;
        }
        if (isDiscountType(matchTypes)) {
            details.getGiftIds().add(item.getPromotionEntity().getID());
        } else if (isOrderGiftType(matchTypes)) {
            details.getOrderGiftIds().add(item.getPromotionEntity().getID());
        } else if (isBuyGiftType(matchTypes)) {
            details.getBuyGiftIds().add(item.getPromotionEntity().getID());
        }
    }

    /**
     * Types 0, 1 and 7. The builders use this test to choose between a rate and a deduction and to
     * apply the non-discount type exclusion.
     */
    public static boolean isDiscountType(int type) {
        return  type == 0
                || type == 1
                || type == 7;
    }

    public static boolean isBuyGiftType(int type) {
        return  type == 4;
    }

    public static boolean isOrderGiftType(int type) {
        // Types 2 and 8, which the order builders treat as deduction promotions.
        return  type == 2
                || type == 8;
    }
    // endregion 公用方法
}
