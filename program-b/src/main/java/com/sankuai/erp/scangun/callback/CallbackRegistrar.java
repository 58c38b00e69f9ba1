/*
 * Contract for a list of callbacks that can be added, removed and read.
 */
package com.sankuai.erp.scangun.callback;

import java.util.List;

/**
 * 回调的登记处
 */
public interface CallbackRegistrar<T> {

    void register(T callback);

    void unregister(T callback);

    /**
     * 当前登记的回调，按登记顺序；返回的是快照，遍历时可以登记或注销
     */
    List<T> getCallbacks();
}
