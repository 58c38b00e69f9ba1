/*
 * Dialog button handler that hands the AssetsDevice bound at construction, along with the dialog
 * and the pressed button index, to ScanGunFragment.removeDevice.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.scangun.manager.AssetsDevice;

/**
 * 扫码枪设备弹窗回调
 */
public final class ScanGunAssetsDialogListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ScanGunFragment fragment;
    /**
     * Device this dialog concerns. It is fixed per listener instance.
     */
    private final AssetsDevice assetsDevice;

    public ScanGunAssetsDialogListener(ScanGunFragment fragment, AssetsDevice assetsDevice) {
        this.fragment = fragment;
        this.assetsDevice = assetsDevice;
    }

    /**
     * which is boxed with new Integer for the patch Object[], while int.class describes it in the
     * Class[]. Both PatchProxy calls must keep that pairing.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 热修复补丁存在时交由补丁处理
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false,
                "5e0e252873f507ca4195446b8e8baeb5", 4611686018427387904L,
                new Class[]{DialogInterface.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false,
                    "5e0e252873f507ca4195446b8e8baeb5", new Class[]{DialogInterface.class, int.class}, void.class);
            return;
        }
        // The fragment receives the raw dialog and button index, so deciding what the button means
        // is left to removeDevice.
        fragment.removeDevice(assetsDevice, dialog, which);
    }
}
