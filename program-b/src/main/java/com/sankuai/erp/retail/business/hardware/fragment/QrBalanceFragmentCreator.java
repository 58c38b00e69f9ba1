/*
 * Hands out QrBalanceFragment instances through IFragmentCreator and publishes one shared creator.
 * createFragment returns a new fragment each time, unless a patch supplies the result, which is
 * then cast to Fragment.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.hardware.bean.HardwareMenuData;

/**
 * {@link QrBalanceFragment}创建器
 */
public final class QrBalanceFragmentCreator implements HardwareMenuData.IFragmentCreator {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Single shared creator. If the patch handles the class initializer, this is assigned null
     * instead.
     */
    public static final HardwareMenuData.IFragmentCreator creator;

    static {
        // 热修复补丁存在时交由补丁处理
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5dcdce040df83cd53b98e6bce343e0f5",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "5dcdce040df83cd53b98e6bce343e0f5", new Class[0], void.class);
            creator = null;
        } else {
            creator = new QrBalanceFragmentCreator();
        }
    }

    @Override
    public Fragment createFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b0c8c9b7163651826ae1622ab3838005",
                4611686018427387904L, new Class[0], Fragment.class)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "b0c8c9b7163651826ae1622ab3838005", new Class[0], Fragment.class);
        }
        // Builds a new fragment on each unpatched call, so no instance is reused between menu
        // selections.
        return new QrBalanceFragment();
    }
}
