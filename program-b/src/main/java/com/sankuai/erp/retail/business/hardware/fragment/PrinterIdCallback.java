/*
 * Feeds each value emitted by an Rx stream into PrinterManageFragment.onTimerTick as a Long.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

/**
 * Rx 事件回调
 */
public final class PrinterIdCallback implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fragment that receives every emission. It is held by a final field.
     */
    private final PrinterManageFragment fragment;

    public PrinterIdCallback(PrinterManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o) {
        // 热修复补丁存在时交由补丁处理
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "b5fe8a164653925d8aef734cc61fc0ff",
                4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false,
                    "b5fe8a164653925d8aef734cc61fc0ff", new Class[]{Object.class}, void.class);
            return;
        }
        // The cast expects a Long. Any other emitted type throws ClassCastException inside the
        // subscriber.
        fragment.onTimerTick((Long) o);
    }
}
