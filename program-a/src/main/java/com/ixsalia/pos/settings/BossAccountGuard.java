/*
 * Gates a click that would start an activity: when the account is not a boss account, it shows a
 * no-permission toast and reports the launch as blocked; otherwise it lets the launch through.
 */
package com.ixsalia.pos.settings;

import android.app.Activity;
import android.content.Intent;

import com.ixsalia.util.StartActivityClickListener;
import com.ixsalia.util.toast.ToastUtils;

public class BossAccountGuard extends StartActivityClickListener {

    /**
     * Set only in the constructor, so every click on this listener gets the same answer.
     */
    private boolean beBoss = false;
    private Activity activity;

    public BossAccountGuard(Activity context, Class<?> clazz, boolean beBoss) {
        super(context, clazz);
        this.activity = context;
        this.beBoss = beBoss;
    }

    /**
     * 如果这里是老板账号, 就让通过, 否则, 提示非老板账号, 然后屏蔽掉事件
     */
    @Override
    protected boolean shouldBlock(Intent intent) {

        if (!beBoss) {
            ToastUtils.INSTANCE.showToast(activity, "非老板账号，无权限！");
            return true;
        }

        return false;
    }
}
