/*
 * Builds the promotion rows shown for a cart and keeps saved promotion choices in step with the
 * cart's products. calculatePromotions first computes the cart amounts through PromotionTypeUtil.
 * It then appends per-product gift and discount groups through addGiftProducts, and then appends
 * rows for the member's type 4 promotions through addPromotionItems, where isPromotionUnmet and
 * sumFitAmounts decide whether each row is enabled. applyPromotionStates works the other way: it
 * replays the saved per-type state maps into the product set, installing or removing the order
 * gift, and refills promotionIdLists. The caller's lists and maps are changed in place and are
 * shared with PromotionSelectionHelper, which writes the saved states and uses buildGiftProduct.
 */
package com.ixsalia.main.promotion;

import com.ixsalia.util.CommonUtil;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.R;
import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.db.entity.ProductAmountEntity;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.db.entity.ProductTypeEntity;
import com.ixsalia.db.entity.PromotionStatePreservationOrderEntity;
import com.ixsalia.db.entity.VipEntity;
import com.ixsalia.db.entity.SelectableProductItem;
import com.ixsalia.db.promotion.entity.GiftAndDiscountProductInfoEntity;
import com.ixsalia.db.promotion.entity.PosActivityProductPromotionEntity;
import com.ixsalia.db.promotion.entity.ProductInfoEntity;
import com.ixsalia.db.promotion.entity.PromotionEntity;
import com.ixsalia.db.promotion.entity.PromotionIdLists;
import com.ixsalia.db.promotion.entity.PromotionProductSet;
import com.ixsalia.db.promotionprice.PromotionLoader;
import com.ixsalia.db.promotionprice.PromotionTypeUtil;
import com.ixsalia.db.businessmodel.ProductBusinessModel;
import com.ixsalia.db.tablemodel.TaxTable;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PromotionGiftHelper {

    /**
     * Walks the product set and appends a group for each product that has a non-gift promotion
     * with gift or discount entries: one header row of type -1, then one row per entry. It returns
     * true once any group has been appended. filterProductIds is read to skip products that were
     * already handled and is extended with every product that gets a group, so a second call with
     * the same set appends nothing. The promotion found in the cart's product info map is
     * preferred; otherwise it is loaded for the member, and hasProduct stays false, so none of
     * that product's rows can be selected.
     */
    public static boolean addGiftProducts(
            Set<Long> filterProductIds,
            ArrayList<PosPromotionItem> posPromotionItemList,
            VipEntity vipEntity,
            boolean restoreSelection,
            HashMap<Integer, HashMap<Integer, SelectableProductItem>> mapSelectedItem,
            PromotionProductSet promotionProductSet) {
        boolean hasGiftAdded = false;

        // The loop index i becomes each row's group index, so group indices are positions in
        // getProductData and include skipped products; for example, if product 0 is skipped,
        // product 1's rows carry group 1 and group 0 has no rows.
        for (int i = 0; i < promotionProductSet.getProductData().size(); i++) {
            PosActivityProductEntity posActivityProductEntity = promotionProductSet.getProductData().get(i);
            // 赠品商品不可用于再次匹配赠送促销。
            if (posActivityProductEntity.getPosActivityProductPromotionEntity() != null && posActivityProductEntity.isGiftProduct()) {
                continue;
            }

            // 先从商品信息中查找可用的促销信息。
            boolean hasProduct = false;
            PosActivityProductPromotionEntity iProductPromotionEntity = null;
            ProductInfoEntity productInfoEntity = null;

            if (promotionProductSet.getProductInfoMap().containsKey(posActivityProductEntity.getID())) {// 购物车是否拥有此商品
                productInfoEntity = promotionProductSet.getProductInfoMap().get(posActivityProductEntity.getID());
                if (productInfoEntity.getProductPromotionEntity() != null) {
                    iProductPromotionEntity = productInfoEntity.getProductPromotionEntity();
                    hasProduct = true;
                }
            }

            // 找不到时，按会员加载商品的促销信息。
            if (iProductPromotionEntity == null) {
                // This load happens before the filter check below, so it also runs for products
                // that are then skipped as already handled or as category 3.
                iProductPromotionEntity = PromotionLoader.loadActivityProductPromotion(posActivityProductEntity.getID(), vipEntity);
            }

            // 跳过已处理过的商品和类别为3的商品。
            if (filterProductIds.contains(posActivityProductEntity.getID()) ||
                    posActivityProductEntity.getCategory() == 3) {
                continue;
            }

            // 只有拥有促销信息，且促销信息不为赠送产品的情况下，才尝试进行处理。
            if (iProductPromotionEntity == null || iProductPromotionEntity.isGiftProduct()) {
                continue;
            }

            // 要求存在赠送信息。
            ArrayList<GiftAndDiscountProductInfoEntity> saleList = iProductPromotionEntity.getGiftAndDiscountProductInfoEntityArrayList();
            if (saleList == null || saleList.isEmpty()) {
                continue;
            }

            hasGiftAdded = true;
            // 促销项--公用项
            PosPromotionItem headerItem = new PosPromotionItem();
            // The id is recorded before the rows are built, so later calls that share this set
            // skip the product even if it is still in the cart.
            filterProductIds.add(posActivityProductEntity.getID());

            // 促销项基本信息
            headerItem.setItemType(-1);
            headerItem.setProductName(posActivityProductEntity.getName());
            posPromotionItemList.add(headerItem);

            // 促销项列表
            ArrayList<Integer> promotionItems = new ArrayList<Integer>();
            for (int j = 0; j < saleList.size(); j++) {
                promotionItems.add(posPromotionItemList.size() + j);
            }
            for (int j = 0; j < saleList.size(); j++) {
                GiftAndDiscountProductInfoEntity giftAndDiscountProductInfoEntity = saleList.get(j);
                PosPromotionItem posPromotionItem = new PosPromotionItem();

                // 设置促销是否选中情况
                if (giftAndDiscountProductInfoEntity.isDiscountProduct() || giftAndDiscountProductInfoEntity.isDiscountPriceProduct()) {
                    // A discount row is selected and selectable only when its entry's promotion id
                    // equals the product's current promotion id and that promotion came from the
                    // cart info map; otherwise both flags are false, so the row cannot be chosen.
                    boolean selectState = iProductPromotionEntity.getPromotionID() == giftAndDiscountProductInfoEntity.getPromotionID() && hasProduct;
                    posPromotionItem.setSelected(selectState);
                    posPromotionItem.setSelectable(selectState);
                    posPromotionItem.setItemType(3);
                } else {
                    // 赠送项关联的商品为当前商品
                    ArrayList<ProductEntity> giftList = new ArrayList<ProductEntity>();
                    giftList.add(posActivityProductEntity);

                    // The gift row is disabled when the product has no cart info entry or its cart
                    // quantity is below the entry's buy number; for example, 2 in the cart against
                    // a buy number of 3 disables it, while 3 enables it.
                    boolean disabled = (productInfoEntity == null || productInfoEntity.getNumberOfProduct() < giftAndDiscountProductInfoEntity.getBuyNum());
                    boolean selectState = iProductPromotionEntity.getPromotionID() == giftAndDiscountProductInfoEntity.getPromotionID() && hasProduct;
                    posPromotionItem.setSelected(selectState);
                    posPromotionItem.setSelectable(selectState);
                    posPromotionItem.setItemType(5);
                    posPromotionItem.setProductEntities(giftList);
                    posPromotionItem.setDisabled(disabled);
                }

                // 促销项基本信息
                posPromotionItem.setHasIgnorePromotion(iProductPromotionEntity.isHasIgnorePromotion());
                posPromotionItem.setGroupIndex(i);

                // 设置促销实体
                posPromotionItem.setGiftAndDiscountProductInfoEntity(giftAndDiscountProductInfoEntity);
                // 设置赠送项在列表中的序号
                posPromotionItem.setProductCount(j);

                // 刷新MULTI位置
                posPromotionItem.setProductMultipleItemIndex(posPromotionItemList.size());
                posPromotionItem.setProductMultipleItemListIndex(promotionItems);

                posPromotionItem.setProductId(posActivityProductEntity.getID());

                // 记录已选中的赠送项
                if (restoreSelection && posPromotionItem.isSelected()) {
                    recordGiftSelection(mapSelectedItem, posPromotionItem);
                }

                posPromotionItemList.add(posPromotionItem);
            }
        }

        return hasGiftAdded;
    }

    /**
     * Replaces whatever was stored for the row's group with a map holding one entry, keyed by the
     * row's index within the group. Each group therefore keeps at most one choice, and that choice
     * is always marked selected. Position holds the in-group index and quantity holds the group
     * index, which is the same layout that PromotionSelectionHelper.updateProductSelection writes.
     */
    private static void recordGiftSelection(
            HashMap<Integer, HashMap<Integer, SelectableProductItem>> selectedItems,
            PosPromotionItem posPromotionItem) {
        if (selectedItems.containsKey(posPromotionItem.getGroupIndex())) {
            selectedItems.remove(posPromotionItem.getGroupIndex());
        }
        HashMap<Integer, SelectableProductItem> items = new HashMap<>();
        Integer key = posPromotionItem.getProductCount();
        SelectableProductItem item = new SelectableProductItem();
        item.setItem(posPromotionItem.getGiftAndDiscountProductInfoEntity());
        item.setItemType(posPromotionItem.getItemType());
        item.setPosition(posPromotionItem.getProductCount());
        item.setQuantity(posPromotionItem.getGroupIndex());
        item.setSelectState(true);
        item.setProductID(posPromotionItem.getProductId());
        items.put(key, item);
        selectedItems.put(posPromotionItem.getGroupIndex(), items);
    }

    /**
     * Totals the amounts and the counts of the product types that the promotion applies to. When
     * the promotion lists fit types, only those type ids are summed, and type 500000 and the id
     * parsed from ToastUtil.getDefaultProductTypeId stand in for each other when the exact id is
     * missing. For example, fit types [A, 500000] with amounts {A: 30, default id: 20} give 50.
     * When the promotion lists no fit types, every entry of both maps is summed.
     */
    private static PromotionAmountSummary sumFitAmounts(PromotionEntity promotionEntity, HashMap<Long, Double> mapDiscountType, HashMap<Long, Double> mapDiscountTypeCount) {
        long offlineId = StringUtils.parseLong(ToastUtil.getDefaultProductTypeId());
        double totalAmount = 0;
        double totalNum = 0;

        ArrayList<ProductTypeEntity> fitProductType = promotionEntity.getFitProductType();
        ArrayList<ProductTypeEntity> fitTypes = promotionEntity.getFitProductType();
        if (fitTypes != null && !fitProductType.isEmpty()) {
            for (ProductTypeEntity fitProductType2 : fitProductType) {
                if (mapDiscountType.containsKey(fitProductType2.ID)) {
                    totalAmount += mapDiscountType.get(fitProductType2.ID);
                } else if (fitProductType2.ID == 500000L && mapDiscountType.containsKey(offlineId)) {
                    totalAmount += mapDiscountType.get(offlineId);
                } else if (fitProductType2.ID == offlineId && mapDiscountType.containsKey(500000L)) {
                    totalAmount += mapDiscountType.get(500000L);
                }

                // Counts are matched separately from amounts, so a type can add to one total and
                // not to the other when it appears in only one of the maps.
                if (mapDiscountTypeCount.containsKey(fitProductType2.ID)) {
                    totalNum += mapDiscountTypeCount.get(fitProductType2.ID);
                } else if (fitProductType2.ID == 500000L && mapDiscountTypeCount.containsKey(offlineId)) {
                    totalNum += mapDiscountTypeCount.get(offlineId);
                } else if (fitProductType2.ID == offlineId && mapDiscountTypeCount.containsKey(500000L)) {
                    totalNum += mapDiscountTypeCount.get(500000L);
                }
            }
        } else {
            // Without fit types the promotion applies to the whole cart, so all amounts and all
            // counts are added.
            for (Map.Entry<Long, Double> entry : mapDiscountType.entrySet()) {
                totalAmount += entry.getValue();
            }
            for (Map.Entry<Long, Double> entry : mapDiscountTypeCount.entrySet()) {
                totalNum += entry.getValue();
            }
        }
        final PromotionGiftHelper.PromotionAmountSummary result = new PromotionAmountSummary();
        result.totalAmount = totalAmount;
        result.totalNum = totalNum;
        return result;
    }

    /**
     * Returns true whenever the member's promotion map is non-empty, even when it holds no type 4
     * list and no rows are appended. Only type 4 promotions are turned into rows here. A
     * ProductBusinessModel is opened just for that step and closed after it to look up the gift
     * products.
     */
    public static boolean addPromotionItems(final long productId, PromotionIdLists promotionIdLists,
                                            ArrayList<PosPromotionItem> posPromotionItemList,
                                            HashMap<Integer, ArrayList<PromotionEntity>> mapPromotions,
                                            ProductAmountEntity productAmountEntity,
                                            HashMap<Integer, HashMap<Long, PromotionStatePreservationOrderEntity>> mapPromotionStatePreservationOrderEntity) {
        boolean hasAddedPromotions = mapPromotions != null && !mapPromotions.isEmpty();

        if (hasAddedPromotions && mapPromotions.containsKey(4)) {
            ProductBusinessModel businessModel = new ProductBusinessModel(RootApplication.getApplication());
            addPromotionsOfType(productId, promotionIdLists, posPromotionItemList, businessModel, mapPromotions, 4, productAmountEntity, mapPromotionStatePreservationOrderEntity);
            businessModel.close();
        }
        return hasAddedPromotions;
    }

    /**
     * Appends one row per promotion of the given type, all sharing one position list built the
     * same way as in addGiftProducts. A promotion whose id is in promotionIdLists for its type
     * counts as previously chosen: it is selected when its threshold is met, and when the
     * threshold is unmet it is shown disabled and unselected, and its saved state and id are
     * dropped. Any other promotion stays unselected, is disabled when unmet, and its saved state,
     * if present, is marked unselected with its product cleared.
     */
    private static void addPromotionsOfType(long productId, PromotionIdLists promotionIdLists,
                                            ArrayList<PosPromotionItem> posPromotionItemList,
                                            ProductBusinessModel businessModel2,
                                            HashMap<Integer, ArrayList<PromotionEntity>> mapPromotions,
                                            int promotionType,
                                            ProductAmountEntity productAmountEntity,
                                            HashMap<Integer, HashMap<Long, PromotionStatePreservationOrderEntity>> mapPromotionStatePreservationOrderEntity) {
        HashMap<Long, PromotionStatePreservationOrderEntity> preservedStateByType = null;
        if (mapPromotionStatePreservationOrderEntity != null && mapPromotionStatePreservationOrderEntity.containsKey(promotionType)) {
            preservedStateByType = mapPromotionStatePreservationOrderEntity.get(promotionType);
        }
        // The caller only reaches this after checking that the key exists, so the list lookup has
        // an entry here.
        ArrayList<PromotionEntity> promotionEntityList = mapPromotions.get(promotionType);
        ArrayList<Integer> promotionItems = new ArrayList<>();
        for (int j = 0; j < promotionEntityList.size(); j++) {
            promotionItems.add(posPromotionItemList.size() + j);
        }
        for (PromotionEntity promotion : promotionEntityList) {
            // 获取该促销类型的促销id
            ArrayList<Long> ids = null;
            if (promotionIdLists != null) {
                ids = promotionIdLists.getIdsByType(promotion.getPromotionType());
            }
            PosPromotionItem posPromotionItem = new PosPromotionItem();
            // 设置促销类型
            posPromotionItem.setItemType(promotion.getPromotionType());
            // 设置促销实体
            posPromotionItem.setPromotionEntity(promotion);
            // 刷新MULTI位置
            posPromotionItem.setProductMultipleItemIndex(posPromotionItemList.size());
            posPromotionItem.setProductMultipleItemListIndex(promotionItems);
            if (ids != null && ids.contains(promotion.getID())) {
                // true means the threshold is not reached; the row is still selectable so that the
                // user can see it, but it is disabled and not selected.
                boolean status = isPromotionUnmet(productAmountEntity, promotion);
                // 设置goods_receipt_ORDER_GIFT选中情况
                posPromotionItem.setSelected(!status);
                posPromotionItem.setSelectable(true);
                posPromotionItem.setDisabled(status);
                if (status && preservedStateByType != null && preservedStateByType.containsKey(promotion.getID())) {
                    preservedStateByType.get(promotion.getID()).setSelectState(false);
                    // The saved state and the id are both removed so that an unmet promotion is no
                    // longer treated as chosen on the next pass or when states are replayed.
                    mapPromotionStatePreservationOrderEntity.get(promotion.getPromotionType()).remove(promotion.getID());
                    ids.remove(promotion.getID());
                }
            } else {
                // 设置goods_receipt_ORDER_GIFT是否可用
                posPromotionItem.setDisabled(isPromotionUnmet(productAmountEntity, promotion));
                if (preservedStateByType != null && preservedStateByType.containsKey(promotion.getID())) {
                    preservedStateByType.get(promotion.getID()).setSelectState(false).setProductEntity(null);
                }
            }

            // 设置goods_receipt_ORDER_GIFT选择的产品
            List<ProductEntity> productEntities = businessModel2.getProductsByIds(promotion.getGiftProduct().getProductIds());
            // 选中时记录当前商品id，否则为0
            posPromotionItem.setProductId(posPromotionItem.isSelected() ? productId : 0L);
            posPromotionItem.setProductEntities(productEntities);
            posPromotionItemList.add(posPromotionItem);
        }
    }

    /**
     * Returns true when the cart does not reach the promotion's threshold. Buy-gift types need
     * both the fit amount and the fit count at or above their minimums; for example, an amount of
     * 80 against a minimum of 100 is unmet even when the count is enough. Discount types check
     * only the amount. Order-gift types compare the cart total minus the order full gift amount
     * with the minimum. Any other type counts as met. The fit sums are computed for every type,
     * even where they are not used.
     */
    private static boolean isPromotionUnmet(ProductAmountEntity productAmountEntity, PromotionEntity promotion) {
        int promotionType = promotion.getPromotionType();
        final PromotionAmountSummary sumResult = sumFitAmounts(promotion, productAmountEntity.getDiscountTypeAmounts(), productAmountEntity.getDiscountTypeCount());
        if (PromotionTypeUtil.isBuyGiftType(promotionType)) {
            return !(sumResult.totalAmount >= promotion.getMinBuyAmount() && sumResult.totalNum >= promotion.getMinBuyNum());
        }

        if (PromotionTypeUtil.isDiscountType(promotionType)) {
            return sumResult.totalAmount < promotion.getMinBuyAmount();
        }

        return PromotionTypeUtil.isOrderGiftType(promotionType) &&
                productAmountEntity.getSumAmountPrice() - productAmountEntity.getOrderFullGiftAmount() < promotion.getMinBuyAmount();
    }

    /**
     * Holds the fit totals from sumFitAmounts; the fields are package-visible and are read by
     * isPromotionUnmet.
     */
    public static class PromotionAmountSummary {
        double totalNum;
        double totalAmount;
    }

    /**
     * The order of the steps matters. Amounts are computed first so that isPromotionUnmet sees the
     * current totals, and gift groups are appended before promotion rows, so the positions stored
     * in promotion rows come after every gift group. applied is true when either step reports
     * something.
     */
    public static PromotionResult calculatePromotions(
            HashMap<Integer, HashMap<Long, PromotionStatePreservationOrderEntity>> mapPromotionStatePreservationOrderEntity,
            boolean preserve,
            Set<Long> productIds,
            ArrayList<PosPromotionItem> posPromotionItemList,
            VipEntity vipEntity,
            PromotionIdLists promotionIdLists,
            long productId,
            HashMap<Integer, HashMap<Integer, SelectableProductItem>> mapSelectedItem,
            boolean restoreSelection,
            PromotionProductSet promotionProductSet,
            boolean isTauchScreen) {
        PromotionResult result = new PromotionResult();

        // preserve and isTauchScreen only affect this amount calculation; the rest of the method
        // does not read them.
        ProductAmountEntity productAmountEntity = PromotionTypeUtil.calculateAmount(promotionProductSet, preserve, isTauchScreen);

        // 增加赠送促销项
        boolean hasGift = addGiftProducts(productIds, posPromotionItemList, vipEntity, restoreSelection, mapSelectedItem, promotionProductSet);

        // 检查当前是否有订单赠送条件
        HashMap<Integer, ArrayList<PromotionEntity>> mapPromotions = PromotionTypeUtil.getVipPromotionsByType(vipEntity);

        boolean hasOrderPromotion = addPromotionItems(productId, promotionIdLists, posPromotionItemList, mapPromotions, productAmountEntity, mapPromotionStatePreservationOrderEntity);
        result.applied = hasGift || hasOrderPromotion;

        return result;
    }

    /**
     * 恢复保存的促销状态
     *
     * @param getSelectedItem                       已选择的购买赠送项
     * @param vip                                   会员
     * @param promotionStatePreservationOrderEntity 保存的促销状态
     * @param promotionIdLists                      促销id
     * @param code                                  用于查询税率的编码
     */
    public static void applyPromotionStates(
            HashMap<Integer, HashMap<Integer, SelectableProductItem>> getSelectedItem,
            VipEntity vip,
            HashMap<Integer, HashMap<Long, PromotionStatePreservationOrderEntity>> promotionStatePreservationOrderEntity,
            PromotionIdLists promotionIdLists,
            String code,
            PromotionProductSet promotionProductSet) {

        // 重置商品促销信息
        PromotionTypeUtil.applySelectableItems(getSelectedItem, vip, promotionProductSet);

        // 购买赠送促销id的副本
        ArrayList vectorBuyGiftId = new ArrayList<>();

        // Clearing here means that, after this method, promotionIdLists holds only the ids that
        // collectPromotionIds adds while the saved states are replayed below.
        if (promotionIdLists != null) {
            vectorBuyGiftId.addAll((ArrayList) promotionIdLists.getBuyGiftIds().clone());
            promotionIdLists.clear();
        }

        // 数据初始化
        if ((promotionStatePreservationOrderEntity != null) && (!promotionStatePreservationOrderEntity.isEmpty())) {
            // Replays every saved state across every promotion type, in map iteration order; only
            // type 4 states change the order gift, but the ids of every type are collected.
            for (Map.Entry<Integer, HashMap<Long, PromotionStatePreservationOrderEntity>> entry : promotionStatePreservationOrderEntity.entrySet()) {
                int promotionType = entry.getKey();
                HashMap<Long, PromotionStatePreservationOrderEntity> value = entry.getValue();
                if (value != null) {
                    for (Map.Entry<Long, PromotionStatePreservationOrderEntity> longPromotionStatePreservationOrderEntityEntry : value.entrySet()) {
                        PromotionStatePreservationOrderEntity promotion = longPromotionStatePreservationOrderEntityEntry.getValue();
                        // The inner key, which PromotionSelectionHelper.updatePromotionState fills
                        // with the promotion id, is passed on as productId, and
                        // applySelectedProductTax compares it with the saved promotion's id.
                        long productId = longPromotionStatePreservationOrderEntityEntry.getKey();

                        // 恢复有选择商品的赠送促销
                        applyGiftProductState(promotionProductSet, promotionType, promotion,
                                PromotionTypeUtil.findFirstOrderGiftProduct(promotionProductSet.getGiftProductList()),
                                productId, code);
                        PromotionTypeUtil.collectPromotionIds(promotionType, promotion, promotionIdLists);
                    }
                }
            }
        } else if (promotionStatePreservationOrderEntity == null) {
            // Only a null map removes the order gifts; an empty but non-null map leaves the
            // product set as PromotionTypeUtil.applySelectableItems left it.
            PromotionTypeUtil.removeOrderGifts(promotionProductSet);
        }
    }

    /**
     * Acts only on a non-null type 4 state. When the state has no chosen product, an existing
     * order gift is removed. Otherwise the order gift is removed when isGiftChanged reports a
     * change, and applySelectedProductTax may then install the saved product.
     */
    private static void applyGiftProductState(
            PromotionProductSet promotionProductSet,
            int promotionType,
            PromotionStatePreservationOrderEntity promotion,
            PosActivityProductEntity posActivityProductEntity,
            long productId,
            String code) {

        if (promotionType != 4) {
            return;
        }
        if (promotion == null) {
            return;
        }
        if (promotion.getProductEntity() == null) { //促销没找到商品
            if (posActivityProductEntity != null) {//促销商品重新加载商品
                PromotionTypeUtil.removeOrderGifts(promotionProductSet);
            }
            return;
        }

        if (isGiftChanged(promotion, posActivityProductEntity)) { //购买赠送促销商品发生改变
            PromotionTypeUtil.removeOrderGifts(promotionProductSet);
        }

        applySelectedProductTax(promotionProductSet, promotion, posActivityProductEntity, productId, code);
    }

    /**
     * Installs the saved product as the order gift only when the state is selected and either the
     * key differs from the saved promotion's id or the current order gift is missing or is a
     * different product; when nothing has changed, the existing gift stays. When the tax resource
     * flag is on, the product's tax list is first reloaded by product id and parsed code, and the
     * tax table is closed afterwards.
     */
    private static void applySelectedProductTax(PromotionProductSet promotionProductSet, PromotionStatePreservationOrderEntity promotion, PosActivityProductEntity posActivityProductEntity, long productId, String code) {
        boolean promotionChanged = productId != promotion.getPromotionEntity().getID();
        boolean giftProductChanged = posActivityProductEntity == null
                || posActivityProductEntity.getID() != promotion.getProductEntity().getID();
        if (!promotion.isSelectState()) { //该促销没被选中
            return;
        }
        if (!promotionChanged && !giftProductChanged) { //促销和商品都未改变
            return;
        }
        if (RootApplication.getApplication().getResources().getBoolean(R.bool.is_taxOpen)) {
            TaxTable mTaxTable2 = new TaxTable(RootApplication.getApplication());
            promotion.getProductEntity().setTaxList(mTaxTable2.getTaxesByProduct(promotion.getProductEntity().ID, CommonUtil.parseCode(code)));
            mTaxTable2.close();
        }
        PromotionTypeUtil.setOrderGift(promotionProductSet, promotion.getProductEntity());
    }

    /**
     * Returns false when there is no current order gift or when the saved promotion is not type 4.
     * Otherwise a change means either the saved state is selected and the current gift belongs to
     * the same promotion but is a different product, or the saved state is unselected while the
     * current gift still belongs to that promotion. For example, a selected state with product 7
     * and a current gift of product 9 under the same promotion gives true.
     */
    private static boolean isGiftChanged(PromotionStatePreservationOrderEntity promotion, PosActivityProductEntity posActivityProductEntity) {
        if (posActivityProductEntity == null) { //没有对应的促销商品
            return false;
        }
        if (promotion.getPromotionEntity().getPromotionType() != 4) { //不是购买赠送
            return false;
        }
        boolean promotionSame = posActivityProductEntity.getPosActivityProductPromotionEntity().getPromotionID() == promotion.getPromotionEntity().getID();
        boolean productChanged = promotionSame && posActivityProductEntity.getID() != promotion.getProductEntity().getID();
        return promotion.isSelectState() && productChanged
                || !promotion.isSelectState() && promotionSame;
    }

    /**
     * Turns the chosen product into a gift cart line. The quantity is the promotion's gift number,
     * and the unit price, member price and gift price are the add amount spread over that number;
     * for example, an add amount of 10 with 4 gifts gives 2.5 each. The line carries a promotion
     * entity flagged as gift, order gift and ignore-promotion under the promotion's id. The given
     * productEntity has its prices overwritten before it is wrapped.
     */
    public static PosActivityProductEntity buildGiftProduct(PosPromotionItem posPromotionItem, ProductEntity productEntity) {
        double giftNum = posPromotionItem.getPromotionEntity().getGiftProduct().getGiftProductNum();
        GiftAndDiscountProductInfoEntity.GiftAndDiscountProductInfoBuilder giftAndDiscountProductInfoBuild2er = new GiftAndDiscountProductInfoEntity.GiftAndDiscountProductInfoBuilder();
        giftAndDiscountProductInfoBuild2er.setGiftProductNum(giftNum);
        giftAndDiscountProductInfoBuild2er.setGiftProductTotalNum(posPromotionItem.getPromotionEntity().getGiftProductTotalNum());
        GiftAndDiscountProductInfoEntity giftAndDiscountProductInfoEntity = giftAndDiscountProductInfoBuild2er.build();
        ArrayList<GiftAndDiscountProductInfoEntity> giftAndDiscountProductInfoEntityArrayList = new ArrayList<GiftAndDiscountProductInfoEntity>();
        giftAndDiscountProductInfoEntityArrayList.add(giftAndDiscountProductInfoEntity);
        PosActivityProductPromotionEntity.PosActivityProductPromotionEntityBuilder posActivityProductPromotionEntityBuilder = new PosActivityProductPromotionEntity.PosActivityProductPromotionEntityBuilder();
        posActivityProductPromotionEntityBuilder.withGiftAndDiscountProductInfoEntities(giftAndDiscountProductInfoEntityArrayList);
        posActivityProductPromotionEntityBuilder.withGiftProduct(true);
        posActivityProductPromotionEntityBuilder.withHasIgnorePromotion(true);
        posActivityProductPromotionEntityBuilder.withPromotionID(posPromotionItem.getPromotionEntity().getID());
        posActivityProductPromotionEntityBuilder.withOrderGiftProduct(true);
        PosActivityProductPromotionEntity posActivityProductPromotionEntity = posActivityProductPromotionEntityBuilder.build();

        productEntity.setPrice(posPromotionItem.getPromotionEntity().getAddAmount() / giftNum);
        productEntity.setMemberPrice(posPromotionItem.getPromotionEntity().getAddAmount() / giftNum);
        PosActivityProductEntity posActivityProductEntity = new PosActivityProductEntity(productEntity);
        posActivityProductEntity.setSalesVolumes(giftNum);
        posActivityProductEntity.setGiftPrice(posPromotionItem.getPromotionEntity().getAddAmount() / giftNum);
        posActivityProductEntity.setPosActivityProductPromotionEntity(posActivityProductPromotionEntity);
        // Runs last so that the value amount uses the quantity and prices set above.
        posActivityProductEntity.calculationValueAmount();
        return posActivityProductEntity;
    }

    /**
     * applied reports whether calculatePromotions appended any gift group or found any member
     * promotions.
     */
    public static class PromotionResult {
        public boolean applied;
    }
}
