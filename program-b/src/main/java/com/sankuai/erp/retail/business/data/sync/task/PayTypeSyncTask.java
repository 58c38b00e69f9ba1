/*
 * Syncs the list of pay types in two asynchronous stages. execute2 subscribes to
 * PayGuideManager.fetchMerchantInfo with MerchantInfoAction and PayTypeErrorAction, which call
 * back into onMerchantInfoLoaded and onMerchantInfoFailed, and both of those run loadPayTypes.
 * loadPayTypes asks the pay service for the pay types. On success it stores them in PayTypeManager
 * and reports them with notifyResult; on failure it reports through notifyError. A failed merchant
 * info fetch never fails the task by itself, because only the pay type load decides the outcome.
 */
package com.sankuai.erp.retail.business.data.sync.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.bus.Observables;
import com.sankuai.erp.base.service.pay.PayServiceAccessor;
import com.sankuai.erp.base.service.sync.AbstractSyncTask;
import com.sankuai.erp.base.service.sync.task.TaskType;
import com.sankuai.erp.component.erppay.pay.bean.PayType;
import com.sankuai.erp.component.erppay.pay.interf.PayCallback;
import com.sankuai.erp.retail.business.data.manager.PayTypeManager;
import com.sankuai.erp.retail.business.guide.PayGuideManager;
import com.sankuai.paycenter.scancode.param.MerchantInfoBean;

import java.util.List;

public class PayTypeSyncTask extends AbstractSyncTask<List<PayType>> {
    /**
     * The field is static, so all instances share it. Every method passes it to
     * PatchProxy.isSupport before running its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    public PayTypeSyncTask(TaskType taskType) {
        super(taskType);
        if (PatchProxy.isSupport(new Object[]{taskType}, this, patchRedirect, false, "0d5b4ee7eeffc315185ad0ddacaf1e4c", 6917529027641081856L, new Class[]{TaskType.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{taskType}, this, patchRedirect, false, "0d5b4ee7eeffc315185ad0ddacaf1e4c", new Class[]{TaskType.class}, Void.TYPE);
        }
    }

    @Override
    public void execute2() throws Exception {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "15bbc85cf31ab078adcd828fb065b045", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // When isSupport is true the call goes to accessDispatch, and merchant info is not
            // fetched here.
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "15bbc85cf31ab078adcd828fb065b045", new Class[0], Void.TYPE);
        } else {
            // Merchant info is fetched first; pay types are loaded whether it succeeds or fails.
            PayGuideManager.fetchMerchantInfo().subscribe(
                    Observables.create(
                            new MerchantInfoAction(this), new PayTypeErrorAction(this)
                    )
            );
        }
    }

    /**
     * This is public because MerchantInfoAction, a separate class, calls it. The bean itself is
     * never read; only the fact that the fetch delivered a value matters.
     */
    public final void onMerchantInfoLoaded(MerchantInfoBean merchantInfoBean) {
        if (PatchProxy.isSupport(new Object[]{merchantInfoBean}, this, patchRedirect, false, "1ae673daaf5fbd6f78e56bc5b8a4dd90", 4611686018427387904L, new Class[]{MerchantInfoBean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{merchantInfoBean}, this, patchRedirect, false, "1ae673daaf5fbd6f78e56bc5b8a4dd90", new Class[]{MerchantInfoBean.class}, Void.TYPE);
        } else {
            loadPayTypes();
        }
    }

    /**
     * PayTypeErrorAction calls this method. The throwable is discarded and the task goes on to
     * load pay types, so merchant info errors never reach notifyError.
     */
    public final void onMerchantInfoFailed(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, patchRedirect, false, "cd8aa1498ef9005ab2d955e873c63cbf", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, patchRedirect, false, "cd8aa1498ef9005ab2d955e873c63cbf", new Class[]{Throwable.class}, Void.TYPE);
        } else {
            loadPayTypes();
        }
    }

    /**
     * Each call starts a new load. If the merchant info stream delivers more than one value, or a
     * value and then an error, pay types are loaded and reported once per call.
     */
    private void loadPayTypes() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c7ed34296dc3e0b9767f1e443f3d14cc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c7ed34296dc3e0b9767f1e443f3d14cc", new Class[0], Void.TYPE);
        } else {
            PayServiceAccessor.getPayService().loadPayTypes(new PayCallback<List<PayType>>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onSuccess(List<PayType> payTypes) {
                    if (PatchProxy.isSupport(new Object[]{payTypes}, this, patchRedirect, false, "69995c24f44d6ae3a135b4d8441da8dc", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{payTypes}, this, patchRedirect, false, "69995c24f44d6ae3a135b4d8441da8dc", new Class[]{List.class}, Void.TYPE);
                    } else {
                        // PayTypeManager is updated before notifyResult, so code reacting to the
                        // result can read the new list from the manager.
                        PayTypeManager.getInstance().setPayTypes(payTypes);
                        notifyResult(payTypes);
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    if (PatchProxy.isSupport(new Object[]{Integer.valueOf(errorCode), errorMsg}, this, patchRedirect, false, "5ea908c1e8fd596e6a532c2777eee4b2", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{Integer.valueOf(errorCode), errorMsg}, this, patchRedirect, false, "5ea908c1e8fd596e6a532c2777eee4b2", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
                    } else {
                        // errorCode is dropped and only errorMsg survives, wrapped in a plain
                        // Throwable. A null message yields a Throwable whose message is null.
                        notifyError(new Throwable(errorMsg));
                    }
                }
            });
        }
    }


}
