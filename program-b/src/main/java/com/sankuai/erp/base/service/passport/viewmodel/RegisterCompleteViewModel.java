/*
 * Holds the data for a registration-complete screen: userName and accountName are filled once from
 * PassportManager's ticket and device id at construction, and completing reports the outcome of
 * completeRegistration. onContinue only hands navigation to the callback.
 */
package com.sankuai.erp.base.service.passport.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import com.meituan.epassport.network.errorhanding.BizApiException;
import com.sankuai.erp.base.platform.viewmodel.Callback2;
import com.sankuai.erp.base.platform.viewmodel.CallbackViewModel;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.passport.base.impl.epassport.AbsEPassportImpl;

public class RegisterCompleteViewModel extends CallbackViewModel<RegisterCompleteViewModel.RegisterCompleteCallback> {
    public MutableLiveData<String> userName;
    public MutableLiveData<String> accountName;
    public MutableLiveData<Boolean> completing;

    public RegisterCompleteViewModel() {
        super();
        userName = new MutableLiveData<>();
        accountName = new MutableLiveData<>();
        completing = new MutableLiveData<>();

        userName.setValue(PassportManager.getTicket());
        accountName.setValue(PassportManager.getDeviceId());
    }

    public void onContinue() {
        getCallback().navigateHome();
    }

    /**
     * completing is reset to false first, then the login callback posts true on success and false
     * on error, so observers see false until success. postValue can be called from any thread and
     * delivers the value on the main thread.
     */
    public void completeRegistration(Context context) {
        completing.postValue(false);

        PassportManager.setLoginCallback(new AbsEPassportImpl.AuthCallback() {
            @Override
            public void onSuccess() {
                completing.postValue(true);
            }

            @Override
            public void onError(BizApiException exception) {
                completing.postValue(false);
            }
        }, context);
    }

    public interface RegisterCompleteCallback extends Callback2 {
        void navigateHome();
    }
}
