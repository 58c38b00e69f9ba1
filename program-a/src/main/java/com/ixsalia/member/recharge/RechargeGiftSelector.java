/*
 * Chooses a recharge gift promotion and gift product for a recharge amount, and reports the choice
 * through OnGiftChangeListener. The constructor reads whether gifts are enabled. selectPromotion
 * reloads the matching promotions into data and takes the first. It then reports no gift,
 * auto-selects a single product, or opens a dialog when there are several products. In the dialog
 * case RechargeGiftSelectListener sets selectedGift through the package-private fields and calls
 * the listener later.
 */
package com.ixsalia.member.recharge;

import android.content.Context;

import com.ixsalia.db.businessmodel.PromotionBusinessModel2;
import com.ixsalia.db.entity.RechargeGiftProductEntity;
import com.ixsalia.db.promotion.entity.RechargeGiftEntity;
import com.ixsalia.ui.dialog.MultiSelectDialog;

import java.util.ArrayList;

/**
 * 充值时选择赠送商品
 */
public class RechargeGiftSelector {

    public interface OnGiftChangeListener {
        void onGiftChanged(RechargeGiftProductEntity selectedGift, RechargeGiftEntity selectedPromotion);
    }

    ArrayList<RechargeGiftEntity> data = new ArrayList<RechargeGiftEntity>();
    public Context context;
    private MultiSelectDialog<RechargeGiftProductEntity> giftDialog;
    /**
     * Promotion chosen by the last selectPromotion call, or null when none matched.
     */
    RechargeGiftEntity selectedProduct;
    public RechargeGiftProductEntity selectedGift;

    OnGiftChangeListener listener;

    /** 是否支持赠送 */
    boolean giftEnabled;

    public RechargeGiftSelector(Context context) {
        this.context = context;
        loadGiftEnabled();
    }


    private void showGiftDialog(Context context, ArrayList<RechargeGiftProductEntity> list) {
        // Each call creates a new dialog, and touching outside it does not dismiss it.
        giftDialog = new MultiSelectDialog<>(context, list, new RechargeGiftSelectListener(this));
        giftDialog.setCanceledOnTouchOutside(false);
        giftDialog.show();
    }

    /**
     * 该功能是否开启（不考虑当前充值金额是否符合）
     * @return true开启, false关闭
     */
    public boolean isGiftEnabled() {
        return giftEnabled;
    }

    /**
     * Called from the constructor; the flag keeps this value until this method runs again.
     */
    void loadGiftEnabled(){
        PromotionBusinessModel2 model = new PromotionBusinessModel2(context);
        giftEnabled = model.queryGiftEnabled();
        model.close();
    }

    private void loadProducts(double rechargeAmount, ArrayList<RechargeGiftEntity> list) {
        // Cleared first so that promotions from an earlier amount do not remain.
        list.clear();
        PromotionBusinessModel2 model = new PromotionBusinessModel2(context);
        list.addAll(model.queryGiftPromotions(rechargeAmount));
        model.close();
    }

    public RechargeGiftEntity selectPromotion(Context context, double rechargeAmount) {
        loadProducts(rechargeAmount, data);

        // Because selectedProduct is cleared here, the equality check below passes for any
        // non-null first entry.
        selectedProduct = null;
        // When nothing matches, the listener gets nulls and selectedGift is cleared.
        if (data.size() == 0) {
            selectedGift = null;
            if (listener != null) {
                listener.onGiftChanged(null, selectedProduct);
            }
        } else {
            // Only the first matching promotion is used. If it is null, nothing is reported,
            // selectedGift keeps its earlier value and null is returned.
            RechargeGiftEntity entity = data.get(0);
            if (entity != null && !entity.equals(selectedProduct)) {
                selectedProduct = entity;

                // 处理商品选择
                ArrayList<RechargeGiftProductEntity> products = selectedProduct.giftProducts;
                if (products.size() == 0) {
                    // 没有赠送商品
                    selectedGift = null;
                    if (listener != null) {
                        listener.onGiftChanged(null, selectedProduct);
                    }
                } else if (products.size() == 1) {
                    // 该活动只有一种商品可选，直接选中
                    selectedGift = products.get(0);
                    if (listener != null) {
                        listener.onGiftChanged(selectedGift, selectedProduct);
                    }
                } else if (products.size() > 1) {
                    // 多商品时弹出对话框
                    selectedGift = null;
                    // The method returns the promotion while selectedGift is still null, and the
                    // listener fires only once a product is chosen in the dialog.
                    showGiftDialog(context, products);
                }
            }
        }
        return selectedProduct;
    }

    public void setOnGiftChangeListener(OnGiftChangeListener listener) {
        this.listener = listener;
    }

}
