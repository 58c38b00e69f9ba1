/*
 * Syncs the cashier odd configuration as an AbstractSyncTask. execute2 requests the list from the
 * cashier setting API and moves delivery to the Android main thread. On success it applies the
 * list through OddTypeUtil and then reports it with notifyResult. Network failures and business
 * errors both end in notifyError with the received throwable, each followed by a verbose log line.
 * In every method, when PatchProxy.isSupport returns true, the call goes to
 * PatchProxy.accessDispatch instead of the normal body.
 */
package com.sankuai.erp.retail.business.data.sync.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.net.BaseSubscriber;
import com.sankuai.erp.base.service.sync.AbstractSyncTask;
import com.sankuai.erp.base.service.sync.task.TaskType;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.retail.business.cashier.data.api.CashierSettingApiClient;
import com.sankuai.erp.retail.business.cashier.data.dto.OddConfig;
import com.sankuai.erp.retail.business.utils.OddTypeUtil;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class OddConfigSyncTask extends AbstractSyncTask<List<OddConfig>> {
    /**
     * The field is static, so one value serves every instance. Each method of this class passes it
     * to PatchProxy.isSupport.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Java requires super(taskType) to come first, so the PatchProxy check can only follow it. The
     * constructor has no other body.
     */
    public OddConfigSyncTask(TaskType taskType) {
        super(taskType);
        if (PatchProxy.isSupport(new Object[]{taskType}, this, patchRedirect, false, "6d5ad616c214501eeb53169e80cddbf9", 6917529027641081856L, new Class[]{TaskType.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{taskType}, this, patchRedirect, false, "6d5ad616c214501eeb53169e80cddbf9", new Class[]{TaskType.class}, Void.TYPE);
        }
    }

    @Override
    public void execute2() throws Exception {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "eed230004be842b91a3bf2194a520113", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "eed230004be842b91a3bf2194a520113", new Class[0], Void.TYPE);
        } else {
            // observeOn hands the response to the main-thread scheduler, so the callbacks below
            // run on the Android main thread. execute2 itself does not wait for them.
            CashierSettingApiClient.getInstance().getCashierSettingApi().getCashierOddConfig()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<List<OddConfig>>() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void onSuccess(List<OddConfig> oddConfigs) {
                            if (PatchProxy.isSupport(new Object[]{oddConfigs}, this, patchRedirect, false, "250d117ab206a1f7011b7e517776df3c", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{oddConfigs}, this, patchRedirect, false, "250d117ab206a1f7011b7e517776df3c", new Class[]{List.class}, Void.TYPE);
                                return;
                            }
                            // applyOddConfigs runs before notifyResult, so anything reacting to
                            // the result already sees the new odd settings. A null or empty list
                            // is passed through without a check.
                            OddTypeUtil.applyOddConfigs(oddConfigs);
                            notifyResult(oddConfigs);
                        }

                        @Override
                        public void onHttpException(Throwable throwable) {
                            if (PatchProxy.isSupport(new Object[]{throwable}, this, patchRedirect, false, "db6e582230b6fe28d5ebecd80a1386fd", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{throwable}, this, patchRedirect, false, "db6e582230b6fe28d5ebecd80a1386fd", new Class[]{Throwable.class}, Void.TYPE);
                                return;
                            }
                            // notifyError comes before the log line. The logged text is fixed and
                            // does not include the throwable.
                            notifyError(throwable);
                            LogUtils.logVerbose("获取收银设置异常网络异常");
                        }

                        @Override
                        public void onBusinessError(Throwable throwable, int i, String s) {
                            if (PatchProxy.isSupport(new Object[]{throwable, Integer.valueOf(i), s}, this, patchRedirect, false, "0043d8026dea54a850edbb111a80b1f5", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{throwable, Integer.valueOf(i), s}, this, patchRedirect, false, "0043d8026dea54a850edbb111a80b1f5", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE);
                                return;
                            }
                            // The business error code i and message s are dropped. Only the
                            // throwable reaches notifyError, so listeners cannot tell this case
                            // from a network failure.
                            notifyError(throwable);
                            LogUtils.logVerbose("获取收银设置异常");
                        }
                    });
        }
    }


}
