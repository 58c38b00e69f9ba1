/*
 * Holds the root of the Alipay setting screen and its single QR-code tile; the activity
 * initialises it with the root view before reading the tile.
 */
package com.ixsalia.alipay.setting;

import android.widget.RelativeLayout;

import com.ixsalia.payment.R;
import com.ixsalia.ui.container.ViewHolder;

public class AlipayContentContainer extends ViewHolder<RelativeLayout> {

    public static final int LAYOUT = R.layout.pos_alipay_setting_activity;

    public AlipayCheckboxItem layout_alipay_qrcode = new AlipayCheckboxItem(R.id.layout_alipay_qrcode);


    public AlipayContentContainer(int viewId) {
        super(viewId);
    }
}
