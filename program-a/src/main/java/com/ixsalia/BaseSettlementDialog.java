package com.ixsalia;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsalia.entity.OnlinePayEntity;
import com.ixsalia.payment.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.util.log.AppLogger;
import com.ixsalia.util.toast.StringUtils;

import java.util.HashMap;

/**
 * Base of the barcode / QR-code payment dialogs. It holds the stage panels (barcode prompt,
 * account, QR code, processing, result), the two bottom buttons and the pay task, and takes the
 * pay task's reports (OnlinePayView). Subclasses start the payment and draw the results.
 */
public abstract class BaseSettlementDialog extends BaseLayoutDialog implements OnlinePayView {

    /**
     * Hears about the order number, the selected payment and the QR code of a payment, e.g. to show
     * them on the customer display.
     */
    public interface QrPaymentCallback {
        void setOrderNo(String orderNo);

        void onPayTypeSelected(long payment, boolean isSecondPayment);

        String getOrderNo();

        void onQrCodeReady(Bitmap bitmap);
    }

    protected Activity mContext;
    public OnlinePayEntity onlinePayEntity;
    protected QrPaymentCallback payCallback;
    protected BarcodePayHandler payTask;
    protected PayQueryTask queryTask;
    protected String payUrl;
    protected String reverseUrl;
    /**
     * 0 barcode, 1 QR code, 2 account.
     */
    protected int payType;
    protected CharSequence amountString;
    /**
     * The signed request of the current order; the scanned payment code is added to a copy.
     */
    protected HashMap<String, String> payParams;
    private final StringBuilder scanBuffer = new StringBuilder();

    public View headerLayout;
    public View llContent;
    public View ll_barcode_prepare;
    public View rl_account_prepare;
    public View ll_qrcode_prepare;
    public View ll_processing;
    public View ll_result;
    public TextView btn_left;
    public TextView btn_right;
    public View btnBack;
    public View bottomLayout;
    public TextView tv_amount;
    public TextView tv_account_amount;
    public View v_account_icon;
    public TextView tv_wechat_hint;
    public TextView tv_alipay_hint;
    public ImageView iv_qrcode;

    private volatile boolean payFinished;
    private volatile boolean resultHandled;
    private volatile boolean paying;
    private volatile boolean busy;
    private int lastResultCode;
    private String lastResultMessage;

    /**
     * Cancels the payment: stops polling and closes the dialog.
     */
    public final View.OnClickListener cancelListener = view -> {
        TrackViewHelper.trackViewOnClick(view);
        paying = false;
        if (payTask != null) {
            payTask.stop();
            payTask.onCancel();
        }
        dismiss();
    };

    /**
     * The money did not arrive, or the payment failed: starts the payment again.
     */
    public final View.OnClickListener retryListener = view -> {
        TrackViewHelper.trackViewOnClick(view);
        resultHandled = false;
        startPayment();
    };

    /**
     * The online pay account needs the owner's authorisation.
     */
    public final View.OnClickListener authListener = view -> {
        TrackViewHelper.trackViewOnClick(view);
        new PaymentBindingDialog(mContext).show();
    };

    public final View.OnClickListener wechatAuthListener = view -> {
        TrackViewHelper.trackViewOnClick(view);
        new RealnameVerificationDialog(mContext).show(true);
    };

    public final View.OnClickListener alipayAuthListener = view -> {
        TrackViewHelper.trackViewOnClick(view);
        new RealnameVerificationDialog(mContext).show(false);
    };

    public BaseSettlementDialog(Activity activity, int layoutResId, OnlinePayEntity onlinePayEntity, QrPaymentCallback callback) {
        super(activity, layoutResId);
        this.mContext = activity;
        this.onlinePayEntity = onlinePayEntity;
        this.payCallback = callback;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        tvTitle = mView.findViewById(R.id.tv_title);
        headerLayout = mView.findViewById(R.id.ll_header);
        llContent = mView.findViewById(R.id.ll_content);
        ll_barcode_prepare = mView.findViewById(R.id.ll_barcode_prepare);
        rl_account_prepare = mView.findViewById(R.id.rl_account_prepare);
        ll_qrcode_prepare = mView.findViewById(R.id.ll_qrcode_prepare);
        ll_processing = mView.findViewById(R.id.ll_processing);
        ll_result = mView.findViewById(R.id.ll_result);
        btn_left = mView.findViewById(R.id.btn_left);
        btn_right = mView.findViewById(R.id.btn_right);
        btnBack = mView.findViewById(R.id.btn_back);
        bottomLayout = mView.findViewById(R.id.ll_bottom);
        tv_amount = mView.findViewById(R.id.tv_amount);
        tv_account_amount = mView.findViewById(R.id.tv_account_amount);
        v_account_icon = mView.findViewById(R.id.v_account_icon);
        tv_wechat_hint = mView.findViewById(R.id.tv_wechat_hint);
        tv_alipay_hint = mView.findViewById(R.id.tv_alipay_hint);
        iv_qrcode = mView.findViewById(R.id.iv_qrcode);
        if (btnBack != null) {
            btnBack.setOnClickListener(cancelListener);
        }
    }

    public Activity getContextActivity() {
        return mContext;
    }

    public void setPayEntity(OnlinePayEntity onlinePayEntity) {
        this.onlinePayEntity = onlinePayEntity;
        if (payTask != null) {
            payTask.setPayEntity(onlinePayEntity);
        }
    }

    /**
     * Starts (or restarts) the payment of the current entity.
     */
    protected abstract void startPayment();

    @Override
    public abstract void confirm(String orderNo);

    @Override
    public abstract void onPayResult(int code, String msg, String result, int payment);

    /**
     * Looks the views up again before a payment; subclasses find their own extra views here.
     */
    protected void initViews() {
        resetPaymentViews();
    }

    /**
     * Fills texts that depend on the entity; called after initViews.
     */
    public void refreshViews() {
        if (tv_wechat_hint != null) {
            tv_wechat_hint.setText("");
        }
        if (tv_alipay_hint != null) {
            tv_alipay_hint.setText("");
        }
    }

    /**
     * Hook run before the barcode prompt is shown.
     */
    protected void preparePayViews() {
    }

    /**
     * Hook run when the dialog is hidden.
     */
    protected void clearPayViews() {
    }

    /**
     * Widens the dialog for the account panel; subclasses size the window.
     */
    protected void updateWidth(boolean wide) {
        if (rl_account_prepare != null) {
            rl_account_prepare.setVisibility(wide ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Hides every stage panel and shows the barcode prompt with a cancel button.
     */
    protected void showBarcodePrepare() {
        preparePayViews();
        setVisible(ll_barcode_prepare, true);
        setVisible(rl_account_prepare, false);
        setVisible(ll_qrcode_prepare, false);
        setVisible(ll_processing, false);
        setVisible(ll_result, false);
        btn_left.setText(com.ixsalia.db.R.string.lqj_cancel);
        btn_left.setOnClickListener(cancelListener);
        btn_left.setVisibility(View.VISIBLE);
        btn_right.setVisibility(View.GONE);
    }

    /**
     * Shows the QR code of a QR payment and hands it to the callback.
     */
    protected void showQrcodePrepare(Bitmap bitmap) {
        setVisible(ll_barcode_prepare, false);
        setVisible(rl_account_prepare, false);
        setVisible(ll_qrcode_prepare, true);
        setVisible(ll_processing, false);
        setVisible(ll_result, false);
        if (iv_qrcode != null) {
            iv_qrcode.setImageBitmap(bitmap);
        }
        if (payCallback != null) {
            payCallback.onQrCodeReady(bitmap);
        }
    }

    /**
     * Back to the first stage: the result panel is hidden and the flags of the last result are
     * cleared.
     */
    protected void resetPaymentViews() {
        setVisible(headerLayout, true);
        setVisible(ll_processing, false);
        setVisible(ll_result, false);
        if (ll_result != null) {
            View warning = ll_result.findViewById(R.id.tv_qrcode_warning);
            if (warning != null) {
                warning.setVisibility(View.GONE);
            }
        }
        lastResultCode = 0;
        lastResultMessage = null;
    }

    /**
     * Clears the running state; the next payment starts from scratch.
     */
    public void resetPayState() {
        busy = false;
        paying = false;
        if (payTask != null) {
            payTask.isProcessing.set(false);
        }
    }

    protected void setPayFinished(boolean finished) {
        payFinished = finished;
        if (!finished) {
            paying = true;
        }
    }

    /**
     * True once the payment of the current order has been handed on.
     */
    public boolean isCompleted() {
        return payFinished;
    }

    /**
     * True when the order number is the current entity's.
     */
    protected boolean matchesOrderNo(String orderNo) {
        return orderNo != null && onlinePayEntity != null && orderNo.equals(onlinePayEntity.getOrderNo());
    }

    /**
     * Results carry the payment they belong to; only the current payment's are drawn.
     */
    protected boolean shouldHandleResult(int payment) {
        return onlinePayEntity != null && payment == (int) onlinePayEntity.getPayment();
    }

    /**
     * Records the last result, for the log and for retries.
     */
    protected void handlePayResult(int code, String msg, String result) {
        lastResultCode = code;
        lastResultMessage = msg;
        AppLogger.INSTANCE.info("BaseSettlementDialog", "result " + code + " " + msg + " " + result);
    }

    /**
     * A failed real-name check: shows the message, the support address and the authentication
     * button of WeChat (isWechat) or Alipay.
     */
    protected void showWechatResult(String supportInfo, String msg, boolean isWechat) {
        ((ImageView) ll_result.findViewById(R.id.v_result_icon)).setBackgroundResource(R.drawable.icon_error);
        ((TextView) ll_result.findViewById(R.id.tv_result)).setText(StringUtils.isNull(msg)
                ? mContext.getString(R.string.pos_alipay_pay_fails) : msg);
        TextView hint = isWechat ? tv_wechat_hint : tv_alipay_hint;
        if (hint != null) {
            hint.setText(supportInfo);
            hint.setVisibility(View.VISIBLE);
        }
        btn_left.setVisibility(View.GONE);
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setOnClickListener(isWechat ? wechatAuthListener : alipayAuthListener);
        btn_right.setText(R.string.wechat_authentication);
        btn_right.setTextColor(mContext.getResources().getColor(R.color.red_color_10500));
    }

    /**
     * The cashier says the money has arrived: the server is asked, and a paid order is handed on
     * through the entity's handler.
     */
    public void selectTab(int payment) {
        AppLogger.INSTANCE.info("BaseSettlementDialog", "money received " + payment);
        if (queryTask == null && onlinePayEntity != null) {
            queryTask = new PayQueryTask(mContext, onlinePayEntity.getHandler());
        }
        if (queryTask != null) {
            queryTask.query(onlinePayEntity, payment);
        }
    }

    protected void logStage(int stringRes) {
        AppLogger.INSTANCE.info("BaseSettlementDialog", mContext.getString(stringRes));
    }

    protected void dismissAfterStop() {
        resetPayState();
        if (isShowing()) {
            dismiss();
        }
    }

    protected boolean isAlipay() {
        if (onlinePayEntity == null) {
            return false;
        }
        long payment = onlinePayEntity.getPayment();
        return payment == 0 || payment == 1 || payment == 2;
    }

    /**
     * The receipt of the payment, for dialogs that can print it.
     */
    public void setPrintContents(java.util.ArrayList<com.ixsalia.print.model.PrintContent> printContents) {
    }

    public void setBottomVisible(boolean visible) {
        setVisible(bottomLayout, visible);
    }

    public void setBackVisible(boolean visible) {
        setVisible(btnBack, visible);
    }

    /**
     * Sends the paid order to the entity's handler: what 1, the order number in obj, the payment
     * in arg1.
     */
    protected void sendPaid(String orderNo) {
        Message data = new Message();
        data.what = 1;
        data.obj = orderNo;
        data.arg1 = (int) onlinePayEntity.getPayment();
        onlinePayEntity.getHandler().sendMessage(data);
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A keyboard-wedge scanner types the customer's payment code and ends it with Enter.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && ll_barcode_prepare != null
                && ll_barcode_prepare.getVisibility() == View.VISIBLE) {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
                String code = scanBuffer.toString();
                scanBuffer.setLength(0);
                if (code.length() > 0) {
                    onBarcodeScanned(code);
                }
                return true;
            }
            int ch = event.getUnicodeChar();
            if (ch > 0 && Character.isLetterOrDigit(ch)) {
                scanBuffer.append((char) ch);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Sends the pay request with the scanned payment code; refused while a request runs.
     */
    protected void onBarcodeScanned(String authCode) {
        if (payTask == null || payParams == null || onlinePayEntity == null) {
            return;
        }
        if (payTask.isProcessing.get()) {
            return;
        }
        HashMap<String, String> params = new HashMap<>(payParams);
        params.put("auth_code", authCode);
        setVisible(ll_barcode_prepare, false);
        setVisible(ll_processing, true);
        paying = true;
        setBusy(true);
        payTask.startPay(mContext, params, payUrl, onlinePayEntity.getPayment());
    }

    @Override
    protected void onStop() {
        super.onStop();
        clearPayViews();
    }

    // OnlinePayView

    @Override
    public boolean isResultHandled() {
        return resultHandled;
    }

    public void setResultHandled(boolean handled) {
        resultHandled = handled;
    }

    @Override
    public boolean hasResponse() {
        return payFinished;
    }

    @Override
    public void setDialogVisible(boolean visible) {
        if (visible) {
            if (!isShowing()) {
                show();
            }
        } else if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void setBusy(boolean busy) {
        this.busy = busy;
        if (payTask != null) {
            payTask.isProcessing.set(busy);
        }
    }

    public boolean isBusy() {
        return busy;
    }

    @Override
    public void closeQrcodeDialog() {
        setVisible(ll_qrcode_prepare, false);
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public boolean isPaying() {
        return paying;
    }

    @Override
    public void notifyCancel(int reason) {
        AppLogger.INSTANCE.info("BaseSettlementDialog", "cancel " + reason);
        resetPayState();
    }
}
