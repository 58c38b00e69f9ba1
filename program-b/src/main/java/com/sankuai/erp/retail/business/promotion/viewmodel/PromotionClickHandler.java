/*
 * Turns taps on promotion-type buttons into bus events. Each click method writes a debug log line
 * and then posts a fixed integer under the key "event_key_switch_promotion_type", so whatever
 * listens on that key does the switching, not this class. The handler keeps no per-instance state.
 * Every method first asks PatchProxy whether a patch applies and, if one does, runs the patch in
 * place of its own body.
 */
package com.sankuai.erp.retail.business.promotion.viewmodel;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.service.bus.EventBus;

public class PromotionClickHandler {
    /**
     * Shared by all instances and handed to every PatchProxy check below; nothing in this class
     * assigns it.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * No return follows the dispatch here because no code comes after the check.
     */
    public PromotionClickHandler() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9f02defe52c758dda973fd692922adef",
                6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9f02defe52c758dda973fd692922adef",
                    new Class[0], void.class);
        }
    }

    /**
     * Posts 12, the same type value for which PromotionViewModel.updateFromPromotion turns
     * reduceEnabled off. The View argument is only passed to the patch check and is never read.
     */
    public void clickReduce(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "46609efff8f841db67156a2d3088f77f",
                4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "46609efff8f841db67156a2d3088f77f",
                    new Class[]{View.class}, void.class);
            // Returning here makes the patch replace the log and the post rather than run before
            // them.
            return;
        }
        Logger.logDebug("Test", "onClickReduce");
        EventBus.post("event_key_switch_promotion_type", 12);
    }

    /**
     * Posts 14, the type value for which updateFromPromotion turns fullGiveEnabled off.
     */
    public void clickFullGive(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "7f52571b0d15e8639e581d2725876a65",
                4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "7f52571b0d15e8639e581d2725876a65",
                    new Class[]{View.class}, void.class);
            return;
        }
        Logger.logDebug("Test", "onClickFullGive");
        EventBus.post("event_key_switch_promotion_type", 14);
    }

    /**
     * Posts 2, the type value for which updateFromPromotion turns giveEnabled off.
     */
    public void clickFullGiveOther(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "51ecede5878a28fb908d29129ab00794",
                4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "51ecede5878a28fb908d29129ab00794",
                    new Class[]{View.class}, void.class);
            return;
        }
        Logger.logDebug("Test", "onClickFullGive");
        EventBus.post("event_key_switch_promotion_type", 2);
    }

    /**
     * Posts 5. updateFromPromotion disables specialEnabled for both 5 and 3, but no method here
     * posts 3.
     */
    public void clickSpecial(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "39929759ea72f523c85602af53d8dfb4",
                4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "39929759ea72f523c85602af53d8dfb4",
                    new Class[]{View.class}, void.class);
            return;
        }
        Logger.logDebug("Test", "onClickSpecial");
        EventBus.post("event_key_switch_promotion_type", 5);
    }

    /**
     * Posts 8, the type value for which updateFromPromotion turns secondDiscountEnabled off.
     */
    public void clickSecondDiscount(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "967d6681eb1abd9619f9bed96d57849e",
                4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "967d6681eb1abd9619f9bed96d57849e",
                    new Class[]{View.class}, void.class);
            return;
        }
        Logger.logDebug("Test", "onClickSecondDiscount");
        EventBus.post("event_key_switch_promotion_type", 8);
    }
}
