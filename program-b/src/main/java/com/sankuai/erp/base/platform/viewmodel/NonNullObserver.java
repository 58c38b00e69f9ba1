/*
 * LiveData observer that splits each change into two callbacks: onValue for non-null values, which
 * subclasses must implement, and onEmpty for null, which does nothing unless overridden.
 */
package com.sankuai.erp.base.platform.viewmodel;

import android.arch.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class NonNullObserver<T> implements Observer<T> {
    public static ChangeQuickRedirect quickRedirect;

    public abstract void onValue(T t);

    public NonNullObserver() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "761de6367bee43e53dd2d4d43c3e7f26", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "761de6367bee43e53dd2d4d43c3e7f26", new Class[0], Void.TYPE);
        }
    }

    @Override // android.arch.lifecycle.Observer
    public void onChanged(T t) {
        if (PatchProxy.isSupport(new Object[]{t}, this, quickRedirect, false, "e39f3c1a4ccf2682578e63b6027c4d1a", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, quickRedirect, false, "e39f3c1a4ccf2682578e63b6027c4d1a", new Class[]{Object.class}, Void.TYPE);
        } else if (t == null) {
            onEmpty();
        } else {
            onValue(t);
        }
    }

    /**
     * Empty by default, so subclasses override it only when null needs handling.
     */
    public void onEmpty() {
    }
}
