/*
 * Redraws the version section of UpgradeAndEvaluate for the status code in msg.what, hiding the
 * search-progress panel first. Codes 1, 3 and 5 show the server version in red, a size line and
 * the feature list. They differ in the size text and in which listener the shared btnCheck gets:
 * download, cancel or install. Codes 2 and 6 show the no-new-version text, hide the list and size
 * line, and bind btnCheck to the check listener. Those two differ only in their toast. Codes
 * without a case, such as 4, only hide the panel.
 */
package com.ixsalia.version;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ixsalia.infrastructure.R;
import com.ixsalia.util.toast.ToastUtils;

class UpgradeStatusHandler extends Handler {
    private final UpgradeAndEvaluate activity;

    UpgradeStatusHandler(UpgradeAndEvaluate activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // This is done before the switch so that every code, known or not, ends the searching
        // state.
        activity.llSearchNewVersion.setVisibility(View.GONE); // 版本更新进度对话框消失

        switch (msg.what) {
            case 1:
                // Case 1: a newer server version exists but hasn't been downloaded; the size line
                // shows sApkFileSize.
                activity.tvNewVersionName.setText(activity.getString(R.string.pos_find_new_version) + ":V" + activity.sServerVersion);
                activity.tvNewVersionName.setTextColor(activity.getResources().getColor(R.color.red_text));
                activity.tvNewVersionSize.setText("("+activity.getString(R.string.pos_size)+":" + activity.sApkFileSize + ")");
                activity.tvNewVersionSize.setVisibility(View.VISIBLE);

                activity.btnCheck.setVisibility(View.VISIBLE);
                // btnCheck is one button reused by every state, so each case sets its listener and
                // label together; skipping either would leave the previous state's action or text.
                activity.btnCheck.setOnClickListener(activity.btnUpdate_Lsn);
                activity.btnCheck.setText(activity.getString(R.string.mainmenu_synchronize_download));


                activity.ll_new_version.setBackgroundResource(R.drawable.selector_min_rounded_rectangle_top);
                // Padding is set after setBackgroundResource because applying a background
                // drawable can replace the view's padding with the drawable's own.
                activity.ll_new_version.setPadding(24,0,24,0);
                activity.lvNewVersion.setVisibility(View.VISIBLE);
                // The feature list is rebuilt from sUpgradeDesc and sServerVersion each time a
                // new-version state is drawn.
                activity.getNewVersionListView(activity.sUpgradeDesc,activity.sServerVersion);
                break;
            case 2:
                // Case 2: no newer version; the button goes back to checking and an up-to-date
                // toast is shown.
                activity.tvNewVersionName.setText(activity.getString(R.string.pos_upgrade_no_new_version));
                activity.tvNewVersionName.setTextColor(activity.getResources().getColor(R.color.black));

                activity.btnCheck.setVisibility(View.VISIBLE);
                activity.btnCheck.setOnClickListener(activity.btn_check_Lsn);
                activity.btnCheck.setText(R.string.pos_upgrade_check);

                activity.lvNewVersion.setVisibility(View.GONE);
                activity.tvNewVersionSize.setVisibility(View.GONE);
                ToastUtils.INSTANCE.showToast(activity.getBaseContext(), activity.getString(R.string.pos_up_tp_date));
                break;
            case 3:
                activity.tvNewVersionName.setText(activity.getString(R.string.pos_find_new_version) + ":V" + activity.sServerVersion);
                activity.tvNewVersionName.setTextColor(activity.getResources().getColor(R.color.red_text));
                // Case 3: download in progress. For example, progress 42 gives "(" + downloading
                // label + "42%)", and btnCheck cancels.
                activity.tvNewVersionSize.setText("("+activity.getString(R.string.pos_downloading)+ activity.progress + "%)");
                activity.tvNewVersionSize.setVisibility(View.VISIBLE);

                activity.btnCheck.setVisibility(View.VISIBLE);
                activity.btnCheck.setOnClickListener(activity.btnCancel_Lsn);
                activity.btnCheck.setText(activity.getString(R.string.auth_cancelButton));


                activity.lvNewVersion.setVisibility(View.VISIBLE);
                activity.ll_new_version.setBackgroundResource(R.drawable.selector_min_rounded_rectangle_top);
                activity.ll_new_version.setPadding(24,0,24,0);
                activity.getNewVersionListView(activity.sUpgradeDesc,activity.sServerVersion);
                break;
            // Case 5: download finished. DownloadResultHandler sends this code before it checks
            // the result, and btnCheck here starts the install.
            case 5:
                activity.tvNewVersionName.setText(activity.getString(R.string.pos_find_new_version) + ":V" + activity.sServerVersion);
                activity.tvNewVersionName.setTextColor(activity.getResources().getColor(R.color.red_text));
                activity.tvNewVersionSize.setText("("+activity.getString(R.string.pos_downloaded)+")");
                activity.tvNewVersionSize.setVisibility(View.VISIBLE);

                activity.btnCheck.setVisibility(View.VISIBLE);
                activity.btnCheck.setOnClickListener(activity.btnInstall_Lsn);
                activity.btnCheck.setText(activity.getString(R.string.pos_upgrade_check_install));


                activity.lvNewVersion.setVisibility(View.VISIBLE);
                activity.ll_new_version.setBackgroundResource(R.drawable.selector_min_rounded_rectangle_top);
                activity.ll_new_version.setPadding(24,0,24,0);
                activity.getNewVersionListView(activity.sUpgradeDesc,activity.sServerVersion);
                break;
            case 6:
                // Case 6: same screen as case 2, but the toast uses the pos_request_time message.
                activity.tvNewVersionName.setText(activity.getString(R.string.pos_upgrade_no_new_version));
                activity.tvNewVersionName.setTextColor(activity.getResources().getColor(R.color.black));

                activity.btnCheck.setVisibility(View.VISIBLE);
                activity.btnCheck.setOnClickListener(activity.btn_check_Lsn);
                activity.btnCheck.setText(R.string.pos_upgrade_check);

                activity.lvNewVersion.setVisibility(View.GONE);
                activity.tvNewVersionSize.setVisibility(View.GONE);
                ToastUtils.INSTANCE.showToast(activity.getBaseContext(), activity.getString(R.string.pos_request_time));
                break;
        }

        super.handleMessage(msg);
    }
}
