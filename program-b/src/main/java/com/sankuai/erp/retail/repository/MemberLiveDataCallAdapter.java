/*
 * Turns a Retrofit Call into LiveData that first reports a loading result and then one success or
 * error result once the call finishes asynchronously. The factory supplies the response type, and
 * adapt enqueues the call and returns the LiveData before any response arrives. Results from a
 * cancelled call are dropped, so cancelling leaves the LiveData at whatever it last held.
 */
package com.sankuai.erp.retail.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.CallAdapter;
import com.sankuai.meituan.retrofit2.Callback;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.exception.HttpException;

import java.lang.reflect.Type;

public final class MemberLiveDataCallAdapter implements CallAdapter<LiveData<MemberNetworkResult>> {

    /**
     * Body type reported to Retrofit for converting the response; it is the inner type argument
     * found by the factory.
     */
    private Type responseType;

    public MemberLiveDataCallAdapter(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    public Type responseType() {
        return responseType;
    }

    @Override
    public <R> LiveData<MemberNetworkResult> adapt(final Call<R> call) {
        MutableLiveData<MemberNetworkResult> liveDataResponse = new MutableLiveData<>();

        // postValue works from any thread, but pending values are merged, so a very fast response
        // can replace this loading value before observers see it.
        liveDataResponse.postValue(MemberNetworkResult.loading(null));
        call.enqueue(new Callback<R>() {
            @Override
            public void onResponse(Call<R> call, Response<R> response) {
                if (!call.isCanceled()) {
                    if (response.isSuccessful()) {
                        liveDataResponse.postValue(MemberNetworkResult.success(response.body()));
                    } else {
                        // A response outside the successful range still counts as an error,
                        // wrapped with the response so its status and body stay available.
                        liveDataResponse.postValue(MemberNetworkResult.error(new HttpException(response)));
                    }
                }
            }

            @Override
            public void onFailure(Call<R> call, Throwable throwable) {
                if (!call.isCanceled()) {
                    liveDataResponse.postValue(MemberNetworkResult.error(throwable));
                }
            }
        });

        return liveDataResponse;
    }
}
