/*
 * Runs one order's online payment in a dialog with barcode, QR-code and account tabs, on top of
 * BaseSettlementDialog's panels and pay-state flags. show() calls startPayment, which resets
 * panels and flags, records a pending row through the pay task and opens the barcode tab. A
 * scanned code becomes a signed request sent on an io thread, and the pay task's reports return
 * through onPayResult, which draws the result panel by code. confirm hands a paid order to the
 * entity's handler at most once per payment and reveals the print button, and print then sends the
 * receipt to every receipt printer.
 */
package com.ixsalia;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.entity.OnlinePayEntity;
import com.ixsalia.payment.R;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.encoder.RawEncoder;
import com.ixsalia.print.monitor.FailedJobBroadcaster;
import com.ixsalia.print.usage.PrintUsageManager;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.util.toast.NumberParser;
import com.ixsalia.util.toast.StringUtils;
import com.ixsalia.util.toast.ToastUtils;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Online payment of an order with three tabs: the customer's payment code (barcode), a QR code the
 * customer scans, or a transfer to the shop's account confirmed by hand. The outcome, messages and
 * the QR code go to the PrintCallback; the receipt of the payment can be printed afterwards.
 */
public class PaymentDialog extends BaseSettlementDialog {

    /**
     * Hears about the payment: the order number and pay type, the QR code, messages (code and
     * text) and the paid order.
     */
    public interface PrintCallback {
        void onSaveSuccess(String msg);

        void onSaveError(int errorCode, String msg);

        /**
         * CallbackAdapter.setOrderNo calls this with the order number.
         */
        void onProgress(String msg);

        /**
         * CallbackAdapter calls this with the payment code as maxProgress and the second-payment
         * flag as isStopPrint.
         */
        void onProgressUpdate(long maxProgress, boolean isStopPrint);

        String getOrderNo();

        /**
         * Receives the QR-code bitmap drawn for a 90000 result.
         */
        void onBitmapReady(Bitmap bitmap);
    }

    /**
     * Null when the dialog was built with the QrPaymentCallback constructor.
     */
    final PrintCallback printCallback;
    final TextView tv_barcode_title;
    final View tv_barcode_bottom;
    final TextView tv_qrcode_title;
    final View tv_qrcode_bottom;
    final TextView tv_account_title;
    final View tv_account_bottom;
    final EditText remarkEdit;
    final View printButton;
    ArrayList<PrintContent> printContents;
    WaitingDialog waitingDialog;
    /**
     * Asks whether the money arrived; set while an uncertain result waits for the cashier.
     */
    WaitingDialog confirmDialog;
    /**
     * The last payment code, set by onBarcodeScanned and read by handleScanCode.
     */
    String scanCode;
    long payStartTime;
    /**
     * When true, confirm accepts an order number that differs from the entity's; startPayment
     * clears it.
     */
    private boolean payConfirmed;
    /**
     * Receives message 1 from confirm and message 2 from setPayConfirmed(true).
     */
    private final android.os.Handler statusHandler = new PayStatusHandler(this);

    public PaymentDialog(Activity activity, OnlinePayEntity onlinePayEntity, PrintCallback printCallback) {
        // The adapter turns the base class's payCallback reports into PrintCallback calls, so both
        // constructors leave payCallback set.
        this(activity, onlinePayEntity, printCallback, new CallbackAdapter(printCallback));
    }

    /**
     * For callers that only follow the order number, pay type and QR code.
     */
    public PaymentDialog(Activity activity, OnlinePayEntity onlinePayEntity, QrPaymentCallback callback) {
        // startPayment calls payCallback without a null check, so callback must not be null here.
        this(activity, onlinePayEntity, null, callback);
    }

    private PaymentDialog(Activity activity, OnlinePayEntity onlinePayEntity, PrintCallback printCallback, QrPaymentCallback callback) {
        // The base constructor looks up the shared panels in dialog_online_pay, so that layout
        // must carry their ids.
        super(activity, R.layout.dialog_online_pay, onlinePayEntity, callback);
        this.printCallback = printCallback;
        tv_barcode_title = mView.findViewById(R.id.tv_barcode_title);
        tv_barcode_bottom = mView.findViewById(R.id.tv_barcode_bottom);
        tv_qrcode_title = mView.findViewById(R.id.tv_qrcode_title);
        tv_qrcode_bottom = mView.findViewById(R.id.tv_qrcode_bottom);
        tv_account_title = mView.findViewById(R.id.tv_account_title);
        tv_account_bottom = mView.findViewById(R.id.tv_account_bottom);
        remarkEdit = mView.findViewById(R.id.et_pay_remark);
        printButton = mView.findViewById(R.id.btn_pay_print);
        // A single listener serves all three tab headers.
        PayTypeSwitchListener switchListener = new PayTypeSwitchListener(this);
        mView.findViewById(R.id.rl_barcode).setOnClickListener(switchListener);
        mView.findViewById(R.id.rl_qrcode).setOnClickListener(switchListener);
        mView.findViewById(R.id.rl_account).setOnClickListener(switchListener);
        mView.findViewById(R.id.btn_pay_scan).setOnClickListener(new ScanButtonClickListener(this));
        mView.findViewById(R.id.btn_pay_confirm_account).setOnClickListener(new ConfirmPayClickListener(this));
        printButton.setOnClickListener(new PrintContentClickListener(this));
        // These replace the listeners the base class set, including cancelListener on the back
        // button.
        btn_left.setOnClickListener(new PrimaryActionClickListener(this));
        btn_right.setOnClickListener(new SecondaryActionClickListener(this));
        if (btnBack != null) {
            btnBack.setOnClickListener(new PayCancelClickListener(this));
        }
        waitingDialog = new WaitingDialog(activity);
        // From here on, the base methods that skip a null payTask reach this pay task.
        payTask = new BarcodePayHandler(activity, this, onlinePayEntity);
        payUrl = ServerUrls.INSTANCE.wxserviceBarcodePay();
        reverseUrl = ServerUrls.INSTANCE.wxserviceReverse();
    }

    // ---------------------------------------------------------------- tabs

    void resetPayViews() {
        resetPaymentViews();
        // Clearing the handled flag lets later poll results be drawn again.
        setResultHandled(false);
    }

    void showBarcodeView() {
        // 0, 1 and 2 follow the base field's meaning: barcode, QR code, account.
        payType = 0;
        showBarcodePrepare();
    }

    void showQrcodeView() {
        payType = 1;
        // Unlike the base class's setVisible, these direct calls need every panel to be present in
        // the layout.
        ll_barcode_prepare.setVisibility(View.GONE);
        rl_account_prepare.setVisibility(View.GONE);
        ll_qrcode_prepare.setVisibility(View.VISIBLE);
        ll_processing.setVisibility(View.GONE);
        ll_result.setVisibility(View.GONE);
    }

    void showAccountView() {
        payType = 2;
        ll_barcode_prepare.setVisibility(View.GONE);
        ll_qrcode_prepare.setVisibility(View.GONE);
        ll_processing.setVisibility(View.GONE);
        ll_result.setVisibility(View.GONE);
        // The base updateWidth(true) is what shows rl_account_prepare.
        updateWidth(true);
    }

    /**
     * Orders a new QR code for the current order; the reply arrives through the pay task.
     */
    void refreshQrcode() {
        // setPaying(true) makes isPaying report true while the QR order is placed on an io thread.
        setPaying(true);
        Schedulers.io().scheduleDirect(new QrCodeOrderRunnable(payTask));
    }

    // ---------------------------------------------------------------- payment

    @Override
    protected void startPayment() {
        resetPayViews();
        // This clears payFinished and sets paying, so isCompleted is false and isPaying true for
        // the new attempt.
        setPayFinished(false);
        // A confirmation from the previous attempt must not carry over.
        payConfirmed = false;
        // setPayEntity may have swapped the entity, so the pay task is pointed at the current one
        // first.
        payTask.setPayEntity(onlinePayEntity);
        payTask.insertOrUpdateTempTable(0, mContext.getString(R.string.pay_status_pending));
        payCallback.setOrderNo(onlinePayEntity.getOrderNo());
        payCallback.onPayTypeSelected(onlinePayEntity.getPayment(), onlinePayEntity.isSecondPayment());
        // Restores the barcode prompt and turns the left button back into Cancel.
        showBarcodeView();
        tv_amount.setText(onlinePayEntity.getTotalAmount());
        tv_account_amount.setText(onlinePayEntity.getTotalAmount());
    }

    @Override
    public void show() {
        super.show();
        // Each show restarts the payment, so a dialog shown again starts from clean state.
        startPayment();
    }

    /**
     * The payment code scanned with the camera or typed: pays the order with it.
     */
    void handleScanCode() {
        if (StringUtils.isNull(scanCode)) {
            // Nothing is sent until a payment code has been scanned.
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("out_trade_no", onlinePayEntity.getOrderNo());
        params.put("total_amount", onlinePayEntity.getTotalAmount());
        params.put("shop_id", RootApplication.getIxsaliaPreferenceManager().getShopId());
        params.put("pay_type", "bar_code");
        params.put("auth_code", scanCode);
        // appendSign reads shop_id, so shop_id must already be in the map; it adds "time" and
        // "sign".
        PayResultHelper.appendSign(params);
        ll_barcode_prepare.setVisibility(View.GONE);
        ll_processing.setVisibility(View.VISIBLE);
        // The request runs off the main thread; its outcome returns through the pay task.
        Schedulers.io().scheduleDirect(new PaymentRequestRunnable(this, params));
    }

    @Override
    protected void onBarcodeScanned(String authCode) {
        // This replaces the base version's payParams copy and payTask.startPay with the request
        // that handleScanCode builds.
        scanCode = authCode;
        handleScanCode();
    }

    /**
     * An amount outside 0.01 to 100,000,000 is refused with a toast.
     */
    boolean isAmountInvalid(String amount) {
        // A null amount is parsed as "". For example, "0.005" and "100000000.01" are refused,
        // while "0.01" and "100000000" pass.
        double value = NumberParser.INSTANCE.toDouble(amount == null ? "" : amount);
        if (value < 0.01d || value > 100000000d) {
            // The toast is posted to the UI thread, so this check may run on a worker thread.
            RootApplication.runOnUiThread(() -> ToastUtils.INSTANCE.showStringRes(R.string.pos_alipay_AMOUNT_IS_OUT_RANG));
            return true;
        }
        return false;
    }

    void setPaying(boolean paying) {
        if (paying) {
            setPayFinished(false);
        } else {
            // Clears busy, paying and the pay task's isProcessing flag.
            resetPayState();
        }
    }

    /**
     * True while a payment was sent and no result was drawn yet: the money may be on its way.
     */
    boolean getPayStatus() {
        // This turns false once confirm has cleared paying, or once a 90002/90003 result has been
        // marked handled. A 40004 result sets neither, so it stays true.
        return isPaying() && !isResultHandled();
    }

    void setPayConfirmed(boolean confirmed) {
        payConfirmed = confirmed;
        if (confirmed) {
            // Only a confirmation notifies statusHandler; clearing the flag sends nothing.
            statusHandler.sendEmptyMessage(2);
        }
    }

    void resetPayUi() {
        // The views are reset first, then the barcode tab opens, and the running flags are cleared
        // last.
        resetPayViews();
        showBarcodeView();
        resetPayState();
    }

    String getPayRemark() {
        return remarkEdit == null ? "" : remarkEdit.getText().toString();
    }

    void showPayMessage(String message) {
        ToastUtils.INSTANCE.showMessage(message);
    }

    /**
     * The account transfer was accepted by the server.
     */
    void onAccountSuccess() {
        // This passes the entity's own number, so matchesOrderNo holds even without payConfirmed.
        confirm(onlinePayEntity.getOrderNo());
    }

    void onPrimaryAction() {
        // After a completed payment the left button closes the dialog; otherwise it starts a fresh
        // attempt.
        if (isCompleted()) {
            dismiss();
        } else {
            startPayment();
        }
    }

    void onSecondaryAction() {
        // The server's answer reaches the entity's handler through PayQueryTask, not through
        // confirm.
        selectTab((int) onlinePayEntity.getPayment());
    }

    @Override
    public void confirm(String orderNo) {
        if (payTask != null) {
            // The pay task is stopped even when the order is refused below.
            payTask.stop();
        }
        // After the first accepted call isCompleted is true, so a repeated confirm sends nothing.
        // A mismatched number is accepted only while payConfirmed is set.
        if (!isCompleted() && (payConfirmed || matchesOrderNo(orderNo))) {
            setPayFinished(true);
            // The paid order goes to the order's handler (the settlement or recharge that opened this dialog).
            if (onlinePayEntity.getHandler() != null) {
                sendPaid(onlinePayEntity.getOrderNo());
            }
            statusHandler.sendEmptyMessage(1);
            if (printButton != null) {
                printButton.setVisibility(View.VISIBLE);
            }
        }
        // The running flags are cleared whether or not the order was accepted.
        resetPayState();
    }

    @Override
    public synchronized void onPayResult(int code, String msg, String result, int payment) {
        if (!shouldHandleResult(payment)) {
            return;
        }
        handlePayResult(code, msg, result);
        // Code 90000 carries the QR content in result. If the content is empty or cannot be
        // encoded, the panels stay as they are. The method returns before the result panel is
        // shown.
        if (code == 90000) {
            Bitmap bitmap = encodeQrCode(result);
            if (bitmap != null) {
                showQrcodePrepare(bitmap);
            }
            return;
        }
        ll_barcode_prepare.setVisibility(View.GONE);
        ll_qrcode_prepare.setVisibility(View.GONE);
        ll_processing.setVisibility(View.GONE);
        ll_result.setVisibility(View.VISIBLE);
        // The barcode prompt made the left button Cancel; on the result it is the primary action (OK, retry).
        btn_left.setOnClickListener(new PrimaryActionClickListener(this));
        TextView resultView = ll_result.findViewById(R.id.tv_result);
        switch (code) {
            case 10000:
                resultView.setText(R.string.pos_alipay_pay_complete);
                // Completes the order with the entity's number; the OK button then closes the
                // dialog through onPrimaryAction.
                confirm(onlinePayEntity.getOrderNo());
                btn_left.setText(R.string.pos_product_dialog_sure);
                btn_right.setVisibility(View.GONE);
                break;
            case 90002:
            case 90003:
                // Marking the result handled makes later poll results ignored; 90002 selects the
                // WeChat hint and button, 90003 the Alipay ones.
                setResultHandled(true);
                showWechatResult(result, msg, code == 90002);
                break;
            case 40004:
                resultView.setText(StringUtils.isNull(msg) ? mContext.getString(R.string.pos_alipay_pay_fails) : msg);
                // The retry button reaches onPrimaryAction, and since the payment is not completed
                // it calls startPayment.
                btn_left.setText(R.string.pay_retry);
                btn_right.setVisibility(View.GONE);
                break;
            case -6:
                // Code -6 clears the running flags and closes the dialog without drawing a result.
                dismissAfterStop();
                break;
            default:
                // The outcome is open: retry, or ask the server whether the money arrived.
                resultView.setText(R.string.pos_alipay_is_paid);
                btn_left.setText(R.string.money_did_not_receive);
                btn_right.setText(R.string.money_has_been_received);
                btn_right.setVisibility(View.VISIBLE);
                if (code == -1) {
                    // Code -1 also opens the network error dialog on top of the open-outcome
                    // buttons.
                    new com.ixsalia.ui.dialog.NetworkErrorDialog(mContext).show();
                }
                break;
        }
    }

    // ---------------------------------------------------------------- printing

    @Override
    public void setPrintContents(ArrayList<PrintContent> printContents) {
        this.printContents = printContents;
        if (printButton != null) {
            // The button is shown only for a non-null, non-empty list.
            printButton.setVisibility(printContents != null && !printContents.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Prints the contents on every receipt printer.
     */
    void print(ArrayList<PrintContent> contents) {
        List<PrinterInfo> printers = PrintUsageManager.getInstance(mContext).getReceiptPrinters();
        if (printers == null || printers.isEmpty()) {
            // With no receipt printer it returns before the button is disabled.
            ToastUtils.INSTANCE.showStringRes(R.string.pay_status_fail);
            return;
        }
        // The button stays disabled here after the tasks are queued.
        printButton.setEnabled(false);
        FailedJobBroadcaster broadcaster = FailedJobBroadcaster.getInstance();
        for (PrinterInfo printer : printers) {
            // Each printer gets its own task, encoder and listener, and all the listeners share
            // one broadcaster.
            PrintTask2 task = new PrintTask2(printer, contents, new RawEncoder());
            task.setObserver(new PrintStatusListener(this, broadcaster));
            PrintManager.INSTANCE.print(task);
        }
    }

    // ---------------------------------------------------------------- helpers

    private static Bitmap encodeQrCode(String content) {
        if (StringUtils.isNull(content)) {
            return null;
        }
        try {
            // The size is read back from the matrix, and the bitmap is drawn pixel by pixel in
            // black and white.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 250, 250);
            Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.RGB_565);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            return bitmap;
        } catch (WriterException e) {
            // An encoding failure yields null, which onPayResult treats like empty content.
            return null;
        }
    }

    /**
     * Passes the payment's order number, pay type and QR code on to the PrintCallback.
     */
    private static final class CallbackAdapter implements QrPaymentCallback {
        /**
         * Null when the dialog was built without a PrintCallback; every method below checks this.
         */
        private final PrintCallback callback;

        CallbackAdapter(PrintCallback callback) {
            this.callback = callback;
        }

        @Override
        public void setOrderNo(String orderNo) {
            if (callback != null) {
                callback.onProgress(orderNo);
            }
        }

        @Override
        public void onPayTypeSelected(long payment, boolean isSecondPayment) {
            if (callback != null) {
                callback.onProgressUpdate(payment, isSecondPayment);
            }
        }

        @Override
        public String getOrderNo() {
            // Returns null when no PrintCallback is set.
            return callback != null ? callback.getOrderNo() : null;
        }

        @Override
        public void onQrCodeReady(Bitmap bitmap) {
            if (callback != null) {
                callback.onBitmapReady(bitmap);
            }
        }
    }
}
