/*
 * Adjusts the error-records screen after the list loads. It hides the progress view and, only when
 * what is 0, shows the empty view, the list alone, or the list with its footer, depending on the
 * count.
 */
package com.ixsalia.meituan;

import android.view.View;

import com.ixsalia.ui.listview.FormListView;

class ReportListListener implements FormListView.OnLoadListener {
    final MeituanPhoneNumberErrorsDocActivity activity;

    ReportListListener(MeituanPhoneNumberErrorsDocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(int count, int what) {
        activity.hideProgress();
        if (what == 0) {
            if (count == 0) {// 没有记录
                activity.no_data.setVisibility(View.VISIBLE);
                activity.llRefresh.setVisibility(View.GONE);
                activity.lvReport.hideFooterView();
                activity.lvReport.setVisibility(View.GONE);
            } else if (count > 0 && count < 10) {
                activity.lvReport.hideFooterView();
                activity.lvReport.setVisibility(View.VISIBLE);
                activity.no_data.setVisibility(View.GONE);
                activity.llRefresh.setVisibility(View.GONE);
            } else if (count >= 10) {
                activity.lvReport.showFooterView();
                activity.lvReport.setVisibility(View.VISIBLE);
                activity.no_data.setVisibility(View.GONE);
                activity.llRefresh.setVisibility(View.GONE);
            }
        }
    }
}
