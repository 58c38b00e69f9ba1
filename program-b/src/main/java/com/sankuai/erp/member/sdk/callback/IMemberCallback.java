/*
 * Generic result callback: onSuccess gets a result code with typed data, and onError gets a
 * throwable.
 */
package com.sankuai.erp.member.sdk.callback;

public interface IMemberCallback<T> {

    void onSuccess(int resultCode, T data);

    void onError(Throwable throwable);
}
