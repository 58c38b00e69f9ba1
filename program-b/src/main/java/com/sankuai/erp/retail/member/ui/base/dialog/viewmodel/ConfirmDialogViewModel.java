/*
 * Holds the title, body and button texts of a two-button confirm dialog as LiveData, and records
 * the user's choice. yes() and no() store true or false in result, then tell the registered
 * ConfirmResultHandler that the dialog is finished through handleComplete.
 */
package com.sankuai.erp.retail.member.ui.base.dialog.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.sankuai.erp.retail.mvvm.viewmodel.CallbackViewModel;
import com.sankuai.erp.retail.mvvm.viewmodel.ICallback;
import com.sankuai.erp.retail.mvvm.viewmodel.ViewModelCallBack;

@ViewModelCallBack(callbackInterface = ConfirmDialogViewModel.ConfirmResultHandler.class)
public class ConfirmDialogViewModel extends CallbackViewModel<ConfirmDialogViewModel.ConfirmResultHandler> {
    public MutableLiveData<String> title;
    public MutableLiveData<String> content;
    public MutableLiveData<String> negative;
    public MutableLiveData<String> positive;
    /**
     * Unset until yes() or no() runs. The value is written before handleComplete, so the handler
     * can already read the choice when it is called.
     */
    public MutableLiveData<Boolean> result;

    public ConfirmDialogViewModel() {
        title = new MutableLiveData<>();
        content = new MutableLiveData<>();
        negative = new MutableLiveData<>();
        positive = new MutableLiveData<>();
        result = new MutableLiveData<>();
    }

    public void yes() {
        result.setValue(true);
        getCallbackImpl().handleComplete();
    }

    public void no() {
        result.setValue(false);
        getCallbackImpl().handleComplete();
    }

    public interface ConfirmResultHandler extends ICallback {
        void handleComplete();
    }
}
