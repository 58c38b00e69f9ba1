/*
 * Runnable that calls QrBalanceFragment.hideLayout when run. It keeps the fragment reachable until
 * then.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 隐藏布局任务
 */
public final class QrBalanceRefreshTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final QrBalanceFragment fragment;


    public QrBalanceRefreshTask(QrBalanceFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * run takes no arguments, so both PatchProxy calls pass an empty Object[] and an empty
     * Class[].
     */
    @Override
    public void run() {
        // 热修复补丁存在时交由补丁处理
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b8d422566e593aa3a8152eb51563bb13",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "b8d422566e593aa3a8152eb51563bb13", new Class[0], void.class);
            return;
        }
        // Only hides the layout. Whatever schedules this task decides when that happens.
        fragment.hideLayout();
    }
}
