/*
 * Double-checked lazy holder in which subclasses supply newInstance.
 */
package com.sankuai.erp.xpush.util;

/**
 * 懒加载的单例持有者：第一次get时调用newInstance，之后返回同一个实例
 */
public abstract class Singleton<T> {

    /**
     * volatile, so a thread that reads a non-null instance also sees it fully built.
     */
    private volatile T instance;

    protected abstract T newInstance();

    public final T get() {
        if (instance == null) {
            // The second null check inside the lock keeps two threads from both calling
            // newInstance.
            synchronized (this) {
                if (instance == null) {
                    instance = newInstance();
                }
            }
        }
        return instance;
    }
}
