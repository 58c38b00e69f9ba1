/*
 * Records the user's choices on promotion rows into the caller's maps. updatePromotionState stores
 * a state per promotion type and promotion id, attaching a gift line from
 * PromotionGiftHelper.buildGiftProduct for type 4, and then deselectOtherPromotions leaves no
 * other type 2 state selected. updateProductSelection stores a per-product gift or discount choice
 * keyed by group index, in the same layout that PromotionGiftHelper.recordGiftSelection writes.
 * PromotionGiftHelper reads these maps back in addPromotionsOfType and applyPromotionStates.
 */
package com.ixsalia.main.promotion;

import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.db.entity.PromotionStatePreservationOrderEntity;
import com.ixsalia.db.entity.SelectableProductItem;

import java.util.HashMap;
import java.util.Map;

public class PromotionSelectionHelper {

    /**
     * For type 4 the whole type map is dropped first, so that save always falls to the else branch
     * and leaves only this promotion's state under type 4. Other types update the existing entry
     * or add a new one beside the states already there.
     */
    public static void updatePromotionState(boolean selectState, PosPromotionItem posPromotionItem, ProductEntity productEntity, HashMap<Integer, HashMap<Long, PromotionStatePreservationOrderEntity>> mapPromotionStatePreservationOrderEntity) {
        // 购买赠送促销数据的初始化，稍微不同的是，需要选择赠送的商品
        if (posPromotionItem.getItemType() == 4 && mapPromotionStatePreservationOrderEntity.containsKey(posPromotionItem.getItemType())) {
            mapPromotionStatePreservationOrderEntity.remove(posPromotionItem.getItemType());
        }
        // 取出本次促销类型的所有历史数据
        if (mapPromotionStatePreservationOrderEntity.containsKey(posPromotionItem.getItemType())) {
            // 根据促销id取出此类促销下的历史数据
            HashMap<Long, PromotionStatePreservationOrderEntity> temp = mapPromotionStatePreservationOrderEntity.get(posPromotionItem.getItemType());
            // An existing entry is updated in place, so references to it that are already held
            // elsewhere see the new select state and positions.
            if (temp != null && temp.containsKey(posPromotionItem.getPromotionEntity().getID())) {
                // 根据促销id取出具体的历史数据
                PromotionStatePreservationOrderEntity promotionStatePreservationOrder = temp.get(posPromotionItem.getPromotionEntity().getID());
                // 更新本次促销的选择状态
                promotionStatePreservationOrder.setSelectState(selectState)
                        .setProductMultipleItemIndex(posPromotionItem.getProductMultipleItemIndex())
                        .setProductMultipleItemListIndex(posPromotionItem.getProductMultipleItemListIndex())
                        .setPromotionEntity(posPromotionItem.getPromotionEntity());

                // 如果是且选中的是购买赠送，更新选择的商品信息
                if (posPromotionItem.getItemType() == 4 && productEntity != null) {
                    promotionStatePreservationOrder.setProductEntity(PromotionGiftHelper.buildGiftProduct(posPromotionItem, productEntity));
                }
            } else {
                // 添加本次促销的历史数据
                PromotionStatePreservationOrderEntity promotionStatePreservationOrder = new PromotionStatePreservationOrderEntity();
                // 更新本次促销的选择状态
                promotionStatePreservationOrder.setSelectState(selectState).setProductMultipleItemIndex(posPromotionItem.getProductMultipleItemIndex())
                        .setProductMultipleItemListIndex(posPromotionItem.getProductMultipleItemListIndex()).setPromotionEntity(posPromotionItem.getPromotionEntity());

                // 如果是且选中的是购买赠送，更新选择的商品信息
                if (posPromotionItem.getItemType() == 4 && productEntity != null) {
                    promotionStatePreservationOrder.setProductEntity(PromotionGiftHelper.buildGiftProduct(posPromotionItem, productEntity));
                }
                temp.put(posPromotionItem.getPromotionEntity().getID(), promotionStatePreservationOrder);
            }
        } else {
            HashMap<Long, PromotionStatePreservationOrderEntity> statesByPromotionId = new HashMap<Long, PromotionStatePreservationOrderEntity>();
            // 添加本次促销的历史数据
            PromotionStatePreservationOrderEntity promotionStatePreservationOrder = new PromotionStatePreservationOrderEntity();
            // 更新本次促销的选择状态
            promotionStatePreservationOrder.setSelectState(selectState).setProductMultipleItemIndex(posPromotionItem.getProductMultipleItemIndex())
                    .setProductMultipleItemListIndex(posPromotionItem.getProductMultipleItemListIndex()).setPromotionEntity(posPromotionItem.getPromotionEntity());

            // 如果是且选中的是购买赠送，更新选择的商品信息
            if (posPromotionItem.getItemType() == 4 && productEntity != null) {
                promotionStatePreservationOrder.setProductEntity(PromotionGiftHelper.buildGiftProduct(posPromotionItem, productEntity));
            }
            statesByPromotionId.put(posPromotionItem.getPromotionEntity().getID(), promotionStatePreservationOrder);
            mapPromotionStatePreservationOrderEntity.put(posPromotionItem.getItemType(), statesByPromotionId);
        }

        // Runs after the write, so the promotion that was just saved is the one left out of the
        // deselection.
        deselectOtherPromotions(mapPromotionStatePreservationOrderEntity, posPromotionItem);
    }

    /**
     * Same as updatePromotionState with no chosen product. For type 4 this leaves a fresh state
     * without a product, and applyPromotionStates then removes the order gift for it.
     */
    public static void updateSelectState(boolean isSelected, PosPromotionItem posPromotionItem, HashMap<Integer, HashMap<Long, PromotionStatePreservationOrderEntity>> mapPromotionStatePreservationOrderEntity) {
        PromotionSelectionHelper.updatePromotionState(isSelected, posPromotionItem, null, mapPromotionStatePreservationOrderEntity);
    }

    /**
     * Marks every saved type 2 state except the row's own promotion as unselected. For other row
     * types nothing changes, and the row's own state keeps whatever was just written.
     */
    public static void deselectOtherPromotions(HashMap<Integer, HashMap<Long, PromotionStatePreservationOrderEntity>> mapPromotionStatePreservationOrderEntity, PosPromotionItem posPromotionItem) {
        // 类型为2的促销只能有一个被选中
        if (posPromotionItem.getItemType() == 2 && mapPromotionStatePreservationOrderEntity.containsKey(2)) {
            for (Map.Entry<Long, PromotionStatePreservationOrderEntity> entry : mapPromotionStatePreservationOrderEntity.get(2).entrySet()) {
                PromotionStatePreservationOrderEntity value = entry.getValue();
                if (value.getPromotionEntity().getID() != posPromotionItem.getPromotionEntity().getID()) {
                    value.setSelectState(false);
                }
            }
        }
    }

    /**
     * Replaces the group's stored choice with one entry keyed by the row's index within its group.
     * Unlike recordGiftSelection, the stored select state follows isSelected, so a deselection is
     * kept as an unselected entry and is not removed.
     */
    public static void updateProductSelection(boolean isSelected, PosPromotionItem posPromotionItem, HashMap<Integer, HashMap<Integer, SelectableProductItem>> mapSelectedItem) {
        // 如果已经有该组的选择信息，直接删除
        if (mapSelectedItem.containsKey(posPromotionItem.getGroupIndex())) {
            mapSelectedItem.remove(posPromotionItem.getGroupIndex());
        }
        HashMap<Integer, SelectableProductItem> temp = new HashMap<>();
        Integer key = posPromotionItem.getProductCount();
        SelectableProductItem value = new SelectableProductItem();
        value.setItem(posPromotionItem.getGiftAndDiscountProductInfoEntity());
        value.setItemType(posPromotionItem.getItemType());
        value.setPosition(posPromotionItem.getProductCount());
        value.setQuantity(posPromotionItem.getGroupIndex());
        value.setSelectState(isSelected);
        value.setProductID(posPromotionItem.getProductId());
        temp.put(key, value);
        mapSelectedItem.put(posPromotionItem.getGroupIndex(), temp);
    }
}
