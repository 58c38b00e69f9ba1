/*
 * Check step that never passes through isPassed and uses isOptional to schedule a repeating
 * promotion status refresh. isOptional reads the shared PromotionSyncManager and computes the
 * delay from its last check time to the start of the following day. It then registers a TimerTask
 * on a new Timer that calls updatePromotionStatus(false) every 86400000 ms, that is every 24
 * hours.
 */
package com.sankuai.erp.retail.business.check;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.utils.DateUtils;
import com.sankuai.erp.retail.business.check.core.CheckItem;
import com.sankuai.erp.retail.business.data.manager.PromotionSyncManager;

import java.util.Timer;
import java.util.TimerTask;

public class PromotionDataChecker implements CheckItem {
    public static ChangeQuickRedirect patchRedirect;

    public PromotionDataChecker() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e6e3cc58e3c87eaca79f7312ab9d70fd", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e6e3cc58e3c87eaca79f7312ab9d70fd", new Class[0], Void.TYPE);
        }
    }

    @Override
    public boolean isPassed() {
        // Constant false; this check inspects no data.
        return false;
    }

    @Override
    public boolean isOptional() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "cff3474c636e51242b9e4507b0101297", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "cff3474c636e51242b9e4507b0101297", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Captured as a final local, so the TimerTask refreshes the same manager instance that
        // supplied the last check time.
        final PromotionSyncManager instance = PromotionSyncManager.getInstance();
        // Refreshes the promotion status once a day, starting at the next day boundary.
        AppUtils.scheduleTimerRepeating(new Timer(), new TimerTask() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3e8d5b7846e4b359c5be939ed86fc75f", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3e8d5b7846e4b359c5be939ed86fc75f", new Class[0], Void.TYPE);
                } else {
                    instance.updatePromotionStatus(false);
                }
            }
        }, DateUtils.startOfDay(instance.getLastCheckTime() + 86400000L) - instance.getLastCheckTime(), 86400000L);
        return true;
    }

    @Override
    public boolean isInterrupting() {
        return false;
    }

    @Override
    public String getMessage() {
        return "正在检查优惠数据";
    }
}
