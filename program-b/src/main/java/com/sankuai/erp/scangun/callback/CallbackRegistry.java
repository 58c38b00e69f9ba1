/*
 * All three methods lock the instance. getCallbacks hands out a new list each time, so callers can
 * iterate while others register or unregister.
 */
package com.sankuai.erp.scangun.callback;

import java.util.ArrayList;
import java.util.List;

/**
 * 线程安全的回调列表，同一个回调只登记一次
 */
public class CallbackRegistry<T> implements CallbackRegistrar<T> {

    private final List<T> callbacks = new ArrayList<>();

    @Override
    public synchronized void register(T callback) {
        // Null and duplicates (by equals) are ignored, so one unregister removes a callback
        // however often it was registered.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    public synchronized void unregister(T callback) {
        callbacks.remove(callback);
    }

    @Override
    public synchronized List<T> getCallbacks() {
        return new ArrayList<>(callbacks);
    }
}
