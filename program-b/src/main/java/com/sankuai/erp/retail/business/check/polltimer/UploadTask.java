/*
 * Periodic task that uploads pending rota records through RotaUtils every 10 minutes. A run exits
 * early when RotaRepository has none pending or the device has no network.
 */
package com.sankuai.erp.retail.business.check.polltimer;

import android.text.format.DateUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.NetworkUtils;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.TaskManager;
import com.sankuai.erp.retail.business.data.db.RotaRepository;
import com.sankuai.erp.retail.business.utils.RotaUtils;

/**
 * 上传任务：每10分钟一次
 * <p>
 */
public class UploadTask extends TaskManager.PeriodicTask {

    /**
     * Robust 补丁重定向
     **/
    public static ChangeQuickRedirect patchRedirect;

    public UploadTask() {
        if(PatchProxy.isSupport(new Object[0], this, this.patchRedirect, false, "af3bcc5dd07763197527f597491bb6b2", 6917529027641081856L, new Class[0], Void.TYPE)) {
		PatchProxy.accessDispatch(new Object[0], this, this.patchRedirect, false, "af3bcc5dd07763197527f597491bb6b2", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void execute() {
        if(PatchProxy.isSupport(new Object[0], this, this.patchRedirect, false, "b639f63f1bbc79856e5febaf9ff37ce6", 4611686018427387904L, new Class[0], Void.TYPE)) {
		PatchProxy.accessDispatch(new Object[0], this, this.patchRedirect, false, "b639f63f1bbc79856e5febaf9ff37ce6", new Class[0], Void.TYPE);
            return ;
        }
		// The pending count is checked first; the network is checked only when records are
		// waiting, and either failing test skips this run.
		if (RotaRepository.getInstance().countPendingRotas() == 0 || !NetworkUtils.isNetworkAvailable(AppUtils.getApplication())) {
            return;
        }
        // Reached only when at least one record is pending and the network is available.
        RotaUtils.uploadRotasAsync(null, null, true);
    }

    @Override
    public long getPeriod() {
        // 10 × 60,000 ms = 600,000 ms between runs.
        return 10 * DateUtils.MINUTE_IN_MILLIS;
    }

    @Override
    public boolean isFinished() {
        // Returns false on every call, so this task never reports itself finished.
        return false;
    }
}
