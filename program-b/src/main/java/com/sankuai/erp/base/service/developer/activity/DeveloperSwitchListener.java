/*
 * Provides a single stateless toggle listener that hands the switch state to DebugSettings. A
 * patch installed through PatchProxy can replace either the class initializer or onToggle.
 */
package com.sankuai.erp.base.service.developer.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.developer.option.DeveloperOption;

/**
 * Has no state, so one shared INSTANCE serves every toggle. It forwards straight to
 * DebugSettings.setLogoutSwitch, the "forbid logout" switch of DeveloperActivity.
 */
public final class DeveloperSwitchListener implements DeveloperOption.ToggleListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final DeveloperOption.ToggleListener INSTANCE;

    static {
        // INSTANCE is final, so each branch assigns it exactly once, when the class is first
        // initialized.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8e9ed36013fd27968864dfdc641692e6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8e9ed36013fd27968864dfdc641692e6", new Class[0], Void.TYPE);
            // left null when a patch handles the initializer
            INSTANCE = null;
        } else {
            INSTANCE = new DeveloperSwitchListener();
        }
    }

    @Override
    public void onToggle(boolean isChecked) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, for the patch call's Object
        // array. The Class array still declares the parameter as boolean.
        if (PatchProxy.isSupport(new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "531216552810103dc467c35d0ea28c1f", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "531216552810103dc467c35d0ea28c1f", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // The class is called by its full name because it is not imported here, and isChecked
            // is passed on unchanged.
            com.sankuai.erp.base.service.common.DebugSettings.setLogoutSwitch(isChecked);
        }
    }
}
