/*
 * Holds a confirm dialog's texts as LiveData fields for a view to bind to, and records the user's
 * answer. onConfirm and onCancel set confirming to true or false, then ask the callback obtained
 * through CallbackViewModel to close the dialog. The ViewModelBinding annotation names
 * ActionCallback as that callback type.
 */
package com.sankuai.erp.base.service.ui.dialog.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.viewmodel.Callback2;
import com.sankuai.erp.base.platform.viewmodel.CallbackViewModel;
import com.sankuai.erp.base.platform.viewmodel.ViewModelBinding;

@ViewModelBinding(value = ConfirmDialogViewModel.ActionCallback.class)
public class ConfirmDialogViewModel extends CallbackViewModel<ConfirmDialogViewModel.ActionCallback> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fields are public and created empty in the constructor, so observers see null until
     * something sets them; after a redirect they stay null references.
     */
    public MutableLiveData<String> hintText;
    public MutableLiveData<String> inputText;
    public MutableLiveData<String> confirmText;
    public MutableLiveData<String> cancelText;
    /**
     * Null until a button is pressed, then true for confirm and false for cancel.
     */
    public MutableLiveData<Boolean> confirming;

    public ConfirmDialogViewModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5800f312339ed740d57fc68714670bf8", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5800f312339ed740d57fc68714670bf8", new Class[0], Void.TYPE);
            return;
        }
        hintText = new MutableLiveData<>();
        inputText = new MutableLiveData<>();
        confirmText = new MutableLiveData<>();
        cancelText = new MutableLiveData<>();
        confirming = new MutableLiveData<>();
    }

    public void onConfirm() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3e6eb9d5df01705a8a97f308be165cee", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3e6eb9d5df01705a8a97f308be165cee", new Class[0], Void.TYPE);
            return;
        }
        // setValue dispatches to active observers before returning, so they see the answer before
        // closeDialog runs. It must be called on the main thread.
        confirming.setValue(true);
        getCallback().closeDialog();
    }

    public void onCancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e91832df859a9c4d595bbef40db1b8e4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e91832df859a9c4d595bbef40db1b8e4", new Class[0], Void.TYPE);
            return;
        }
        confirming.setValue(false);
        getCallback().closeDialog();
    }

    /**
     * Implemented on the view side; closeDialog is the only action this model requests.
     */
    public interface ActionCallback extends Callback2 {
        void closeDialog();
    }
}
