/*
 * Creates ScanGunFragment instances for the hardware menu through IFragmentCreator and exposes one
 * shared creator. Unless patched, each createFragment call returns a new fragment. A patched call
 * returns the patch's result cast to Fragment.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.hardware.bean.HardwareMenuData;

/**
 * {@link ScanGunFragment}创建器
 */
public final class ScanGunFragmentCreator implements HardwareMenuData.IFragmentCreator {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Single shared creator. It is assigned null if the patch handles the class initializer.
     */
    public static final HardwareMenuData.IFragmentCreator creator;

    static {
        // 热修复补丁存在时交由补丁处理
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "0f7dc9970c3a41201df255a3dd3d9ff7",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "0f7dc9970c3a41201df255a3dd3d9ff7", new Class[0], void.class);
            creator = null;
        } else {
            creator = new ScanGunFragmentCreator();
        }
    }

    @Override
    public Fragment createFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f394bc4844c6ad981fb9aba354ae9955",
                4611686018427387904L, new Class[0], Fragment.class)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "f394bc4844c6ad981fb9aba354ae9955", new Class[0], Fragment.class);
        }
        // Builds a new fragment per call, so state never carries over from an earlier fragment.
        return new ScanGunFragment();
    }
}
