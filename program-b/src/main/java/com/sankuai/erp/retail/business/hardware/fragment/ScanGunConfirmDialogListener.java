/*
 * Stateless dialog button handler that forwards the dialog and button index to the static
 * ScanGunFragment.dismissDialog. Because it holds no fragment reference, a single shared instance
 * can serve every dialog.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 消失回调
 */
public final class ScanGunConfirmDialogListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared listener created by the class initializer. It holds no per-dialog state.
     */
    public static final DialogInterface.OnClickListener instance;

    static {
        // 热修复补丁存在时交由补丁处理
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "fcd1fa7f02ccbf0fcd6d612e8b88f4cf",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "fcd1fa7f02ccbf0fcd6d612e8b88f4cf", new Class[0], void.class);
            // When the patch handles the initializer, instance is left null, so dialogs given
            // instance would receive a null listener.
            instance = null;
        } else {
            instance = new ScanGunConfirmDialogListener();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false,
                "8f0c8b4a2ec3e68f3b8389ba1be9c9ba", 4611686018427387904L,
                new Class[]{DialogInterface.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false,
                    "8f0c8b4a2ec3e68f3b8389ba1be9c9ba", new Class[]{DialogInterface.class, int.class}, void.class);
            return;
        }
        // Calls a static method, so the fragment does not need to be alive for the dismissal.
        ScanGunFragment.dismissDialog(dialog, which);
    }
}
