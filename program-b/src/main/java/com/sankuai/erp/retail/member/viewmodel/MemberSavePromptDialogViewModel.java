/*
 * Backs a save prompt dialog with two actions. save and cancel each forward to the SaveHandle
 * callback from the CallbackViewModel base, calling handleSave or handleCancel. The
 * ViewModelCallBack annotation names SaveHandle as the callback interface for this view model.
 * Neither method reads its View argument.
 */
package com.sankuai.erp.retail.member.viewmodel;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.mvvm.viewmodel.CallbackViewModel;
import com.sankuai.erp.retail.mvvm.viewmodel.ICallback;
import com.sankuai.erp.retail.mvvm.viewmodel.ViewModelCallBack;

@ViewModelCallBack(callbackInterface = MemberSavePromptDialogViewModel.SaveHandle.class)
public class MemberSavePromptDialogViewModel extends CallbackViewModel<MemberSavePromptDialogViewModel.SaveHandle> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface SaveHandle extends ICallback {
        void handleCancel();

        void handleSave();
    }

    public MemberSavePromptDialogViewModel() {
        // The only work done here is the Robust patch check; the class has no state of its own to
        // set up.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dd1c1abdaae9f5970f2550ab6d609a9c", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dd1c1abdaae9f5970f2550ab6d609a9c", new Class[0], Void.TYPE);
        }
    }

    public void save(View view) {
        // A patched version replaces the whole forward, so the else branch keeps the callback from
        // running a second time.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "caade43a889bb9998267e14c09870c24", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "caade43a889bb9998267e14c09870c24", new Class[]{View.class}, Void.TYPE);
        } else {
            getCallbackImpl().handleSave();
        }
    }

    public void cancel(View view) {
        // Same pattern as save: the patch runs instead of the callback, never in addition to it.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "7bce5f2e9f97a08e7b77b585f88e1a46", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "7bce5f2e9f97a08e7b77b585f88e1a46", new Class[]{View.class}, Void.TYPE);
        } else {
            getCallbackImpl().handleCancel();
        }
    }
}
