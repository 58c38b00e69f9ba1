/*
 * Forwards a click on the view it is attached to into TicketManageFragment.onAnchorClick, passing
 * the clicked view.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 小票管理页点击回调
 */
public final class TicketManageClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fragment bound at construction, held for the whole life of the listener.
     */
    private final TicketManageFragment fragment;

    public TicketManageClickListener(TicketManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // 热修复补丁存在时交由补丁处理
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "6f5a8db0ba9f5102f2d5f01980dc6598",
                4611686018427387906L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false,
                    "6f5a8db0ba9f5102f2d5f01980dc6598", new Class[]{View.class}, void.class);
            return;
        }
        // The clicked view is passed through unchanged, so the fragment can tell which view was
        // tapped.
        fragment.onAnchorClick(view);
    }
}
