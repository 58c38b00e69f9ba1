/*
 * Writes the text carried in Message.obj into the activity's member-number field and ignores
 * messages whose obj converts to an empty string.
 */
package com.ixsalia.report;

import android.os.Handler;
import android.os.Message;

class MemberTextHandler extends Handler {
    final FilterActivity20150320 activity;

    MemberTextHandler(FilterActivity20150320 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!"".equals(String.valueOf(msg.obj))) {
            // 获取会员卡号
            activity.get_memberTxw.setText(String.valueOf(msg.obj));
            // Selecting all while the field has focus lets the next typed or posted value replace
            // this one instead of appending to it.
            if (activity.get_memberTxw.hasFocus()) {
                activity.get_memberTxw.selectAll();
            }
        }
    }
}
