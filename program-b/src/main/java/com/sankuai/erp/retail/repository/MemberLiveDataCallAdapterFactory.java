/*
 * Retrofit call adapter factory. For any return type that is not LiveData it returns null, so
 * Retrofit goes on to the next registered factory. For LiveData<X<Y>> it builds an adapter whose
 * body type is Y.
 */
package com.sankuai.erp.retail.repository;

import android.arch.lifecycle.LiveData;

import com.sankuai.meituan.retrofit2.CallAdapter;
import com.sankuai.meituan.retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class MemberLiveDataCallAdapterFactory extends CallAdapter.Factory {

    public MemberLiveDataCallAdapterFactory() {
    }

    public static MemberLiveDataCallAdapterFactory create() {
        return new MemberLiveDataCallAdapterFactory();
    }

    @Override
    public CallAdapter<?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != LiveData.class) {
            return null;
        }

        // A raw LiveData with no type argument cannot tell which body type to convert, so it is
        // rejected rather than skipped.
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("Response must be parametrized as LiveData<NetworkState> or LiveData<? extends NetworkResult>");
        } else {
            // For LiveData<MemberNetworkResult<Order>>, observableType is
            // MemberNetworkResult<Order> and responseType below is Order, the upper bound also
            // covering wildcards such as ? extends.
            Type observableType = getParameterUpperBound(0, (ParameterizedType) returnType);
            if (!(observableType instanceof ParameterizedType)) {
                throw new IllegalStateException("Response content must be parametrized as NetworkResult or ? extends NetworkResult>");
            } else {
                Type responseType = getParameterUpperBound(0, (ParameterizedType) observableType);
                return new MemberLiveDataCallAdapter(responseType);
            }
        }
    }
}
