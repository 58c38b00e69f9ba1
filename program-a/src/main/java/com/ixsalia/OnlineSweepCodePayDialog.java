/*
 * Dialog for taking payment by scanning the customer's payment code. show() sets the title, clears
 * the handled flag and runs startPayFlow. startPayFlow stops any earlier task, records a pending
 * status for the order and builds the signed request map into payParams. Results arrive through
 * the synchronized onPayResult, which filters them, passes them to handlePayResult and then
 * redraws the result panel by error code. A confirmed success goes through confirm, which stops
 * the task and posts message 1 with the result to the order entity's handler.
 */
package com.ixsalia;

import android.app.Activity;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.entity.OnlinePayEntity;
import com.ixsalia.payment.R;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.NetworkErrorDialog;
import com.ixsalia.util.log.AppLogger;
import com.ixsalia.util.toast.StringUtils;
import com.ixsalia.util.toast.ToastUtils;

import java.util.HashMap;

public class OnlineSweepCodePayDialog extends BaseSettlementDialog {

    TextView hintView = null;

    public OnlineSweepCodePayDialog(Activity activity, OnlinePayEntity onlinePayEntity, BaseSettlementDialog.QrPaymentCallback qrViewDialog) {
        super(activity, R.layout.dialog_online_sweep_code_pay, onlinePayEntity, qrViewDialog);
        // Looked up once; refreshViews dereferences it, so the layout must contain this id.
        hintView = mView.findViewById(R.id.tv_scan_customer_payment_code_hint);
    }

    /**
     * Hides the header, preparation and processing panels and the QR warning so that only the
     * result panel shows; every onPayResult call that reaches the switch runs this first.
     */
    private void showResultOnly() {
        headerLayout.setVisibility(View.GONE);
        ll_barcode_prepare.setVisibility(View.GONE);
        rl_account_prepare.setVisibility(View.GONE);
        ll_qrcode_prepare.setVisibility(View.GONE);
        ll_processing.setVisibility(View.GONE);
        ll_result.setVisibility(View.VISIBLE);
        ll_result.findViewById(R.id.tv_qrcode_warning).setVisibility(View.GONE);
    }

    /**
     * Reusing an existing task only swaps its entity and keeps the handlers and callbacks built in
     * its constructor; otherwise a BarcodePayHandler tied to this dialog is created.
     */
    private void ensurePayTask() {
        if (payTask != null) {
            payTask.setPayEntity(onlinePayEntity);
        } else {
            payTask = new BarcodePayHandler(mContext, this, onlinePayEntity);
        }
    }

    @Override
    public void refreshViews() {
        super.refreshViews();
        String hintText = mContext.getString(R.string.scan_customer_payment_code_hint);
        // The resource text goes through Html.fromHtml, so markup inside it is rendered and not
        // shown literally.
        hintView.setText(Html.fromHtml(hintText));
    }

    @Override
    protected void preparePayViews() {
    }

    @Override
    protected void clearPayViews() {
    }

    @Override
    protected void startPayment() {
        startPayFlow();
    }

    protected void startPayFlow() {
        AppLogger.INSTANCE.info("\u652f\u4ed8\u7c7b\u578b\uff1a", "" + onlinePayEntity.getPayment());
        logStage(R.string.pay_log_stage_open_dialog);
        setPayFinished(false);
        // Only payment 9 gets a task here, along with the barcode pay and reverse URLs and payType
        // 0; other payments go through resetPayState. Later steps dereference payTask, so those
        // payments need a task already set.
        if (onlinePayEntity.getPayment() == 9) {
            ensurePayTask();
            payUrl = ServerUrls.INSTANCE.wxserviceBarcodePay();
            reverseUrl = ServerUrls.INSTANCE.wxserviceReverse();
            payType = 0;
        } else {
            resetPayState();
        }
        // 关闭原来的线程任务
        if (payTask != null) {
            payTask.stop();
        }
        // stop() has already run, yet if the task still reports isProcessing, the flow only shows
        // a toast and returns before the views or the status record are touched.
        if (payTask != null && payTask.isProcessing.get()) {
            ToastUtils.INSTANCE.showStringRes(R.string.pay_status_pending_result);
            return;
        }
        initViews();
        refreshViews();
        // Writes status 0 with the pending text before the request map is built, then tells the
        // pay callback which payment was chosen and whether it is a second payment.
        payTask.insertOrUpdateTempTable(0, mContext.getString(R.string.pay_status_pending));
        payCallback.onPayTypeSelected(onlinePayEntity.getPayment(), onlinePayEntity.isSecondPayment());
        // The request carries the order number, total amount, shop id and the fixed pay_type
        // bar_code; PayResultHelper.appendSign runs after every entry is in, and the map is stored
        // in payParams, not sent here.
        HashMap<String, String> params = new HashMap<>();
        params.put("out_trade_no", onlinePayEntity.getOrderNo());
        params.put("total_amount", onlinePayEntity.getTotalAmount());
        // A fresh preference manager is opened only to read the shop id and is closed once the map
        // is complete.
        IxsaliaPreferenceManager mIxsaliaPreferenceManager = new IxsaliaPreferenceManager(mContext);
        params.put("shop_id", mIxsaliaPreferenceManager.getShopId());
        params.put("pay_type", "bar_code");
        PayResultHelper.appendSign(params);
        payParams = params;
        mIxsaliaPreferenceManager.close();
        // The account icon follows isAlipay(): the Alipay drawable when true, the WeChat one
        // otherwise.
        v_account_icon.setBackground(isAlipay() ? mContext.getResources().getDrawable(R.drawable.icon_account_alipay_pay) : mContext.getResources().getDrawable(R.drawable.icon_account_wechat_pay));
        // Each run replaces queryTask with a new PayQueryTask built on the entity's handler.
        queryTask = new PayQueryTask(mContext, onlinePayEntity.getHandler());
        // The formatted amount line, the amount text to pick out, size 18 and a red color go to
        // StringUtils.highlightText, and the same result fills both amount views.
        amountString = StringUtils.highlightText(String.format(mContext.getString(R.string.pay_amount), onlinePayEntity.getTotalAmount()), onlinePayEntity.getTotalAmount(), 18, mContext.getResources().getColor(R.color.red_color_10500));
        tv_amount.setText(amountString);
        tv_account_amount.setText(amountString);
    }

    @Override
    public synchronized void onPayResult(final int errorCode, String msg, final String result, final int type) {
        AppLogger.INSTANCE.logObject("OnlinePayDialog", "showResult | " + type + " | " + onlinePayEntity.getPayment());
        if (!shouldHandleResult(type)) {
            AppLogger.INSTANCE.logObject("OnlinePayDialog", "\u4e0d\u5904\u7406");
            return;
        }
        // handlePayResult sees every accepted result, even ones whose panel is not redrawn. The
        // 90002 and 90003 branches set the handled flag, and while it stays set, later results
        // stop at the check below.
        handlePayResult(errorCode, msg, result);

        if (isResultHandled()) {
            return;
        }

        this.showResultOnly();

        // Codes not listed below leave the result panel visible, with its icon, text and buttons
        // as they were before.
        switch (errorCode) {

            // -1 also opens a NetworkErrorDialog and then shows the same panel as 4, 6 and 7: a
            // warning with fixed text, a left button that retries and a right button that calls
            // selectTab(type).
            case -1:
                new NetworkErrorDialog(mContext)
                        .show();

                ((ImageView) ll_result.findViewById(R.id.v_result_icon)).setBackgroundResource(R.drawable.icon_warning);
                ((TextView) ll_result.findViewById(R.id.tv_result)).setText(R.string.pos_alipay_is_paid);
                btn_left.setOnClickListener(retryListener);
                btn_left.setText(R.string.money_did_not_receive);
                btn_left.setVisibility(View.VISIBLE);
                btn_right.setVisibility(View.VISIBLE);
                btn_right.setOnClickListener(view -> {
                    TrackViewHelper.trackViewOnClick(view);
                    selectTab(type);
                });
                btn_right.setText(R.string.money_has_been_received);
                btn_right.setTextColor(mContext.getResources().getColor(R.color.red_color_10500));
                break;

            case 10000://线上支付成功
                ((ImageView) ll_result.findViewById(R.id.v_result_icon)).setBackgroundResource(R.drawable.icon_success);
                ((TextView) ll_result.findViewById(R.id.tv_result)).setText(R.string.pos_alipay_pay_complete);
                btn_left.setText(R.string.pos_product_dialog_sure);
                btn_left.setOnClickListener(view -> {
                    TrackViewHelper.trackViewOnClick(view);
                    confirm(result);
                });
                btn_right.setVisibility(View.GONE);
                // confirm runs at once and is also bound to the button; each call passes through
                // confirm's isCompleted and order-number check before any message is sent.
                confirm(result);
                break;
            // 20001 shows the server's msg with a single authorization button wired to
            // authListener.
            case 20001:
                ((ImageView) ll_result.findViewById(R.id.v_result_icon)).setBackgroundResource(R.drawable.icon_warning);
                ((TextView) ll_result.findViewById(R.id.tv_result)).setText(msg);
                btn_left.setText(R.string.online_pay_auth);
                btn_left.setOnClickListener(authListener);
                btn_left.setVisibility(View.VISIBLE);
                btn_right.setVisibility(View.GONE);
                break;

            case 6:
            case 7:
                ((ImageView) ll_result.findViewById(R.id.v_result_icon)).setBackgroundResource(R.drawable.icon_warning);
                ((TextView) ll_result.findViewById(R.id.tv_result)).setText(R.string.pos_alipay_is_paid);
                btn_left.setOnClickListener(retryListener);
                btn_left.setText(R.string.money_did_not_receive);
                btn_left.setVisibility(View.VISIBLE);
                btn_right.setVisibility(View.VISIBLE);
                btn_right.setOnClickListener(view -> {
                    TrackViewHelper.trackViewOnClick(view);
                    selectTab(type);
                });
                btn_right.setText(R.string.money_has_been_received);
                btn_right.setTextColor(mContext.getResources().getColor(R.color.red_color_10500));
                break;
            case 4:
                ((ImageView) ll_result.findViewById(R.id.v_result_icon)).setBackgroundResource(R.drawable.icon_warning);
                ((TextView) ll_result.findViewById(R.id.tv_result)).setText(R.string.pos_alipay_is_paid);
                btn_left.setOnClickListener(retryListener);
                btn_left.setText(R.string.money_did_not_receive);
                btn_left.setVisibility(View.VISIBLE);
                btn_right.setVisibility(View.VISIBLE);
                btn_right.setOnClickListener(view -> {
                    TrackViewHelper.trackViewOnClick(view);
                    selectTab(type);
                });
                btn_right.setText(R.string.money_has_been_received);
                btn_right.setTextColor(mContext.getResources().getColor(R.color.red_color_10500));
                break;
            // 40001 and 40002 differ from the 4/6/7 panel only in showing msg instead of the fixed
            // text.
            case 40001:
            case 40002:
                ((ImageView) ll_result.findViewById(R.id.v_result_icon)).setBackgroundResource(R.drawable.icon_warning);
                ((TextView) ll_result.findViewById(R.id.tv_result)).setText(msg);
                btn_left.setOnClickListener(retryListener);
                btn_left.setText(R.string.money_did_not_receive);
                btn_left.setVisibility(View.VISIBLE);
                btn_right.setVisibility(View.VISIBLE);
                btn_right.setOnClickListener(view -> {
                    TrackViewHelper.trackViewOnClick(view);
                    selectTab(type);
                });
                btn_right.setText(R.string.money_has_been_received);
                btn_right.setTextColor(mContext.getResources().getColor(R.color.red_color_10500));
                break;
            // 40004 shows msg, or the generic failure text when msg is empty, with only a retry
            // button.
            case 40004:
                ((ImageView) ll_result.findViewById(R.id.v_result_icon)).setBackgroundResource(R.drawable.icon_error);
                ((TextView) ll_result.findViewById(R.id.tv_result)).setText(StringUtils.isNull(msg) ?
                        mContext.getString(R.string.pos_alipay_pay_fails) : msg);
                btn_left.setVisibility(View.GONE);
                btn_right.setVisibility(View.VISIBLE);
                btn_right.setOnClickListener(retryListener);
                btn_right.setText(R.string.pay_retry);
                btn_right.setTextColor(mContext.getResources().getColor(R.color.red_color_10500));
                break;
            // -6 stops the task and dismisses the dialog through dismissAfterStop instead of
            // drawing a result.
            case -6:
                payTask.stop();
                dismissAfterStop();
                break;

            case 90002://微信刷卡失败
                setResultHandled(true); // 标志是否已经返回
                // A non-empty result is drawn by showWechatResult with true, and the rest of this
                // branch is skipped; otherwise msg, or the generic failure text, fills both the
                // result line and the WeChat hint.
                if (!StringUtils.isNull(result)) {
                    showWechatResult(result, msg, true);
                    break;
                } else if (!StringUtils.isNull(msg)) {
                    ((TextView) ll_result.findViewById(R.id.tv_result)).setText(msg);
                    tv_wechat_hint.setText(msg);
                } else {
                    ((TextView) ll_result.findViewById(R.id.tv_result)).setText(R.string.pos_alipay_pay_fails);
                    tv_wechat_hint.setText("");
                }
                ((ImageView) ll_result.findViewById(R.id.v_result_icon)).setBackgroundResource(R.drawable.icon_error);
                btn_left.setVisibility(View.GONE);
                btn_right.setVisibility(View.VISIBLE);
                btn_right.setOnClickListener(wechatAuthListener);
                btn_right.setText(R.string.wechat_authentication);
                btn_right.setTextColor(mContext.getResources().getColor(R.color.red_color_10500));
                break;
            case 90003://支付宝刷卡失败
                setResultHandled(true);
                // Works like 90002, but passes false, fills the Alipay hint and wires the button
                // to alipayAuthListener.
                if (!StringUtils.isNull(result)) {
                    showWechatResult(result, msg, false);
                    break;
                } else if (!StringUtils.isNull(msg)) {
                    tv_alipay_hint.setText(msg);
                    ((TextView) ll_result.findViewById(R.id.tv_result)).setText(msg);
                } else {
                    tv_alipay_hint.setText("");
                    ((TextView) ll_result.findViewById(R.id.tv_result)).setText(R.string.pos_alipay_pay_fails);
                }
                ((ImageView) ll_result.findViewById(R.id.v_result_icon)).setBackgroundResource(R.drawable.icon_error);
                btn_left.setVisibility(View.GONE);
                btn_right.setVisibility(View.VISIBLE);
                btn_right.setOnClickListener(alipayAuthListener);
                btn_right.setText(R.string.wechat_authentication);
                btn_right.setTextColor(mContext.getResources().getColor(R.color.red_color_10500));
                break;
        }
    }

    @Override
    public void confirm(String result) {
        // State is reset and the task stopped on every call, even when no message follows.
        resetPayState();
        if (payTask != null) {
            payTask.stop();
        }
        // A message is sent only when isCompleted() is false and matchesOrderNo(result) holds. It
        // carries what 1, the result as obj and the payment cast to int as arg1, e.g. payment 9
        // gives arg1 9.
        if (!isCompleted() && matchesOrderNo(result)) {
            setPayFinished(true);
            Message data = new Message();
            data.what = 1;
            data.obj = result;
            data.arg1 = (int) onlinePayEntity.getPayment();
            jcHandlerSend(data);
        }
    }

    private void jcHandlerSend(Message data) {
        // Sent on the order entity's handler, so the receiver runs on that handler's thread.
        onlinePayEntity.getHandler().sendMessage(data);
    }

    @Override
    public void show() {
        // super.show() runs before the title is set, and the handled flag is cleared before
        // startPayFlow so that a result handled during an earlier showing does not block new ones.
        super.show();
        tvTitle.setText(R.string.pos_sweep_code_payment);
        tvTitle.setTextColor(mContext.getResources().getColor(R.color.pay_blue_color));
        setResultHandled(false);
        startPayFlow();
    }

}
