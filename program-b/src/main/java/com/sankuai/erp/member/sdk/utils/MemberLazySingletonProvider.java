package com.sankuai.erp.member.sdk.utils;

/**
 * Makes its instance on the first get() and drops it on release(), so the next get() makes a new
 * one.
 */
public abstract class MemberLazySingletonProvider<T> {

    private volatile T instance;

    protected abstract T createInstance();

    public T get() {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    instance = createInstance();
                }
            }
        }
        return instance;
    }

    public synchronized void release() {
        instance = null;
    }
}
