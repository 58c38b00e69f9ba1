/*
 * Cancels the group-buy coupon order numbers queued in the transaction details' groupList one at a
 * time, stopping at the first failure. It then posts the success count, the remaining count and
 * any error message to the details' main handler.
 */
package com.ixsalia.report.ui;

import com.ixsalia.meituan.MemberRankDao;
import com.ixsalia.sapphire.R;
import com.ixsalia.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 撤销团购劵线程类
 *
 */
class CancelGroupCouponRunnable implements Runnable {

    final TransactionDetails details;

    CancelGroupCouponRunnable(TransactionDetails details) {
        this.details = details;
    }

    @Override
    public void run() {
        String errMsg = null;
        int backCount = this.details.groupList.size();
        int ncount = 0;
        // Always takes the head of the list, and a success removes it. The loop therefore ends
        // when the list empties or at the first break.
        while (this.details.groupList.size() > 0) {
            String orderNo = this.details.groupList.get(0);
            HashMap map = MemberRankDao.cancelCoupon(orderNo);
            ToastUtil.println("撤销团购券的返回值：" + map);
            // A null reply is reported with the no-network message, and the rest of the queue is
            // left untouched.
            if (map == null) {
                errMsg = this.details.getString(R.string.new_pos_no_network_title);
                break;
            }
            Object data = map.get("data");
            Object error = map.get("error");
            // The call counts as failed when data is missing or error has non-empty text. The
            // error is then read as a JSONObject for its message.
            if ((data == null) || ((error != null) && (!com.ixsalia.util.StringUtils.isNull(error.toString())))) {
                if (error != null) {
                    errMsg = ((JSONObject) error).optString("message");
                } else {
                    errMsg = "异常，返回值错误";
                }
                break;
            }

            JSONObject json = (JSONObject) data;
            int result = json.optInt("result", -1);
            // Only result 0 counts as cancelled. A missing result defaults to -1, so it fails too.
            if (result != 0) {
                //撤销失败
                errMsg = json.optString("message");
                break;
            }

            //撤销成功
            this.details.groupList.remove(orderNo);
            ncount++;
        }

        // Message 66 carries arg1 = cancelled and arg2 = not cancelled. For example, with 5 queued
        // and a failure on the third, it sends 2 and 3 with that error text.
        this.details.mainHandler.obtainMessage(66, ncount, backCount - ncount, errMsg).sendToTarget();
    }
}
