/*
 * Opens the staff-count choice dialog for ShopInfo.
 */
package com.ixsalia.auth;

import android.view.View;

import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;

/**
 * 员工数量点击事件
 */
class StaffCountClickListener implements View.OnClickListener {

    final ShopInfo shopInfo;

    StaffCountClickListener(ShopInfo shopInfo) {
        this.shopInfo = shopInfo;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // The six choices are built once: "1" to "5" plus the localized greater-than-5 label. The
        // label's trimmed current text is passed in as the current value.
        if (shopInfo.arrStaffCount == null) {
            shopInfo.arrStaffCount = new String[]{"1", "2", "3", "4", "5", shopInfo.getString(R.string.pos_shop_info_greater_than_5)};
        }
        shopInfo.showSelectDialog(shopInfo.arrStaffCount, new StaffCountSelectListener(this), shopInfo.tvStaffCount.getText().toString().trim());
    }
}
