/*
 * Keeps the local promotion store in step with campaign pushes. A promotion_changed push with a
 * parsable extra1 is handled per campaign: created, modified and started refetch that promotion
 * through PromotionManager and store it, while deleted and stopped remove it from
 * PromotionDbManager by campaignId. Any other type, an empty extra1 or an unparsable payload falls
 * back to PromotionSyncManager.syncAll.
 */
package com.sankuai.erp.retail.business.data.push;

import android.text.TextUtils;

import com.sankuai.erp.base.service.push.handler.InstructionHandler;
import com.sankuai.erp.base.service.utils.JsonUtils;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.retail.business.data.bean.promotion.IPromotion;
import com.sankuai.erp.retail.business.data.bean.promotion.Promotion;
import com.sankuai.erp.retail.business.data.db.PromotionDbManager;
import com.sankuai.erp.retail.business.data.manager.PromotionSyncManager;
import com.sankuai.erp.retail.business.data.push.bean.PromotionChangedExtraObj;
import com.sankuai.erp.retail.business.promotion.PromotionManager;

public class PromotionPushHandler implements InstructionHandler.ModuleHandler {

    public PromotionPushHandler() {
    }

    public static void register() {
        InstructionHandler.registerModule("campaign", PromotionPushHandler.class);
    }

    @Override
    public void dispatch(String type, String extra1, String extra2, String extra3) {
        PromotionSyncManager syncManager = PromotionSyncManager.getInstance();
        // The equals call is made on the literal, so a null type simply fails the check and leads
        // to a full sync.
        if (!"promotion_changed".equals(type) || TextUtils.isEmpty(extra1)) {
            syncManager.syncAll();
            return;
        }
        PromotionChangedExtraObj promotionChangedExtraObj;
        promotionChangedExtraObj = JsonUtils.fromJson3(extra1, PromotionChangedExtraObj.class);
        if (promotionChangedExtraObj == null) {
            syncManager.syncAll();
        } else {
            // A changeType outside the five listed values matches no branch and does nothing, not
            // even a full sync.
            if (TextUtils.equals("created",
                            promotionChangedExtraObj.changeType)) {
                syncPromotion(promotionChangedExtraObj.campaignId);
            } else if (TextUtils.equals("modified",
                    promotionChangedExtraObj.changeType)) {
                syncPromotion(promotionChangedExtraObj.campaignId);
            } else if (TextUtils.equals("deleted",
                    promotionChangedExtraObj.changeType)) {
                PromotionDbManager.getInstance().deleteById(promotionChangedExtraObj.campaignId);
            } else if (TextUtils.equals("stopped",
                    promotionChangedExtraObj.changeType)) {
                PromotionDbManager.getInstance().deleteById(promotionChangedExtraObj.campaignId);
            } else if (TextUtils.equals("started",
                    promotionChangedExtraObj.changeType)) {
                syncPromotion(promotionChangedExtraObj.campaignId);
            }
        }
    }

    /**
     * Runs one fetch for promotionId; success writes the fetched promotion, while an HTTP or
     * business error is only logged, so the local store is left as it was.
     */
    private void syncPromotion(long promotionId) {
        PromotionManager.getInstance().fetchPromotion(null, promotionId, new IPromotion.OnPromotionGetCallBack() {
            @Override
            public void onSuccess(Promotion promotion) {
                PromotionDbManager promotionDbManager = PromotionDbManager.getInstance();
                // The insert comes before deleteIfInactive, which is given the fetched promotion's
                // id, so that call works on the record written here.
                promotionDbManager.insert(promotion);
                promotionDbManager.deleteIfInactive(promotion.getId());
            }

            @Override
            public void onHttpException(Throwable throwable) {
                LogUtils.logError(throwable);
            }

            @Override
            public void onBusinessError(Throwable throwable, int code, String message) {
                LogUtils.logError(throwable);
            }
        });
    }
}
