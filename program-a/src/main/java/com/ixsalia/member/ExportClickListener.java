/*
 * Export button handler that logs the click, then picks a path by where members are stored: online
 * (chain) member data is first downloaded via downloadVipDate, while local member data is sent at
 * once via sendDate.
 */
package com.ixsalia.member;

import android.view.View;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.track.util.TrackViewHelper;

class ExportClickListener implements View.OnClickListener {
    final MemberListActivity memberListActivity;
    ExportClickListener(MemberListActivity memberListActivity) {
        this.memberListActivity = memberListActivity;
    }

    @Override
    public void onClick(View v) {
        /** 代码埋点统计 */
        TrackViewHelper.trackViewOnClick(v);
        if (RootApplication.getIxsaliaPreferenceManager().isOnlineMember()) {//连锁会员 下载连锁会员数据
            memberListActivity.downloadVipDate();
        } else {//本地会员 直接发送数据明细
            memberListActivity.sendDate();
        }
    }
}
