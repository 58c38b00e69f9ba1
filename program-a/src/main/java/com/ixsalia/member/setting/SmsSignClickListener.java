/*
 * Opens a web view on the SMS signature QR code page with a localized title. The page address is
 * built from the server's page URL, the shop id and the host without scheme.
 */
package com.ixsalia.member.setting;

import android.content.Intent;
import android.view.View;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.webview.SimpleWebViewActivity;
import com.ixsalia.vip.R;

class SmsSignClickListener implements View.OnClickListener {
    final VipSmsSettingActivity vipSmsSettingActivity;

    SmsSignClickListener(VipSmsSettingActivity vipSmsSettingActivity) {
        this.vipSmsSettingActivity = vipSmsSettingActivity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        // The host is taken without its scheme and later appended as the url parameter.
        String url = ServerUrls.INSTANCE.hostWithoutScheme();
        Intent toSmsSignWebViewActivity = new Intent(vipSmsSettingActivity.getActivity(), SimpleWebViewActivity.class);
        // The parts are joined by plain concatenation with "&", so a shop id 42 and host h give
        // the page URL followed by "&id=42&url=h".
        toSmsSignWebViewActivity.putExtra("url", ServerUrls.INSTANCE.smsSignQrcodePage() + "&id=" + RootApplication.getIxsaliaPreferenceManager().getShopId() + "&url=" + url);
        toSmsSignWebViewActivity.putExtra("title",vipSmsSettingActivity.getString(R.string.vip_sms_sign));
        vipSmsSettingActivity.startActivity(toSmsSignWebViewActivity);
    }
}
