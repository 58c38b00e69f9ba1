/*
 * Runs the promotion selection dialog for one order line: showWithData computes the promotion rows
 * into promotionItems, which the adapter displays, and either shows the dialog or reports the
 * result at once. Each check in the list comes back through PromotionSelectBridge, updates
 * orderPromotionMap or productPreservationMap, and refreshPromotion recomputes the rows from a
 * fresh copy of promotionSet. Only the confirm button applies the saved states to promotionSet
 * itself and reports it to the callback. setPromotionSets must be called before showWithData,
 * which reads promotionSet.
 */
package com.ixsalia.main.promotion;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.db.entity.PromotionStatePreservationOrderEntity;
import com.ixsalia.db.entity.SelectableProductItem;
import com.ixsalia.db.entity.VipEntity;
import com.ixsalia.db.promotion.entity.PromotionIdLists;
import com.ixsalia.db.promotion.entity.PromotionProductSet;
import com.ixsalia.db.promotionprice.PromotionTypeUtil;
import com.ixsalia.db.promotionprice.ProductPromotionCallback;
import com.ixsalia.print.util.ThreadUtils;
import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PosSelectPromotionDialog extends BaseLayoutDialog {
    private ProductPromotionCallback listener;
    private RecyclerView recyclerView;
    /**
     * Shared with the adapter as its data list, so filling it and notifying is all a refresh
     * needs.
     */
    private ArrayList<PosPromotionItem> promotionItems = new ArrayList<>();
    private Set<Long> productIDs = new HashSet<>();
    PosActivityPromotionAdapter adapter;
    /**
     * Item-level (gift and discount) selection state, updated by
     * PromotionSelectBridge.onItemChecked.
     */
    HashMap<Integer, HashMap<Integer, SelectableProductItem>> orderPromotionMap = new HashMap<>();
    /**
     * Product-level promotion state keyed by item type, then product id; updated by
     * onPromotionChanged.
     */
    HashMap<Integer, HashMap<Long, PromotionStatePreservationOrderEntity>> productPreservationMap = new HashMap<>();
    private PromotionProductSet promotionSet;
    /**
     * Working copy that each refresh rebuilds from promotionSet, so checks in the dialog leave
     * promotionSet unchanged until confirm.
     */
    private PromotionProductSet currentPromotionSet;
    private int position;
    private PromotionIdLists promotionOrder;
    private boolean vipSelected;
    private boolean isSaleOrder;
    private VipEntity vipEntity;
    private String orderTypeID;

    public PosSelectPromotionDialog(Context context, ProductPromotionCallback listener) {
        super(context, R.layout.pos_select_promotion);
        this.listener = listener;
        getWindow().setBackgroundDrawableResource(com.ixsalia.db.R.color.transparent);
        recyclerView = ((RecyclerView) findViewById(R.id.lv_load_promotion));
        adapter = new PosActivityPromotionAdapter(context, promotionItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        // Cancel dismisses without calling the callback.
        findViewById(com.ixsalia.db.R.id.cancel).setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            dismiss();
        });
        findViewById(com.ixsalia.db.R.id.sure).setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            // Confirm stops here while any selected promotion-product entry has no product.
            if (hasEmptySelectedProduct()) return;
            // Applies the saved states to the original promotionSet, not the working copy, before
            // amounts are calculated and passed on.
            PromotionGiftHelper.applyPromotionStates(orderPromotionMap,vipEntity,productPreservationMap,getPromotionOrder(),orderTypeID,promotionSet);
            PromotionTypeUtil.calculateAmount(promotionSet, vipSelected, isSaleOrder);
            listener.onPromotionApplied(getPromotionOrder(), position, promotionSet.getProductData());
            dismiss();
        });
        adapter.setOnPromotionSelectListener(new PromotionSelectBridge(this));
    }


    private void refreshProductSelection() {
        // Replaces the order's buy-gift ids with those of the current set.
        getPromotionOrder().getBuyGiftIds().clear();
        getPromotionOrder().getBuyGiftIds().addAll(promotionSet.getFormBuyOrderGiftPromotionIds());
    }

    private PromotionIdLists getPromotionOrder() {
        // Created on demand because setPromotionSets may pass a null order.
        if (promotionOrder == null) {
            promotionOrder = new PromotionIdLists();
        }
        return promotionOrder;
    }

    private boolean hasEmptySelectedProduct() {
        HashMap<Long, PromotionStatePreservationOrderEntity> idProductMap = productPreservationMap.get(PosPromotionItem.TYPE_PROMOTION_PRODUCT);
        if (idProductMap != null) {
            for (Map.Entry<Long, PromotionStatePreservationOrderEntity> longPromotionStatePreservationOrderEntityEntry : idProductMap.entrySet()) {
                PromotionStatePreservationOrderEntity value = longPromotionStatePreservationOrderEntityEntry.getValue();
                // Only selected entries need a product; unselected entries without one pass.
                if (value.isSelectState() && value.getProductEntity() == null) {
                    ToastUtil.show(R.string.product_can_not_be_empty);
                    return true;
                }
            }
        }
        return false;
    }

    private void initData() {
        // A fresh copy on each call keeps states from being applied twice on top of an earlier
        // refresh.
        currentPromotionSet = promotionSet.copy();
        promotionItems.clear();
        productIDs.clear();
    }

    private void notifyData() {
        // Posted to the main thread because the adapter must be notified there.
        ThreadUtils.runInMainThread(new NotifyDataRunnable(this));
    }

    final void onPromotionChanged(boolean isChecked, PosPromotionItem item, ProductEntity currentProduct) {
        // Three cases: a tapped product is used as is; else the item's productId, if above 0, is
        // looked up in its products; else only the select state changes.
        if (currentProduct != null) {
            PromotionSelectionHelper.updatePromotionState(isChecked, item, currentProduct, productPreservationMap);
            refreshPromotion(orderPromotionMap, productPreservationMap);
        } else if (item.getProductId() > 0) {
            PromotionSelectionHelper.updatePromotionState(isChecked, item, PromotionTypeUtil.findProductById(item.getProductEntities(), item.getProductId()), productPreservationMap);
            refreshPromotion(orderPromotionMap, productPreservationMap);

        } else {
            PromotionSelectionHelper.updateSelectState(isChecked, item, productPreservationMap);
            refreshPromotion(orderPromotionMap, productPreservationMap);
        }
    }

    final void refreshPromotion(HashMap<Integer, HashMap<Integer, SelectableProductItem>> map, HashMap<Integer, HashMap<Long, PromotionStatePreservationOrderEntity>> promotionsMap) {
        // Rebuilds from a new copy and clears the rows before they are recomputed.
        initData();
        PromotionGiftHelper.applyPromotionStates(map,vipEntity,promotionsMap,getPromotionOrder(),orderTypeID,currentPromotionSet);
        // Passes false where showWithData passes true, the remaining arguments taken from the same
        // fields.
        PromotionGiftHelper.calculatePromotions(promotionsMap, vipSelected, productIDs, promotionItems, vipEntity, getPromotionOrder(), PromotionTypeUtil.findOrderGiftProductId(currentPromotionSet.getGiftProductList()), map, false,currentPromotionSet,isSaleOrder);
        notifyData();
    }

    public void setPromotionSets(List<PosActivityProductEntity> productSet, List<PosActivityProductEntity> buyGiftSet, PromotionIdLists promotionOrder) {
        // Both lists are cast to ArrayList, so callers must pass ArrayList instances.
        promotionSet = new PromotionProductSet();
        promotionSet.setProductData(((ArrayList<PosActivityProductEntity>) productSet));
        promotionSet.setBuyGiftData(((ArrayList<PosActivityProductEntity>) buyGiftSet));
        this.promotionOrder = promotionOrder;
    }


    public void showWithData(VipEntity vipEntity, boolean vipSelected, int position, String orderTypeID, boolean isSaleOrder) {
        // A VIP with ID 0 or below is treated as no VIP.
        this.vipEntity = vipEntity == null || vipEntity.ID <= 0 ? null : vipEntity;
        this.vipSelected = vipSelected;
        this.position = position;
        this.isSaleOrder = isSaleOrder;
        this.orderTypeID = orderTypeID;
        // Only the item-level map is cleared here; productPreservationMap is passed on as it
        // stands.
        orderPromotionMap.clear();
        promotionSet.recalculate();
        refreshProductSelection();
        initData();
        PromotionGiftHelper.PromotionResult calculated = PromotionGiftHelper.calculatePromotions(productPreservationMap, vipSelected, productIDs, promotionItems, this.vipEntity, getPromotionOrder(), PromotionTypeUtil.findOrderGiftProductId(currentPromotionSet.getGiftProductList()), orderPromotionMap, true,currentPromotionSet,isSaleOrder);
        adapter.notifyDataSetChanged();
        // If calculatePromotions reports nothing applied, the dialog is never shown: the order
        // goes straight to the callback and the dialog is dismissed.
        if (calculated.applied) {
            super.show();
        } else {
            listener.onPromotionApplied(getPromotionOrder(), position, promotionSet.getProductData());
            super.dismiss();
        }
    }
}
