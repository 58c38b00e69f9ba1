package com.sankuai.erp.retail.repository;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;

/**
 * One member network request as LiveData: createCall starts it at construction, the UI handler
 * (if any) shows loading and errors, and getAsLiveData carries the data of a successful answer.
 * With an owner the call is watched while the owner is active, without one for good.
 *
 * @param <ResultType>  what the screen receives
 * @param <RequestType> what the call answers with; the same type in every use, passed on as is
 */
public abstract class MemberNetworkBoundResource<ResultType, RequestType> {

    private final MediatorLiveData<ResultType> result = new MediatorLiveData<>();

    private final MemberNetworkRequestUIHandler uiHandler;

    public MemberNetworkBoundResource(LifecycleOwner owner, MemberNetworkRequestUIHandler uiHandler) {
        this.uiHandler = uiHandler;
        LiveData<MemberNetworkResult<RequestType>> call = createCall();
        Observer<MemberNetworkResult<RequestType>> observer = this::onResult;
        if (owner != null) {
            call.observe(owner, observer);
        } else {
            call.observeForever(observer);
        }
    }

    @SuppressWarnings("unchecked")
    private void onResult(MemberNetworkResult<RequestType> networkResult) {
        if (networkResult == null) {
            return;
        }
        switch (networkResult.status) {
            case LOADING:
                if (uiHandler != null) {
                    uiHandler.showLoading();
                }
                break;
            case SUCCESS:
                if (uiHandler != null) {
                    uiHandler.dismissLoading();
                }
                result.postValue((ResultType) networkResult.data);
                break;
            case ERROR:
                if (uiHandler != null) {
                    uiHandler.dismissLoading();
                    uiHandler.showError(networkResult.throwable);
                }
                break;
            default:
        }
    }

    public final LiveData<ResultType> getAsLiveData() {
        return result;
    }

    protected abstract LiveData<MemberNetworkResult<RequestType>> createCall();
}
