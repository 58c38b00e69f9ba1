/*
 * On click, records the tap and then opens the product sales report, passing true and the user ID
 * from the activity's shift information.
 */
package com.ixsalia.auth;

import android.view.View;

import com.ixsalia.report.ui.ProductReport;
import com.ixsalia.track.util.TrackViewHelper;

/**
 * 交接班 进入商品销售报表的点击事件
 *
 */

class ProductReportClickListener implements View.OnClickListener {
    final ShiftActivity shiftActivity;

    ProductReportClickListener(ShiftActivity shiftActivity) {
        this.shiftActivity = shiftActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        ProductReport.start(shiftActivity, true, shiftActivity.shiftInformation.userID);
    }
}
