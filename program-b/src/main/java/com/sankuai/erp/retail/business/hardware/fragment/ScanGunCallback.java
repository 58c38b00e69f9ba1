/*
 * Passes each object emitted by an Rx stream straight into ScanGunFragment.onKeyEvent.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

/**
 * 扫码枪事件回调
 */
public final class ScanGunCallback implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fragment that receives every event, held by a final field.
     */
    private final ScanGunFragment fragment;

    public ScanGunCallback(ScanGunFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o) {
        // 热修复补丁存在时交由补丁处理
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "b4b03291d5975dd55936a7a35f81fe9f",
                4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false,
                    "b4b03291d5975dd55936a7a35f81fe9f", new Class[]{Object.class}, void.class);
            return;
        }
        // The event is passed uncast, so onKeyEvent receives whatever type the stream emitted.
        fragment.onKeyEvent(o);
    }
}
