/*
 * Reacts when the member list finishes a load, acting only when state is 0. It hides the progress
 * image, then shows either a no-data message or the list and decides whether the footer appears.
 * About 100 ms later it restores the scroll position to the last clicked row via
 * ListSelectionRunnable.
 */
package com.ixsalia.member;

import android.view.Display;
import android.view.View;

import com.ixsalia.ui.listview.FormListView;
import com.ixsalia.util.log.AppLogger;

class ListLoadListener implements FormListView.OnLoadListener {
    final MemberListActivity memberListActivity;
    ListLoadListener(MemberListActivity memberListActivity) {
        this.memberListActivity = memberListActivity;
    }

    @Override
    public void onLoad(int count, int state) {
        // Any other state leaves every view unchanged.
        if (state == 0) {
            memberListActivity.ivProgress.setVisibility(View.GONE);
            Display display = memberListActivity.getWindowManager().getDefaultDisplay();
            int screenHeight = display.getHeight();
            int screenWidth = display.getWidth();
            int density = screenWidth / screenWidth;
            AppLogger.INSTANCE.info("screenHeight", screenWidth + "");
            memberListActivity.ll_blank.setVisibility(View.VISIBLE);
            // count picks the layout: 0 shows the no-data text and hides the list and the blank
            // area, 1 to 9 hides the footer, and 10 or more shows it. For example, 25 rows shows
            // the footer at any width, since both width branches do the same. A negative count
            // matches no branch.
            if (count == 0) {//暂无数据
                memberListActivity.ll_blank.setVisibility(View.GONE);
                memberListActivity.lv_member.setVisibility(View.GONE);
                memberListActivity.tvNoMemberData.setVisibility(View.VISIBLE);
            } else if (count > 0 && count < 10) {
                memberListActivity.lv_member.hideFooterView();
                memberListActivity.lv_member.setVisibility(View.VISIBLE);
                memberListActivity.tvNoMemberData.setVisibility(View.GONE);
            } else if (count >= 10 && screenWidth <= 760) {
                memberListActivity.lv_member.showFooterView();
                memberListActivity.lv_member.setVisibility(View.VISIBLE);
                memberListActivity.tvNoMemberData.setVisibility(View.GONE);
            } else if (count >= 10 && screenWidth > 760) {
                memberListActivity.lv_member.showFooterView();
                memberListActivity.lv_member.setVisibility(View.VISIBLE);
                memberListActivity.tvNoMemberData.setVisibility(View.GONE);
            }
            memberListActivity.UsbReadHandle.postDelayed(new ListSelectionRunnable(this), 100);
        }
    }

}
