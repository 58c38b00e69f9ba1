/*
 * Applies the weixin verify notice toggle to the presenter. In business mode 1 it shows the
 * "cannot edit" toast and sets the toggle back to weixinVerifyNoticed from the presenter's
 * smsSetting. It uses the same check-then-restore pattern as the other notice toggle listeners.
 */
package com.ixsalia.member.setting;

import android.content.Context;
import android.view.View;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.ui.togglebutton.IconFontToggleButton;
import com.ixsalia.util.SelectableClickListener;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

class WeixinVerifyToggleListener extends SelectableClickListener {
    final VipSmsSettingActivity vipSmsSettingActivity;

    WeixinVerifyToggleListener(VipSmsSettingActivity vipSmsSettingActivity, Context context, View parent) {
        super(context, parent);
        this.vipSmsSettingActivity = vipSmsSettingActivity;
    }

    @Override
    protected void onToggled(View parent, View view) {
        // Clicks on views other than IconFontToggleButton do nothing.
        if (view instanceof IconFontToggleButton) {
            if (RootApplication.getIxsaliaPreferenceManager().getBusinessMode() == 1) {//此经营模式下不可修改设置
                ToastUtils.INSTANCE.showMessage(vipSmsSettingActivity.getString(R.string.vip_setting_can_not_edit));
                // The toggle is restored only when its checked state differs from the stored flag;
                // a matching toggle needs no change.
                if (vipSmsSettingActivity.presenter.smsSetting.weixinVerifyNoticed != ((IconFontToggleButton) view).isChecked()) {//恢复原样
                    vipSmsSettingActivity.content.weixinVerifyNoticeToggle.setChecked(vipSmsSettingActivity.presenter.smsSetting.weixinVerifyNoticed);
                }
            } else {
                // Outside mode 1 the presenter is handed the button's current checked state as the
                // new weixin verify setting.
                vipSmsSettingActivity.presenter.setWeixinVerifyNoticed(((IconFontToggleButton) view).isChecked());
            }
        }
    }
}
