/*
 * Backs a member freeze dialog: setFreezeId stores the member, doFreeze sends a freeze request
 * through MemberSDK for its memberNo and customerId, and the outcome reaches the dialog through
 * FreezeHandle. setFreezeId must run before doFreeze, since doFreeze reads the stored detail
 * without a null check. Cancelling only forwards to handleCancel.
 */
package com.sankuai.erp.retail.member.viewmodel;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.MemberSDK;
import com.sankuai.erp.member.sdk.callback.IMemberCallback;
import com.sankuai.erp.member.sdk.data.bean.MemberDetail;
import com.sankuai.erp.retail.converter.MemberErpRequestExceptionUtils;
import com.sankuai.erp.retail.mvvm.viewmodel.CallbackViewModel;
import com.sankuai.erp.retail.mvvm.viewmodel.ICallback;
import com.sankuai.erp.retail.mvvm.viewmodel.ViewModelCallBack;

@ViewModelCallBack(
    callbackInterface = MemberFreezeDialogViewModel.FreezeHandle.class
)
public class MemberFreezeDialogViewModel extends CallbackViewModel<MemberFreezeDialogViewModel.FreezeHandle> {
    /**
     * Static hook read by the PatchProxy checks; when one reports a patch, the call goes to it and
     * the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only memberNo and customerId are read from it, in doFreeze.
     */
    private MemberDetail mMemberDetail;

    /**
     * No state to set up, so the constructor holds only the patch check.
     */
    public MemberFreezeDialogViewModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5ce4e7fd911ca503a9f4c01b0c4d1e48",
                6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5ce4e7fd911ca503a9f4c01b0c4d1e48", new Class[0], Void.TYPE);
        }
    }

    public void setFreezeId(MemberDetail memberDetail) {
        this.mMemberDetail = memberDetail;
    }

    public void doFreeze(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "363a640877998e06a13bf8476912d58d",
                4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "363a640877998e06a13bf8476912d58d", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The anonymous callback has its own changeQuickRedirect, so its two methods are checked
        // for patches apart from the outer class.
        MemberSDK.freeze(mMemberDetail.memberNo, mMemberDetail.customerId, new IMemberCallback<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(int status, Boolean result) {
                if (PatchProxy.isSupport(new Object[]{status, result}, this, changeQuickRedirect, false, "691fff2e3b24c696ff377bf6f1595a66", 4611686018427387904L, new Class[]{Integer.TYPE, Boolean.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{Integer.valueOf(status), result}, this, changeQuickRedirect, false, "691fff2e3b24c696ff377bf6f1595a66", new Class[]{Integer.TYPE, Boolean.class}, Void.TYPE);
                } else {
                    // Reports success whatever status and result arrive; the Boolean result is not
                    // inspected.
                    getCallbackImpl().handleFreezeSuccess();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "ae8d43c975772ed101b3e88206ce593c",
                        4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "ae8d43c975772ed101b3e88206ce593c", new Class[]{Throwable.class}, Void.TYPE);
                    return;
                }
                // The message shown comes from MemberErpRequestExceptionUtils, with the fixed text
                // passed here as the fallback.
                getCallbackImpl().handleFreezeFailed(MemberErpRequestExceptionUtils.getErrorMessage(throwable, "会员解冻失败"));
            }
        });
    }

    public void cancel(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "843b50eb17dc64cd62ff2af0184da540",
                4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "843b50eb17dc64cd62ff2af0184da540", new Class[]{View.class}, Void.TYPE);
            return;
        }
        getCallbackImpl().handleCancel();
    }

    /**
     * Outcomes of the dialog: success, failure with a message for display, and cancel.
     */
    public interface FreezeHandle extends ICallback {
        void handleFreezeSuccess();

        void handleFreezeFailed(String errMsg);

        void handleCancel();
    }
}
