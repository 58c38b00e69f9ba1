package com.ixsalia;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixsalia.entity.OnlinePayEntity;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.payment.R;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.util.PayHelper;
import com.ixsalia.util.network.HttpRequestHelper;
import com.ixsalia.util.toast.JsonUtils;
import com.ixsalia.util.toast.StringUtils;
import com.ixsalia.util.toast.ToastUtils;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * Asks the server once whether an order has been paid, when the cashier says the money arrived. A
 * paid order goes to the handler as the dialogs' success message (what 1, the order number in
 * obj, the payment in arg1); otherwise a toast says it is not paid.
 */
public class PayQueryTask {
    private final Context mContext;
    private final Handler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PayQueryTask(Context context, Handler handler) {
        this.mContext = context;
        this.handler = handler;
    }

    public void query(final OnlinePayEntity entity, final int payment) {
        if (entity == null) {
            return;
        }
        final String orderNo = entity.getOrderNo();
        final HashMap<String, String> params = PayHelper.INSTANCE.buildBasicOrderParams(orderNo,
                entity.getTotalAmount(), entity.getUseType(), PayHelper.INSTANCE.toPayCategory(payment));
        Schedulers.io().scheduleDirect(() -> {
            boolean paid = false;
            try {
                String content = HttpRequestHelper.INSTANCE.postMapForString(params, ServerUrls.INSTANCE.wxserviceQuery());
                TrackLogger.INSTANCE.logSilent("PayQueryTask", orderNo + " " + content);
                if (!StringUtils.isNull(content)) {
                    HashMap<String, Object> map = JsonUtils.toMap(content);
                    // Paid is data "1", as the pay task's own state queries read it; result true only says the query was answered.
                    paid = "true".equals(String.valueOf(map.get("result"))) && "1".equals(String.valueOf(map.get("data")));
                }
            } catch (Exception e) {
                TrackLogger.INSTANCE.reportException(e);
            }
            final boolean isPaid = paid;
            mainHandler.post(() -> {
                if (isPaid && handler != null) {
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.obj = orderNo;
                    msg.arg1 = payment;
                    handler.sendMessage(msg);
                } else {
                    ToastUtils.INSTANCE.showMessage(mContext.getString(R.string.pay_status_fail));
                }
            });
        });
    }
}
