/*
 * Holds a value built on demand: get calls init when the held value is null, peek reads it without
 * building, and set replaces it.
 */
package com.ixsalia.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hugo.weaving.DebugLog;

/**
 * 懒加载对象：首次调用 get() 时通过 init() 创建实例
 */
public abstract class LazyValue<T> {
    @DebugLog
    @NonNull
    public T get() {
        // A null returned by init is not kept, so the next get calls init again.
        if (instance == null) {
            instance = init();
        }
        return instance;
    }

    @Nullable
    public T peek() {
        return instance;
    }

    public void set(T obj) {
        instance = obj;
    }

    protected abstract T init();

    private T instance;
}
