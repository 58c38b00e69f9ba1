/*
 * Handles a tap on a pay-type entry of PayTypeSelectSpecific. An entry that is already bound just
 * selects the tapped view. Otherwise a boss account opens the Alipay or WeChat code-binding help
 * screen, and anyone else gets a no-permission toast.
 */
package com.ixsalia.pos;

import android.content.Intent;
import android.view.View;

import com.ixsalia.binding.BindingAlipayCodeHelp;
import com.ixsalia.binding.BindingWechatCodeHelp;
import com.ixsalia.db.PosSettings;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.toast.ToastUtils;

class BindingClickListener implements View.OnClickListener {

    final PayTypeSelectSpecific selectSpecific;

    BindingClickListener(PayTypeSelectSpecific selectSpecific) {
        this.selectSpecific = selectSpecific;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // The bound check comes first, so the role is only consulted for unbound entries.
        if (selectSpecific.isBinding) {
            selectSpecific.setSelected(v);
        } else if (selectSpecific.isBoss) {
            if (selectSpecific.isAlipay) {
                boolean isShow = "5".equals(String
                        .valueOf(PosSettings.getInstance().getPayChannelType()));
                Intent intent = new Intent(selectSpecific, BindingAlipayCodeHelp.class);
                selectSpecific.startActivity(intent);
            } else {
                selectSpecific.startActivity(new Intent(selectSpecific, BindingWechatCodeHelp.class));
            }
        } else {
            // Shown to non-boss accounts on unbound entries; nothing else happens.
            ToastUtils.INSTANCE.showToast(selectSpecific, "非老板账号，无权限！");
        }
    }
}
