/*
 * Shared RxJava error handler for the category request in CategorySelectDialog. call casts its
 * argument to Throwable and passes it to CategorySelectDialog.onLoadError, which shows a long
 * toast. One instance is built in the static initializer and reused by each loadCategories
 * subscription.
 */
package com.sankuai.erp.base.service.passport.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class CategoryErrorAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Left null when PatchProxy reports a replacement for the static initializer.
     */
    public static final Action1 instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1013dc070e5952acbdb469c25f525cff", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1013dc070e5952acbdb469c25f525cff", new Class[0], Void.TYPE);
            instance = null;
        } else {
            instance = new CategoryErrorAction();
        }
    }

    @Override
    public void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "2b5b683c6609a15a0727ec54f64bb13e", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "2b5b683c6609a15a0727ec54f64bb13e", new Class[]{Object.class}, Void.TYPE);
        } else {
            CategorySelectDialog.onLoadError((Throwable) o);
        }
    }
}
