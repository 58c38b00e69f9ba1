/*
 * Routes goods-module push instructions to data syncs. registerGoodsHandler records this class
 * with InstructionHandler under module key "goods", and instructions for that key then arrive
 * through dispatch. The action string picks the work: goods sync only, unit sync only, category
 * sync only, or a full refresh of categories, units and a scheduled goods sync. Unknown actions do
 * nothing and are not logged, and the data and extra arguments are never read.
 */
package com.sankuai.erp.retail.business.data.push;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.service.push.handler.InstructionHandler;
import com.sankuai.erp.base.service.sync.AbstractSyncTask;
import com.sankuai.erp.retail.business.data.sync.BusinessSyncManager;
import com.sankuai.erp.retail.business.goods.data.manager.GoodsManager;

/**
 * 类说明：
 * 推送推过来之后走商品同步更新
 */
public class GoodsPushHandler implements InstructionHandler.ModuleHandler {
    /**
     * Patch hook checked at the top of every method; when PatchProxy reports a patch for a call,
     * the patch runs in place of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = GoodsPushHandler.class.getSimpleName();

    /**
     * Public no-argument constructor, since the registry is given the class, not an instance.
     */
    public GoodsPushHandler() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "d6227bed095b7ff6227c5b6b98314ff6", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d6227bed095b7ff6227c5b6b98314ff6", new Class[0], Void.TYPE);
        }
    }

    /**
     * Must run before any goods instruction can reach dispatch; it passes the class itself, not an
     * instance.
     */
    public static void registerGoodsHandler() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "a9eb4e4eec0174ccea9324ab5d92af0d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a9eb4e4eec0174ccea9324ab5d92af0d", new Class[0], Void.TYPE);
            return;
        }
        InstructionHandler.registerModule("goods", GoodsPushHandler.class);
    }

    @Override // com.sankuai.erp.base.service.push.handler.InstructionHandler.ModuleHandler
    public void dispatch(String action, String data, String extra, String extraData) {
        Object[] params = {action, data, extra, extraData};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "91c427aeea16a50f0d5b9f73724763eb", 4611686018427387904L, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{action, data, extra, extraData}, this, changeQuickRedirect, false, "91c427aeea16a50f0d5b9f73724763eb", new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE);
        } else if (TextUtils.equals("goods_changed", action)) {
            Logger.logDebug(TAG, "商品发生变更");
            // No listener is passed, so this handler gets no completion or failure callback from
            // the goods sync.
            BusinessSyncManager.getInstance().syncGoods((AbstractSyncTask.SyncListener) null);
        } else if (TextUtils.equals("force_full_sync", action)) {
            Logger.logDebug(TAG, "强制全量同步");
            // Full sync requests categories and then units, then schedules the goods sync through
            // GoodsManager instead of calling syncGoods directly.
            BusinessSyncManager.getInstance().syncCategories(null);
            BusinessSyncManager.getInstance().syncUnits(null);
            GoodsManager.getInstance().scheduleSync();
        } else if (TextUtils.equals("unit_changed", action)) {
            Logger.logDebug(TAG, "单位发生变更");
            BusinessSyncManager.getInstance().syncUnits(null);
        } else if (TextUtils.equals("category_changed", action)) {
            Logger.logDebug(TAG, "分类发生变更");
            BusinessSyncManager.getInstance().syncCategories(null);
        }
    }
}
