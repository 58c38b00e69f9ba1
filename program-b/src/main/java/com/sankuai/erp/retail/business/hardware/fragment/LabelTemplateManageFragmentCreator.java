/*
 * Creates LabelTemplateManageFragment objects for a hardware menu entry via
 * HardwareMenuData.IFragmentCreator, exposing a shared creator through the static instance field.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.hardware.bean.HardwareMenuData;

public final class LabelTemplateManageFragmentCreator implements HardwareMenuData.IFragmentCreator {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Both branches of the static initializer assign it, satisfying the definite-assignment rule
     * for a final static field.
     */
    public static final HardwareMenuData.IFragmentCreator instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "1d6de3cbfe2d93ede55e0105c688aa86", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "1d6de3cbfe2d93ede55e0105c688aa86", new Class[0], Void.TYPE);
            // a patched initializer leaves the instance unset
            instance = null;
        } else {
            instance = new LabelTemplateManageFragmentCreator();
        }
    }

    @Override // com.sankuai.erp.retail.business.hardware.bean.HardwareMenuData.IFragmentCreator
    public Fragment createFragment() {
        // Each unpatched call builds a fresh LabelTemplateManageFragment, so two calls yield two
        // separate fragments. When a patch is present, its result is cast to Fragment and returned
        // instead.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "96c7419e26b66f1d6fa58f9f03ab317d", 4611686018427387904L, new Class[0], Fragment.class) ? (Fragment) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "96c7419e26b66f1d6fa58f9f03ab317d", new Class[0], Fragment.class) : new LabelTemplateManageFragment();
    }
}
