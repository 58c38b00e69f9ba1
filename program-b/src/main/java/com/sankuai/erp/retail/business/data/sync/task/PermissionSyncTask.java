/*
 * Syncs the POS permissions by asking PermissionManager to request them and turning its callback
 * into the task's outcome. Success reports notifyResult with null, and failure forwards the
 * throwable to notifyError.
 */
package com.sankuai.erp.retail.business.data.sync.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.sync.AbstractSyncTask;
import com.sankuai.erp.base.service.sync.task.TaskType;
import com.sankuai.erp.permission.PermissionManager;
import com.sankuai.sjst.ceppm.auth.domain.PosAllPermissionBO;

public class PermissionSyncTask extends AbstractSyncTask<PosAllPermissionBO> {
    public static ChangeQuickRedirect patchRedirect;
    public PermissionSyncTask(TaskType taskType) {
        super(taskType);
        if (PatchProxy.isSupport(new Object[]{taskType}, this, patchRedirect, false, "4d7bf1410d3762138c3d1dc672b9cbd9", 6917529027641081856L, new Class[]{TaskType.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{taskType}, this, patchRedirect, false, "4d7bf1410d3762138c3d1dc672b9cbd9", new Class[]{TaskType.class}, Void.TYPE);
        }
    }

    @Override
    public void execute2() throws Exception {
        // Unlike the other tasks, the redirect branch ends with an explicit return instead of an
        // else block. The effect is the same: the request below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6f95a9d3987d7506699005778c319bcf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6f95a9d3987d7506699005778c319bcf", new Class[0], Void.TYPE);
            return;
        }
        // onSuccess receives no argument, so this task never sees the permission data itself.
        PermissionManager.getInstance().requestPermissions(new PermissionManager.PermissionCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSuccess() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "56998f8be631699823735919b5f34565", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "56998f8be631699823735919b5f34565", new Class[0], Void.TYPE);
                } else {
                    // The task is typed AbstractSyncTask<PosAllPermissionBO> yet reports null.
                    // Listeners of this task must not rely on a non-null result.
                    notifyResult(null);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (PatchProxy.isSupport(new Object[]{throwable}, this, patchRedirect, false, "858e765c7d2bac194015dfe0e42c9976", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{throwable}, this, patchRedirect, false, "858e765c7d2bac194015dfe0e42c9976", new Class[]{Throwable.class}, Void.TYPE);
                } else {
                    // The throwable from PermissionManager is passed on unchanged.
                    notifyError(throwable);
                }
            }
        });
    }
}
