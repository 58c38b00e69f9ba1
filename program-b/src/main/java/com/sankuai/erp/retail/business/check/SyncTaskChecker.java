/*
 * Check step whose isPassed starts the data sync, upload, cache flush and resource monitor polling
 * tasks through TaskManager, naming each by its class. Its unpatched body then reports success;
 * isOptional answers true and isInterrupting answers false.
 */
package com.sankuai.erp.retail.business.check;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.TaskManager;
import com.sankuai.erp.retail.business.check.core.CheckItem;
import com.sankuai.erp.retail.business.check.polltimer.CacheFlushTask;
import com.sankuai.erp.retail.business.check.polltimer.DataSyncTask;
import com.sankuai.erp.retail.business.check.polltimer.ResourceMonitorTask;
import com.sankuai.erp.retail.business.check.polltimer.UploadTask;

public class SyncTaskChecker implements CheckItem {
    public static ChangeQuickRedirect patchRedirect;

    public SyncTaskChecker() {
        // When a patch is registered for the constructor, accessDispatch runs it, and the object
        // is still constructed as usual afterwards.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d1e5b7684a50620c90534f219a55dc21", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d1e5b7684a50620c90534f219a55dc21", new Class[0], Void.TYPE);
        }
    }

    @Override
    public boolean isPassed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8f04cc54bd017a04f1e1cf221370d5ed", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8f04cc54bd017a04f1e1cf221370d5ed", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // The four tasks are requested one after another in this order, and true is returned once
        // the last startTask call returns.
        TaskManager.getInstance().startTask(DataSyncTask.class);
        TaskManager.getInstance().startTask(UploadTask.class);
        TaskManager.getInstance().startTask(CacheFlushTask.class);
        TaskManager.getInstance().startTask(ResourceMonitorTask.class);
        return true;
    }

    @Override
    public boolean isOptional() {
        // Always true, like the unpatched isPassed, so this step reports success on both paths.
        return true;
    }

    @Override
    public boolean isInterrupting() {
        return false;
    }

    @Override
    public String getMessage() {
        return "正在检查同步任务";
    }
}
