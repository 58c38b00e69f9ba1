/*
 * Exposes one shared, stateless toggle listener that passes a switch's new state to
 * DebugSettings.setLogoutSwitch. Each call first asks PatchProxy whether a patch redirect is
 * installed for the method. If one is, the patch runs in place of the body. Otherwise the built-in
 * step runs.
 */
package com.sankuai.erp.base.service.developer.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.common.DebugSettings;
import com.sankuai.erp.base.service.developer.option.DeveloperOption;

public final class CommonSwitchListener implements DeveloperOption.ToggleListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final DeveloperOption.ToggleListener INSTANCE;

    static {
        // INSTANCE is final, so each branch must assign it exactly once, when the class is first
        // initialized.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5da6d56ebf2c78637e3f1f8f43148d15", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "5da6d56ebf2c78637e3f1f8f43148d15", new Class[0], Void.TYPE);
            // left null when a patch handles the initializer
            INSTANCE = null;
        } else {
            INSTANCE = new CommonSwitchListener();
        }
    }

    @Override
    public void onToggle(boolean enabled) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, because the patch call takes
        // its arguments as an Object array.
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9082f1ff7ed29635c3b137ac8363682d", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9082f1ff7ed29635c3b137ac8363682d", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // The state is passed on unchanged: true stays true and false stays false.
            DebugSettings.setLogoutSwitch(enabled);
        }
    }
}
