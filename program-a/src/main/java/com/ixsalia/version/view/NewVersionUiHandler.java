/*
 * Turns status codes from the version check and download into the look of the activity's upgrade
 * panel. Each message first hides the searching indicator, then sets the version label, size text,
 * action button and changelog list for its code. Code 1 offers a download, 3 shows progress with a
 * cancel button, 5 offers install, and 2 and 6 fall back to a check button with a toast. The
 * button's listener is swapped for each state, so one button drives download, cancel, install and
 * recheck.
 */
package com.ixsalia.version.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ixsalia.infrastructure.R;

class NewVersionUiHandler extends Handler {
    final LegacyUpgradeAndEvaluate activity;

    NewVersionUiHandler(LegacyUpgradeAndEvaluate activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // This runs for every message, including codes with no case below, which then change
        // nothing else.
        activity.llSearchNewVersion.setVisibility(View.GONE);
        switch (msg.what) {
            case 1:// 检测到新的版本
                // With sServerVersion 2.3, the label reads the found-new-version text followed by
                // ":V2.3".
                activity.tvNewVersionName.setText(activity.getString(R.string.pos_find_new_version) + ":V" + activity.sServerVersion);
                activity.tvNewVersionName.setTextColor(activity.getResources().getColor(R.color.red_text));
                activity.tvNewVersionSize.setText("(" + activity.getString(R.string.pos_size) + ":" + activity.sApkFileSize + ")");

                activity.tvNewVersionSize.setVisibility(View.VISIBLE);
                activity.btnCheck.setVisibility(View.VISIBLE);
                //点击下载
                activity.btnCheck.setOnClickListener(activity.btnUpdate_Lsn);
                activity.btnCheck.setText(activity
                        .getString(R.string.mainmenu_synchronize_download));

                activity.ll_new_version.setBackgroundResource(R.drawable.selector_min_rounded_rectangle_top);
                // setPadding takes pixels, so the side padding of 24 is not scaled by screen
                // density.
                activity.ll_new_version.setPadding(24, 0, 24, 0);

                activity.lvNewVersion.setVisibility(View.VISIBLE);

                // Codes 1, 3 and 5 each rebuild the changelog list from sUpgradeDesc for the
                // server version, so it shows again after every state change.
                activity.getNewVersionListView(activity.sUpgradeDesc, activity.sServerVersion);
                break;
            case 2:// 没有新的版本
                activity.tvNewVersionName.setText(activity
                        .getString(R.string.pos_upgrade_no_new_version));
                activity.tvNewVersionName.setTextColor(activity.getResources().getColor(R.color.black));
                activity.tvNewVersionSize.setVisibility(View.GONE);
                activity.btnCheck.setVisibility(View.VISIBLE);
                activity.btnCheck.setOnClickListener(activity.btn_check_Lsn);
                activity.btnCheck.setText(R.string.pos_upgrade_check);

                // Codes 2 and 6 hide the size text and the list but leave ll_new_version's
                // background and padding as earlier states set them.
                activity.lvNewVersion.setVisibility(View.GONE);
                com.ixsalia.util.toast.ToastUtils.INSTANCE.showToast(activity.getBaseContext(), activity.getString(R.string.pos_up_tp_date));
                break;
            case 3:// 正在下载
                activity.tvNewVersionName.setText(activity.getString(R.string.pos_find_new_version) + ":V" + activity.sServerVersion);
                activity.tvNewVersionName.setTextColor(activity.getResources().getColor(R.color.red_text));
                // progress is read when the message is handled; with progress 40, the text is the
                // downloading label followed by "40%" in brackets.
                activity.tvNewVersionSize.setText("(" + activity.getString(R.string.pos_downloading) + activity.progress + "%)");

                activity.tvNewVersionSize.setVisibility(View.VISIBLE);
                activity.btnCheck.setVisibility(View.VISIBLE);
                activity.btnCheck.setOnClickListener(activity.btnCancel_Lsn);
                activity.btnCheck.setText(activity.getString(R.string.auth_cancelButton));

                activity.ll_new_version.setBackgroundResource(R.drawable.selector_min_rounded_rectangle_top);
                activity.ll_new_version.setPadding(24, 0, 24, 0);

                activity.lvNewVersion.setVisibility(View.VISIBLE);

                activity.getNewVersionListView(activity.sUpgradeDesc, activity.sServerVersion);
                break;
            // DownloadResultHandler sends code 5 once a download ends, whether it succeeded or
            // failed, so this install state appears in both cases.
            case 5:// 下载完成
                activity.tvNewVersionName.setText(activity.getString(R.string.pos_find_new_version) + ":V" + activity.sServerVersion);
                activity.tvNewVersionName.setTextColor(activity.getResources().getColor(R.color.red_text));
                activity.tvNewVersionSize.setText("(" + activity.getString(R.string.pos_downloaded) + ")");

                activity.tvNewVersionSize.setVisibility(View.VISIBLE);
                activity.btnCheck.setVisibility(View.VISIBLE);
                activity.btnCheck.setOnClickListener(activity.btnInstall_Lsn);
                activity.btnCheck.setText(activity.getString(R.string.pos_upgrade_check_install));

                activity.ll_new_version.setBackgroundResource(R.drawable.selector_min_rounded_rectangle_top);
                activity.ll_new_version.setPadding(24, 0, 24, 0);

                activity.lvNewVersion.setVisibility(View.VISIBLE);

                activity.getNewVersionListView(activity.sUpgradeDesc, activity.sServerVersion);
                break;
            // A timed-out request shows the same no-new-version label as code 2 and differs only
            // in its toast.
            case 6:// 请求超时
                activity.tvNewVersionName.setText(activity.getString(R.string.pos_upgrade_no_new_version));
                activity.tvNewVersionName.setTextColor(activity.getResources().getColor(R.color.black));
                activity.tvNewVersionSize.setVisibility(View.GONE);
                activity.btnCheck.setVisibility(View.VISIBLE);
                activity.btnCheck.setOnClickListener(activity.btn_check_Lsn);
                activity.btnCheck.setText(R.string.pos_upgrade_check);

                activity.lvNewVersion.setVisibility(View.GONE);
                com.ixsalia.util.toast.ToastUtils.INSTANCE.showToast(activity.getBaseContext(), activity.getString(R.string.pos_request_time));
                break;
        }
        super.handleMessage(msg);
    }
}
