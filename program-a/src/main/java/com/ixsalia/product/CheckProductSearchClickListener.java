/*
 * Runs a check-product search from the typed text, choosing the presenter call by the activity's
 * check mode.
 */
package com.ixsalia.product;

import android.text.TextUtils;
import android.view.View;

import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.ToastUtil;

class CheckProductSearchClickListener implements View.OnClickListener {
    final CheckProductActivity activity;

    CheckProductSearchClickListener(CheckProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        ToastUtil.hideKeyboard(activity.mContext,v);
        // The search icon is disabled while the request is set up, so repeated taps start no
        // second search; both exit paths enable it again.
        activity.iv_product_check_search.setClickable(false);
        if (TextUtils.isEmpty(activity.sText)) {
            ToastUtil.showToastRes(R.string.pos_check_product_input_nothing);
            activity.iv_product_check_search.setClickable(true);
            return;
        }
        // The text is wrapped in percent signs, e.g. "cola" becomes "%cola%"; filterTxt keeps this
        // after the field is cleared below.
        activity.filterTxt = "%" + activity.sText + "%";
        if (activity.mCheckType == 0) {//商品
            activity.clearView();//选择新的查询条件 列表要重新加载
            activity.mPresenter.onProgress(activity.filterTxt, 0, false);
        } else if (activity.mCheckType == 1) {//已盘点
            // Mode 1 keeps the current list instead of clearing it before the query.
            activity.mPresenter.onProgress(activity.filterTxt, 0, false);
        } else if (activity.mCheckType == 2) {//未盘点
            activity.clearView();//选择新的查询条件 列表要重新加载
            // Only mode 2 passes true as the third argument.
            activity.mPresenter.onProgress(activity.filterTxt, 0, true);
        }
        activity.et_query.setText("");
        activity.iv_product_check_search.setClickable(true);
    }
}
