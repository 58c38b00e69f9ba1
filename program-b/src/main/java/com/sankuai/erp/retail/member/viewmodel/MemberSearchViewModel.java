/*
 * Drives a member lookup by phone number: the phone LiveData holds the typed input, and search
 * checks it and then queries the member API. A found list goes to searchResult, while invalid
 * input, an empty result or a failure goes to the SearchHandler callback instead. cancel resets
 * both LiveData fields and then notifies the handler.
 */
package com.sankuai.erp.retail.member.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;
import android.view.View;

import com.sankuai.erp.member.sdk.data.api.MemberApi;
import com.sankuai.erp.member.sdk.data.bean.Member;
import com.sankuai.erp.member.sdk.net.RetrofitFactory;
import com.sankuai.erp.retail.converter.MemberErpRequestExceptionUtils;
import com.sankuai.erp.retail.mvvm.viewmodel.CallbackViewModel;
import com.sankuai.erp.retail.mvvm.viewmodel.ICallback;
import com.sankuai.erp.retail.mvvm.viewmodel.ViewModelCallBack;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

@ViewModelCallBack(callbackInterface = MemberSearchViewModel.SearchHandler.class)
public class MemberSearchViewModel extends CallbackViewModel<MemberSearchViewModel.SearchHandler> {

    public MutableLiveData<String> phone;
    public MutableLiveData<List<Member>> searchResult;
    public String phoneCheckReg;

    public MemberSearchViewModel() {
        phone = new MutableLiveData<>();
        searchResult = new MutableLiveData<>();
        // Matches only strings made entirely of digits 0 to 9; it also matches the empty string,
        // which is why search tests for emptiness separately.
        phoneCheckReg = "^\\d*$";
    }

    public void search(View view) {
        // Null, empty or non-digit input, such as "138a", returns here without any network call.
        if (TextUtils.isEmpty(phone.getValue()) || !phone.getValue().matches(phoneCheckReg)) {
            getCallbackImpl().handleInvalidInput();
            return;
        }
        MemberApi memberApi = RetrofitFactory.createService(MemberApi.class);
        // results are delivered on the main thread
        memberApi.searchMember(phone.getValue(), null).observeOn(AndroidSchedulers.mainThread()).subscribe(members -> {
            // A non-empty list is published to observers; an empty one leaves searchResult
            // unchanged and only notifies the handler.
            if (members.size() > 0) {
                searchResult.setValue(members);
            } else {
                getCallbackImpl().handleNoResult();
            }
        }, throwable -> {
            // The error helper receives the throwable along with a fixed fallback message.
            getCallbackImpl().handleSearchFailed(MemberErpRequestExceptionUtils.getErrorMessage(throwable, "会员搜索失败"));
        });
    }

    public void cancel(View view) {
        // Both fields are cleared before handleCancel runs, so the handler sees the reset state.
        phone.setValue("");
        searchResult.setValue(new ArrayList<>());
        getCallbackImpl().handleCancel();
    }

    public interface SearchHandler extends ICallback {
        void handleInvalidInput();

        void handleNoResult();

        void handleSearchFailed(String errorMessage);

        void handleCancel();
    }
}
