/*
 * Syncs the Waimai bind state for the signed-in user. execute2 reads the user name from
 * PassportManager, builds an ApiRequest around getBindState with it, attaches a ResultCallback and
 * executes the request. On success the poiBinded flag is saved in PoiStatusStore and the whole
 * WaimaiBindState is reported with notifyResult. Either failure callback reports only its
 * throwable through notifyError. The flow matches PoiStateSyncTask, except that the request takes
 * a per-user argument instead of none.
 */
package com.sankuai.erp.retail.business.data.sync.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.net.ApiRequest;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.passport.PoiStatusStore;
import com.sankuai.erp.base.service.sync.AbstractSyncTask;
import com.sankuai.erp.base.service.sync.task.TaskType;
import com.sankuai.erp.retail.business.data.api.WaimaiApiProvider;
import com.sankuai.erp.retail.business.data.bean.waimai.WaimaiBindState;

public class WaimaiBindStateSyncTask extends AbstractSyncTask<WaimaiBindState> {
    /**
     * The field is static, so one value covers every instance. Each method here passes it to
     * PatchProxy.isSupport.
     */
    public static ChangeQuickRedirect patchRedirect;
    public WaimaiBindStateSyncTask(TaskType taskType) {
        super(taskType);
        if (PatchProxy.isSupport(new Object[]{taskType}, this, patchRedirect, false, "43595156a2aea8a7f55e7bd0839c5c62", 6917529027641081856L, new Class[]{TaskType.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{taskType}, this, patchRedirect, false, "43595156a2aea8a7f55e7bd0839c5c62", new Class[]{TaskType.class}, Void.TYPE);
        }
    }

    @Override
    public void execute2() throws Exception {
        // When isSupport is true the call goes to accessDispatch and no request is made.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a6a310b32d7440b57b3ccae277b0c2e5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a6a310b32d7440b57b3ccae277b0c2e5", new Class[0], Void.TYPE);
        } else {
            // PassportManager.getUserName() is read each time execute2 runs, so the request uses
            // whoever is signed in at that moment. Its value, even null, is passed to getBindState
            // as it is.
            new ApiRequest<>(WaimaiApiProvider.getWaimaiApi()
                    .getBindState(PassportManager.getUserName()))
                            .setCallback(new ApiRequest.ResultCallback<WaimaiBindState>() {
                                public static ChangeQuickRedirect patchRedirect;

                                @Override
                                public void onSuccess(WaimaiBindState waimaiBindState) {
                                    if (PatchProxy.isSupport(new Object[]{waimaiBindState}, this, patchRedirect, false, "28b784ed5ff56605c64b2bdf71d640ef", 4611686018427387904L, new Class[]{WaimaiBindState.class}, Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[]{waimaiBindState}, this, patchRedirect, false, "28b784ed5ff56605c64b2bdf71d640ef", new Class[]{WaimaiBindState.class}, Void.TYPE);
                                    } else {
                                        // waimaiBindState must be non-null, or reading poiBinded
                                        // throws NullPointerException. The flag is stored before
                                        // notifyResult, so listeners already see it in
                                        // PoiStatusStore.
                                        PoiStatusStore.getInstance().setWaimaiBind(waimaiBindState.poiBinded);
                                        notifyResult(waimaiBindState);
                                    }
                                }

                                @Override
                                public void onFailure(Throwable t) {
                                    if (PatchProxy.isSupport(new Object[]{t}, this, patchRedirect, false, "c615c499c3267d7e4c02f05cb51e18d5", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[]{t}, this, patchRedirect, false, "c615c499c3267d7e4c02f05cb51e18d5", new Class[]{Throwable.class}, Void.TYPE);
                                    } else {
                                        // This is the failure without a code; the throwable is
                                        // forwarded unchanged.
                                        notifyError(t);
                                    }
                                }

                                @Override
                                public void onFailureWithCode(Throwable throwable, int i, String s) {
                                    if (PatchProxy.isSupport(new Object[]{throwable, Integer.valueOf(i), s}, this, patchRedirect, false, "0cf694760fdb6116d710fa062ddbdc5e", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[]{throwable, Integer.valueOf(i), s}, this, patchRedirect, false, "0cf694760fdb6116d710fa062ddbdc5e", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE);
                                    } else {
                                        // The code i and message s are not used. Listeners receive
                                        // the same kind of error as from onFailure.
                                        notifyError(throwable);
                                    }
                                }
                            }).execute();
        }
    }


}
