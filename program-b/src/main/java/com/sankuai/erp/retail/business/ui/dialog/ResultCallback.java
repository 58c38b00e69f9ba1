/*
 * Generic callback that hands one result of type T to onResult.
 */
package com.sankuai.erp.retail.business.ui.dialog;

/**
 * 获取结果回调接口
 */
public interface ResultCallback<T> {
    void onResult(T data);
}
