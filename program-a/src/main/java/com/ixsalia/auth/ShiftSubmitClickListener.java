/*
 * Handles the shift-submit click. A queued order shows a hint, and a stock check still loading
 * while stock SMS is enabled shows a loading notice; otherwise the shift is prepared, tracked and
 * saved.
 */
package com.ixsalia.auth;

import android.view.View;

import com.ixsalia.db.constants.ButtonTrackHelper;
import com.ixsalia.sorting.PromotionTypes;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.ToastUtil;

/**
 * 交接班 确定按钮的点击事件
 *
 */

class ShiftSubmitClickListener implements View.OnClickListener {
    final ShiftActivity shiftActivity;

    ShiftSubmitClickListener(ShiftActivity shiftActivity) {
        this.shiftActivity = shiftActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        if (shiftActivity.checkQueueHasOrder()) {
            shiftActivity.showHintDialog();
        } else if(shiftActivity.openStockSms && shiftActivity.isCheckStockLoading){
            shiftActivity.showIsCheckStockLoading();
        }else {
            PromotionTypes.prepareShift(shiftActivity);
            ButtonTrackHelper.trackShiftSubmit();
            ButtonTrackHelper.trackShiftEnd();
            // The event label depends on the static ShiftActivity.isClickReport flag.
            ButtonTrackHelper.trackEvent(shiftActivity, ShiftActivity.isClickReport ? "先看统计、再交班" : "直接交班");  // 埋点
            // The cash must be set before saveShift, which runs next; a typed amount replaces the
            // computed cash only in cash-only mode.
            if (shiftActivity.onlyShowCash) {
                // 只显示现金时，使用输入的现金金额
                String cash = shiftActivity.etShiftCash.getText().toString().trim();
                shiftActivity.shiftInformation.setCash(ToastUtil.parseAmount(cash));
            }
            // The same timestamp is passed to saveShift and to the timeout query, so both use one
            // shift time.
            long answeredTime = System.currentTimeMillis(); // 交班时间
            boolean needCheckTimeout = shiftActivity.shiftInformation.saveShift(answeredTime, shiftActivity.model);
            if (needCheckTimeout) {
                shiftActivity.queryLocalMessageServiceMessage(answeredTime);
            }
        }
    }
}
