/*
 * Check step that triggers the goods-related data syncs and decides success by whether any goods
 * are stored locally. isPassed starts the base-data and goods-config syncs, then passes and starts
 * a goods sync only when GoodsManager counts at least one item. isOptional tries GoodsManager's
 * own sync first and falls back to BusinessSyncManager, and its unpatched body returns true.
 */
package com.sankuai.erp.retail.business.check;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.sync.AbstractSyncTask;
import com.sankuai.erp.retail.business.check.core.CheckItem;
import com.sankuai.erp.retail.business.data.sync.BusinessSyncManager;
import com.sankuai.erp.retail.business.goods.data.manager.GoodsManager;

public class GoodsConfigChecker implements CheckItem {
    public static ChangeQuickRedirect patchRedirect;

    public GoodsConfigChecker() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "544a4205d78f01b7868e2f3d80472b8d", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "544a4205d78f01b7868e2f3d80472b8d", new Class[0], Void.TYPE);
        }
    }

    @Override
    public boolean isPassed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "909450c274c8ac05342bbc27a4a902af", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "909450c274c8ac05342bbc27a4a902af", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Both syncs are started with a null listener, so nothing here waits for them or learns
        // their outcome.
        BusinessSyncManager.getInstance().syncBaseData(null);
        BusinessSyncManager.getInstance().syncGoodsConfig(null);
        // A count of zero returns false without starting the goods sync; any positive count starts
        // it and passes.
        if (GoodsManager.getInstance().getGoodsCount() > 0) {
            BusinessSyncManager.getInstance().syncGoods((AbstractSyncTask.SyncListener) null);
            return true;
        }
        return false;
    }

    @Override
    public boolean isOptional() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a6eee8abb11481a2ff12c00c85461f6f", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a6eee8abb11481a2ff12c00c85461f6f", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // The BusinessSyncManager sync runs only as a fallback when trySyncGoods returns false;
        // the cast pins the null argument to the SyncListener parameter type.
        if (!GoodsManager.getInstance().trySyncGoods()) {
            BusinessSyncManager.getInstance().syncGoods((AbstractSyncTask.SyncListener) null);
        }
        return true;
    }

    @Override
    public boolean isInterrupting() {
        return false;
    }

    @Override
    public String getMessage() {
        return "正在检查商品配置";
    }
}
