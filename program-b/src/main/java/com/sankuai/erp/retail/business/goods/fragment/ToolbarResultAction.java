/*
 * Rx Action1 that forwards every emitted object to ToolbarFragment.onEventReceived.
 */
package com.sankuai.erp.retail.business.goods.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

/**
 * 工具栏，事件回调
 */
public final class ToolbarResultAction implements Action1 {
    public static ChangeQuickRedirect patchRedirect;

    private final ToolbarFragment fragment;

    public ToolbarResultAction(ToolbarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, patchRedirect, false, "e4d89a72b0f84e6f44b5ac2e73c521a8", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, patchRedirect, false, "e4d89a72b0f84e6f44b5ac2e73c521a8", new Class[]{Object.class}, Void.TYPE);
        } else {
            // No cast happens here, so values of any type reach the fragment, and any handling by
            // type is done there.
            this.fragment.onEventReceived(o);
        }
    }
}
