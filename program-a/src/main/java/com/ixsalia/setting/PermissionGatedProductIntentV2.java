/*
 * Launcher for a product-settings screen that defers to WindowLauncher's shouldBlock only when the
 * fragment's hasStockAutomaticConversion is set. Without it, the no-permission message is shown
 * through ToastUtils.INSTANCE.showStringRes and true is returned.
 */
package com.ixsalia.setting;

import android.app.Activity;
import android.content.Intent;

import com.ixsalia.util.toast.ToastUtils;

/**
 * 对于未授权的用户可以点击弹窗提示
 */
class PermissionGatedProductIntentV2 extends WindowLauncher {
    final SettingProductFragment fragment;

    PermissionGatedProductIntentV2(SettingProductFragment fragment, Activity activity, Class<?> destClazz) {
        super(activity, destClazz);
        this.fragment = fragment;
    }

    @Override
    protected boolean shouldBlock(Intent intent) {
        // The flag is read on each call, so a change on the fragment applies to the next launch
        // attempt.
        if (fragment.hasStockAutomaticConversion) {
            return super.shouldBlock(intent);
        }

        ToastUtils.INSTANCE.showStringRes(com.ixsalia.db.R.string.pos_no_permission);
        return true;
    }
}
