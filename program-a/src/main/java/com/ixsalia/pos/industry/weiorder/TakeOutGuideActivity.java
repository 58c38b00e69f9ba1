/*
 * Guide screen for take-out ordering, with Koubei and WeChat entry layouts and a start button. The
 * Koubei entry is hidden unless the is_lqk boolean resource is true. On every resume it checks
 * three things: Weshop settings, the take-out login account and the stored Weshop binding. When
 * none of them is active, the button reads as a back button and closes the guide. Otherwise it
 * reads as start and opens take-out through TakeOutStartClickListener.
 */
package com.ixsalia.pos.industry.weiorder;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsalia.db.entity.WeshopSettings;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.sapphire.R;
import com.ixsalia.takeaway.TakeOrderProcessor;
import com.ixsalia.ui.ActivityRoot;

public class TakeOutGuideActivity extends ActivityRoot {
    ViewGroup layoutKoubei;
    ViewGroup layoutWechat;
    TextView tvStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentViewSetCustomTitle(R.layout.activity_take_out_guide);
        this.setTitleTextViewHideRightView(this.getString(R.string.takeout_title));
        this.layoutKoubei = this.findViewById(R.id.layout_koubei);
        this.layoutWechat = this.findViewById(R.id.layout_wechat);
        this.tvStart = this.findViewById(R.id.tv_start);

        this.layoutKoubei.setOnClickListener(new KoubeiGuideClickListener(this));
        this.layoutWechat.setOnClickListener(new WechatGuideClickListener(this));
        if(!getResources().getBoolean(com.ixsalia.db.R.bool.is_lqk)) {
            this.layoutKoubei.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs in onResume rather than onCreate, so returning from another screen picks
        // up any new binding or login.
        WeshopSettings weshopSettings = WeshopApi.getInstance(this).getWeshopSettings();
        IxsaliaPreferenceManager posSetting = new IxsaliaPreferenceManager(this);
        boolean isTakeOut = TakeOrderProcessor.getLoginAccount(this) != null;
        boolean isWeshopBound = posSetting.isWeshopBound();
        // The preference manager is closed right after reading the binding flag; both values are
        // already held in locals.
        posSetting.close();
        // The back-button form is chosen only when Weshop is disabled, no take-out account is
        // logged in and Weshop is not bound.
        if(!weshopSettings.isWeshopEnabled() && !isTakeOut && !isWeshopBound) {
            this.tvStart.setText(this.getString(com.ixsalia.db.R.string.backButton));
            this.tvStart.setOnClickListener(new GuideCloseListener(this));
        } else {
            this.tvStart.setText(this.getString(R.string.takeout_start));
            this.tvStart.setOnClickListener(new TakeOutStartClickListener(this));
        }
    }
}
