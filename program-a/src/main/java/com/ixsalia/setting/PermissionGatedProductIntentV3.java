/*
 * Launcher for a product-settings screen that uses WindowLauncher's own shouldBlock only while the
 * fragment's hasStockAutomaticConversion is true. Otherwise it shows the no-permission toast
 * through ToastUtil and returns true.
 */
package com.ixsalia.setting;

import android.app.Activity;
import android.content.Intent;

import com.ixsalia.util.ToastUtil;

/**
 * 对于未授权的用户可以点击弹窗提示
 */
class PermissionGatedProductIntentV3 extends WindowLauncher {
    final SettingProductFragment fragment;

    PermissionGatedProductIntentV3(SettingProductFragment fragment, Activity activity, Class<?> destClazz) {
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

        ToastUtil.show(com.ixsalia.db.R.string.pos_no_permission);
        return true;
    }
}
