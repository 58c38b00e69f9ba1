/*
 * Syncs the store state from the tenant API. execute2 wraps the getPoiState call in an ApiRequest,
 * attaches a ResultCallback and then executes it. On success the logo and name from the returned
 * PoiState are saved in PoiStatusStore before the state is reported through notifyResult. Both
 * failure paths report only the throwable through notifyError.
 */
package com.sankuai.erp.retail.business.data.sync.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.net.ApiRequest;
import com.sankuai.erp.base.service.passport.PoiStatusStore;
import com.sankuai.erp.base.service.passport.base.impl.epassport.api.TenantApiProvider;
import com.sankuai.erp.base.service.passport.base.impl.epassport.bean.PoiState;
import com.sankuai.erp.base.service.sync.AbstractSyncTask;
import com.sankuai.erp.base.service.sync.task.TaskType;

public class PoiStateSyncTask extends AbstractSyncTask<PoiState> {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Java requires super(taskType) to come first, so the PatchProxy check can only follow it. The
     * constructor has no other body.
     */
    public PoiStateSyncTask(TaskType taskType) {
        super(taskType);
        if (PatchProxy.isSupport(new Object[]{taskType}, this, patchRedirect, false, "75a5a6c586b6778788ba219509916a7d", 6917529027641081856L, new Class[]{TaskType.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{taskType}, this, patchRedirect, false, "75a5a6c586b6778788ba219509916a7d", new Class[]{TaskType.class}, Void.TYPE);
        }
    }

    @Override
    public void execute2() throws Exception {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "637552f0f0e360eee02fa6b08d7ff7a2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "637552f0f0e360eee02fa6b08d7ff7a2", new Class[0], Void.TYPE);
        } else {
            // execute() is chained on the value that setCallback returns. This attaches the
            // callback before the request is started.
            new ApiRequest<>(TenantApiProvider.getTenantApi()
                    .getPoiState()).setCallback(new ApiRequest.ResultCallback<PoiState>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onSuccess(PoiState poiState) {
                    if (PatchProxy.isSupport(new Object[]{poiState}, this, patchRedirect, false, "b18411e68dade2a3877a0a5c7a8f61ab", 4611686018427387904L, new Class[]{PoiState.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{poiState}, this, patchRedirect, false, "b18411e68dade2a3877a0a5c7a8f61ab", new Class[]{PoiState.class}, Void.TYPE);
                    } else {
                        // poiState is assumed to be non-null; a null response would throw
                        // NullPointerException at poiState.logo before anything is stored or
                        // reported. The logo is stored before the name, and both before
                        // notifyResult, so listeners see the updated store.
                        PoiStatusStore.getInstance().setPoiLogo(poiState.logo);
                        PoiStatusStore.getInstance().setPoiName(poiState.name);
                        notifyResult(poiState);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    if (PatchProxy.isSupport(new Object[]{t}, this, patchRedirect, false, "3ab09e85ed694d1ac6acb20d0fc1c700", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{t}, this, patchRedirect, false, "3ab09e85ed694d1ac6acb20d0fc1c700", new Class[]{Throwable.class}, Void.TYPE);
                    } else {
                        // This is the plain failure without a code; the throwable goes to
                        // notifyError unchanged.
                        notifyError(t);
                    }
                }

                @Override
                public void onFailureWithCode(Throwable throwable, int i, String s) {
                    if (PatchProxy.isSupport(new Object[]{throwable, Integer.valueOf(i), s}, this, patchRedirect, false, "3eeaa28815898db9ea02adcd45dfbc61", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{throwable, Integer.valueOf(i), s}, this, patchRedirect, false, "3eeaa28815898db9ea02adcd45dfbc61", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE);
                    } else {
                        // The code i and message s are dropped. This path reports exactly like
                        // onFailure, so listeners cannot tell the two apart.
                        notifyError(throwable);
                    }
                }
            }).execute();
        }
    }


}
