/*
 * Click handler for SelfRepairMain's search action. It records the click and stores the trimmed
 * keyword in mKw. An empty keyword or a missing network is rejected with a toast. Otherwise it
 * switches the view to its busy state and parses the code with the routine for the current
 * edition.
 */
package com.ixsalia.repair;

import android.view.View;

import com.ixsalia.basic.LQKVersion;
import com.ixsalia.infrastructure.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.ToastUtil;

class SearchClickListener implements View.OnClickListener {
    final SelfRepairMain selfRepairMain;

    SearchClickListener(SelfRepairMain selfRepairMain) {
        this.selfRepairMain = selfRepairMain;
    }


    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        selfRepairMain.mKw = selfRepairMain.keyword.getText().toString().trim();
        // Because of the trim above, input made only of whitespace counts as empty.
        if (selfRepairMain.mKw.length() == 0) {
            ToastUtil.showToast(selfRepairMain, R.string.pos_repair_self_no_code);
        } else if (!NetworkUtil.isNetworkAvailable(selfRepairMain)) {
            ToastUtil.showToast(selfRepairMain, R.string.pos_repair_self_no_network);
        } else {
            //切换到正在修复状态
            selfRepairMain.repairNetworking_text.setVisibility(View.GONE);
            // RepairResultListener reverses this pair of visibility changes.
            selfRepairMain.repairNetworking_progress.setVisibility(View.VISIBLE);

            //开启自助修复流程
            if (LQKVersion.isFastFoodEdition()) {
                //快餐版
                selfRepairMain.paraseFastfoodCode();
            } else {
                //零售版
                selfRepairMain.paraseRetailCode();
            }
        }
    }
}
