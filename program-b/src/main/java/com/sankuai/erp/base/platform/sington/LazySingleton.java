/*
 * Holds one lazily built value per LazySingleton object: get() calls the subclass's create() on
 * first use under a lock on this holder and caches the result until reset() clears it.
 */
package com.sankuai.erp.base.platform.sington;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @Description: 懒加载单例抽象基类
 */
public abstract class LazySingleton<T> {

    public static ChangeQuickRedirect quickRedirect;
    private volatile T instance;

    public LazySingleton() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "3172856725a6f9e0b40ad8f10f96d2bb", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "3172856725a6f9e0b40ad8f10f96d2bb", new Class[0], Void.TYPE);
        }
    }

    public abstract T create();

    public T get() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "54a9b13856bf642d6f3ad6fd79f9d2e7", 4611686018427387904L, new Class[0], Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "54a9b13856bf642d6f3ad6fd79f9d2e7", new Class[0], Object.class);
        }
        // If create() returns null nothing is cached, so each later get() calls create() again.
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    instance = create();
                }
            }
        }
        return instance;
    }

    public void reset() {
        // Clearing the volatile field makes the next get() build a fresh value; callers that
        // already hold the old value keep their reference to it.
        instance = null;
    }
}
