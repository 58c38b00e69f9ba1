/*
 * Runs a scan-gun payment inside a dialog. A scanned code locks the dialog, a trade number is
 * fetched from the pay service, a pay request is submitted with that number, and the result is
 * then polled once a second until it succeeds, fails or runs out of retries. handleScanResult,
 * requestTradeNo, submitAuthCode, payCallback2, pollPayResult and payPollTask form one chain,
 * where each step starts the next from an asynchronous callback. They share the inherited
 * payStatus, where 1 marks a payment in flight, plus scanCode holding the trade number and
 * retryCount counting queries. Outcomes go to the inherited payCallback, and releaseResources
 * restores the idle layout, cancels an unfinished member payment and reports how long the scan
 * took. onCreate must inflate binding before any other method touches the views.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.time.ServerTime;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.TaskManager;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.pay.PayServiceAccessor;
import com.sankuai.erp.base.service.utils.DateUtils;
import com.sankuai.erp.base.service.utils.JsonUtils;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.component.erppay.pay.bean.PayBean;
import com.sankuai.erp.component.erppay.pay.bean.PayResult;
import com.sankuai.erp.retail.business.BusinessCodeChecker;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.databinding.OriginalRefundBaseBinding;
import com.sankuai.erp.retail.business.hardware.utils.EventReporter;
import com.sankuai.erp.retail.business.member.MemberServiceLoader;
import com.sankuai.erp.retail.business.task.PendingOrderQueryTask;
import com.sankuai.erp.retail.business.utils.OrderUtils;
import com.sankuai.erp.retail.business.viewmodel.PayItemViewModel;
import com.sankuai.erp.scangun.manager.InputDeviceManager;

import java.util.Timer;
import java.util.TimerTask;

public class ScanPayDialog2 extends PayDialog implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect37;
    /**
     * Inflated in onCreate and null before that; bindViewModel and showMessage check for null,
     * while the other methods that touch views use it directly.
     */
    private OriginalRefundBaseBinding binding;
    /**
     * Created anew by each scan in startHintTimer; only releaseResources cancels it.
     */
    private Timer hintTimer;
    /**
     * Set by onOverLimit and cleared by show; while true, releaseResources skips cancelPay, since
     * the view model has been handed to the manual-input event.
     */
    private boolean manualInput = false;
    /**
     * Server time of the latest scan; zero means nothing is left to report, which stops
     * releaseResources from reporting twice.
     */
    private long startTime = 0L;
    /**
     * Whether the current scan ended in pay status 2; sent along with the duration report.
     */
    private boolean paid = false;

    /**
     * Receives both the answer to the pay request and every poll answer, so the same status rules
     * apply to the first reply and to later queries.
     */
    private com.sankuai.erp.component.erppay.pay.interf.PayCallback payCallback2 = new com.sankuai.erp.component.erppay.pay.interf.PayCallback() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onSuccess(Object data) {
            handlePayResult((PayResult) data);
        }

        public void handlePayResult(PayResult result) {
            // When PatchProxy reports a redirect for this method, the call is handed to
            // accessDispatch and the rest of the body is skipped; the same guard opens most
            // methods below.
            if (PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, "9373f6baacbfaa6196e8f51121adfb74", 4611686018427387904L, new Class[]{PayResult.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, "9373f6baacbfaa6196e8f51121adfb74", new Class[]{PayResult.class}, void.class);
                return;
            }
            // When isListenerMissing returns true it has already reset and dismissed the dialog,
            // so only logging is left here.
            if (isListenerMissing()) {
                LogUtils.logWarn("loopPay.emptyCallBack", JsonUtils.toJson2(result));
                return;
            }
            LogUtils.logWarn("loopPay", JsonUtils.toJson2(result));
            // Status 2 ends in success, 1 keeps polling, and any other value fails; for example, a
            // first reply of 1 followed by a poll reply of 2 gives one paying call and then
            // paySuccess.
            if (result.getPayStatus() == 2) {
                // Set before paySuccess so the duration report in releaseResources carries
                // paid=true.
                paid = true;
                payCallback.paySuccess(viewModel, String.valueOf(result.getTradeno()));
                resetAndDismiss();
            } else if (result.getPayStatus() == 1) {
                pollPayResult();
            }
            else {
                payCallback.payFailed(viewModel, null);
                resetAndDismiss();
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            if (PatchProxy.isSupport(new Object[]{errorCode, errorMsg}, this, patchRedirect, false, "3511e2c89d5906a4a2c7545765893da4", 4611686018427387904L, new Class[]{int.class, String.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{errorCode, errorMsg}, this, patchRedirect, false, "3511e2c89d5906a4a2c7545765893da4", new Class[]{int.class, String.class}, void.class);
                return;
            }
            if (isListenerMissing()) {
                LogUtils.logWarn("loopPay.emptyCallBack", errorCode + errorMsg);
                return;
            }
            LogUtils.logWarn("loopPay.failure", errorCode + errorMsg);
            // Error 0x4022 and the codes BusinessCodeChecker flags end the payment with the server
            // message; every other error is polled again, so it counts against the 30 retries
            // instead of failing at once.
            if (errorCode == 0x4022 || BusinessCodeChecker.isSpecialCode(errorCode)) {
                payCallback.payFailed(viewModel, errorMsg);
                resetAndDismiss();
            } else {
                pollPayResult();
            }
        }
    };

    /**
     * Only passes context and callback on to PayDialog; the views are created later in onCreate.
     */
    public ScanPayDialog2(Context context, PayCallback callBack) {
        super(context, callBack);
        if (PatchProxy.isSupport(new Object[]{context, callBack}, this, patchRedirect37, false, "47bf76383cdd770a7e30406b4e7f8f83", 6917529027641081856L, new Class[]{Context.class, PayCallback.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, callBack}, this, patchRedirect37, false, "47bf76383cdd770a7e30406b4e7f8f83", new Class[]{Context.class, PayCallback.class}, void.class);
            return;
        }
    }

    @Override
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect37, false, "3e92c1868c200cb35832b965aa96eba8", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect37, false, "3e92c1868c200cb35832b965aa96eba8", new Class[0], void.class);
            return;
        }
        // super.show() comes first because Dialog.show() runs onCreate on first display, which
        // inflates binding before it is used below; manualInput is cleared so an earlier manual
        // hand-off does not keep suppressing cancelPay.
        super.show();
        manualInput = false;
        binding.hintText.setVisibility(View.GONE);
    }

    @Override
    public void bindViewModel(PayItemViewModel vm) {
        if (PatchProxy.isSupport(new Object[]{vm}, this, patchRedirect37, false, "33072d179eeaa1216cdf265ed91bb679", 4611686018427387904L, new Class[]{PayItemViewModel.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{vm}, this, patchRedirect37, false, "33072d179eeaa1216cdf265ed91bb679", new Class[]{PayItemViewModel.class}, void.class);
            return;
        }
        // Stored even before onCreate so the inflate step can bind it; if the layout already
        // exists, it is rebound at once.
        viewModel = vm;
        if (binding != null) {
            binding.setViewModel(vm);
        }
    }

    /**
     * Shows the waiting remark and spins the right icon; rotateAnimation is set up by
     * initRotateAnimation just before it is started.
     */
    private void showWaitState() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect37, false, "740f8e1a1807995016cc8078e7d0f2a7", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect37, false, "740f8e1a1807995016cc8078e7d0f2a7", new Class[0], void.class);
            return;
        }
        initRotateAnimation();
        binding.remarkText.setVisibility(View.VISIBLE);
        binding.rightIcon.setImageResource(R.drawable.business_wait_pay);
        binding.rightIcon.startAnimation(rotateAnimation);
    }

    /**
     * Undoes showWaitState: it stops the spin, hides the remark while keeping its space, and puts
     * back the scan-tips icon.
     */
    private void resetWaitState() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect37, false, "3608272f9977b633cd25ce9046b61417", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect37, false, "3608272f9977b633cd25ce9046b61417", new Class[0], void.class);
            return;
        }
        binding.rightIcon.clearAnimation();
        binding.remarkText.setVisibility(View.INVISIBLE);
        binding.rightIcon.setImageResource(R.drawable.business_scan_tips);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect37, false, "ae4cfeb4cecc3f37c82e5738b4ce9b3f", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect37, false, "ae4cfeb4cecc3f37c82e5738b4ce9b3f", new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onCreate(savedInstanceState);
        // Inflated with no parent and then set as the content view, so binding.getRoot() is the
        // dialog's whole layout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.business_dialog_pay, null, false);
        binding.setViewModel(viewModel);
        setContentView(binding.getRoot());
        setClickListeners();
    }

    /**
     * These four views drive onClick: close, confirm by hand, abandon, and switch to manual code
     * input.
     */
    private void setClickListeners() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect37, false, "58f2700ad7f19386869bcfcc23d90315", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect37, false, "58f2700ad7f19386869bcfcc23d90315", new Class[0], void.class);
            return;
        }
        binding.leftIcon.setOnClickListener(this);
        binding.amountText.setOnClickListener(this);
        binding.pointsText.setOnClickListener(this);
        binding.priceText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect37, false, "a6a907cfbc5914f28a96f969515332b8", 4611686018427387906L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect37, false, "a6a907cfbc5914f28a96f969515332b8", new Class[]{View.class}, void.class);
            return;
        }
        // The close icon does nothing while payStatus is 1, so a payment in flight cannot be
        // dropped from this button; handleScanResult also hides it at that point.
        if (v == binding.leftIcon && payStatus != 1) {
            if (payCallback != null) {
                payCallback.payClose();
            }
            dismiss();
        } else if (v == binding.amountText) {
            // Reports success without a pay service result, so this path never sets paid.
            payCallback.paySuccessByHuman();
            TaskManager.getInstance().startTaskOrForce(PendingOrderQueryTask.class, true);
            dismiss();
        } else if (v == binding.pointsText) {
            TaskManager.getInstance().startTaskOrForce(PendingOrderQueryTask.class, true);
            // Clears the view model's pay info instead of reporting success or failure to
            // payCallback.
            viewModel.resetPayInfo();
            dismiss();
        } else if (v == binding.priceText) {
            onOverLimit();
        }
    }

    /**
     * Hands the payment over to manual code entry: manualInput keeps releaseResources from
     * cancelling, the view model travels with the EventBus event, and the listener is told before
     * the dialog closes.
     */
    public void onOverLimit() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect37, false, "7e8b71ecb0578551f5ed048e4b2e09fb", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect37, false, "7e8b71ecb0578551f5ed048e4b2e09fb", new Class[0], void.class);
            return;
        }
        manualInput = true;
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_nfutftag", null, "c_lxqxyv2o");
        EventBus.post("event_key_open_manual_input_code_dialog_action", viewModel);
        notifyListener();
        dismiss();
    }

    @Override
    public void releaseResources() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect37, false, "a30d3fc1f62335e516ba8c2d9c701c69", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect37, false, "a30d3fc1f62335e516ba8c2d9c701c69", new Class[0], void.class);
            return;
        }
        // Stops a pending hint from appearing after the dialog is released.
        if (hintTimer != null) {
            hintTimer.cancel();
        }
        // showPayResult(false) restores the idle layout, including a no-response screen left
        // behind by pollPayResult.
        showPayResult(false);
        // A payment in flight (payStatus 1) or one handed to manual input is left alone; otherwise
        // the member service payment is cancelled.
        if (payStatus != 1 && !manualInput) {
            MemberServiceLoader.loadService().cancelPay(null);
        }
        // Back to idle, so the next scan passes the guard in handleScanResult.
        payStatus = 0;
        // Reports elapsed server time once per scan; for example, a scan at 10,000 ms released at
        // 25,000 ms reports 15,000 together with the paid flag, and zeroing startTime blocks a
        // second report.
        if (startTime != 0) {
            StatisticsReporter.reportViewWithStatus(AppUtil.generatePageInfoKey(this),
                    ServerTime.currentTimeMillis() - startTime,
                    paid);
            startTime = 0L;
        }
    }

    @Override
    public void refreshScanState() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect37, false, "07b49bc660d3ecb276d6d29c11548533", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect37, false, "07b49bc660d3ecb276d6d29c11548533", new Class[0], void.class);
            return;
        }
        // Any connected USB scan gun counts as ready; with zero connected, the error text is shown
        // in the brand colour.
        if (InputDeviceManager.getInstance().getConnectedUsbScanGunNum() > 0) {
            binding.discountText.setText(R.string.business_scanner_status_ok);
            binding.discountText.setTextColor(AppUtils.getColor(R.color.widgetAssistTextColor));
        } else {
            binding.discountText.setText(R.string.business_scanner_status_error);
            binding.discountText.setTextColor(AppUtils.getColor(R.color.widgetBrandColor));
        }
    }

    @Override
    public void reset() {
    }

    /**
     * Written into the PayBean source by submitAuthCode.
     */
    public int getPaySource() {
        return 5;
    }

    @Override
    public void setDuration(long maxWaitingTime) {
    }

    /**
     * Restores the views handleScanResult hid and stops the waiting animation before closing;
     * payStatus is left as it is.
     */
    private void resetAndDismiss(){
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect37, false, "ed8129a3231d2665feaed84929323ced", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect37, false, "ed8129a3231d2665feaed84929323ced", new Class[0], void.class);
            return;
        }
        resetWaitState();
        binding.hintText.setVisibility(View.GONE);
        binding.leftIcon.setVisibility(View.VISIBLE);
        binding.priceText.setVisibility(View.VISIBLE);
        binding.discountText.setVisibility(View.VISIBLE);
        dismiss();
    }

    @Override
    public void handleScanResult(String result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, patchRedirect37, false, "a740b025bbb6d570ffbebaf828815ba8", 4611686018427387904L, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect37, false, "a740b025bbb6d570ffbebaf828815ba8", new Class[]{String.class}, void.class);
            return;
        }
        // Drops repeated scans while a payment is in flight; otherwise a second code read during
        // polling would start another trade.
        if (payStatus == 1) {
            return;
        }
        // State is set before the asynchronous calls so that their callbacks and releaseResources
        // see a running payment with a fresh start time and paid=false.
        payStatus = 1;
        startTime = ServerTime.currentTimeMillis();
        paid = false;
        showWaitState();
        // Price, discount, hint and close views stay hidden while waiting; resetAndDismiss and
        // showPayResult bring them back.
        binding.priceText.setVisibility(View.GONE);
        binding.discountText.setVisibility(View.GONE);
        binding.hintText.setVisibility(View.GONE);
        binding.leftIcon.setVisibility(View.GONE);
        // Starts the chain: the trade number comes first, then the pay request with the scanned
        // code.
        requestTradeNo(result);
        startHintTimer();
        reportScanResult(result);
    }

    private void reportScanResult(String authCode) {
        if (PatchProxy.isSupport(new Object[]{authCode}, this, patchRedirect37, false, "c1abbc34be47420281b6eb66ee1d1a07", 4611686018427387904L, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{authCode}, this, patchRedirect37, false, "c1abbc34be47420281b6eb66ee1d1a07", new Class[]{String.class}, void.class);
            return;
        }
        // Only an 18-character code gets the plain report; a null or empty code, or any other
        // length, is reported with the code itself attached.
        if (TextUtils.isEmpty(authCode) || authCode.length() != 18) {
            EventReporter.reportAlternateWithDetail("scangun_pay", authCode);
        } else {
            EventReporter.reportDefault("scangun_pay");
        }
    }

    private void startHintTimer() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect37, false, "5c0ac8f004239c4f80418712229bca82", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect37, false, "5c0ac8f004239c4f80418712229bca82", new Class[0], void.class);
            return;
        }
        hintTimer = new Timer();
        // After 3000 ms the hint appears, but only if the dialog is still showing.
        AppUtils.scheduleTimer(hintTimer, new TimerTask() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3b5841c2500b9cdf5f7ff9154cd3a263", 4611686018427387904L, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3b5841c2500b9cdf5f7ff9154cd3a263", new Class[0], void.class);
                    return;
                }
                // Checked on the timer thread to skip the post, and checked again on the UI thread
                // because the dialog may close between the two checks.
                if (!isShowing()) {
                    return;
                }
                AppUtils.runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7c7cb4c8098bc027bfc53a9e34d92236", 4611686018427387904L, new Class[0], void.class)) {
                            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7c7cb4c8098bc027bfc53a9e34d92236", new Class[0], void.class);
                            return;
                        }
                        if (isShowing()) {
                            binding.hintText.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }, 3000);
    }

    /**
     * Returns true when payCallback is null, and in that case also resets and dismisses the
     * dialog, so callers only log and return.
     */
    private boolean isListenerMissing() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect37, false, "cceb273bf9d70f899ae5f54f17b19935", 4611686018427387904L, new Class[0], boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect37, false, "cceb273bf9d70f899ae5f54f17b19935", new Class[0], boolean.class);
        }
        if (payCallback == null) {
            resetAndDismiss();
            return true;
        }
        return false;
    }

    private void requestTradeNo(String authCode) {
        if (PatchProxy.isSupport(new Object[]{authCode}, this, patchRedirect37, false, "34c4dc56835865a955f3f1ac5010fff7", 4611686018427387904L, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{authCode}, this, patchRedirect37, false, "34c4dc56835865a955f3f1ac5010fff7", new Class[]{String.class}, void.class);
            return;
        }
        // The trade number must exist before submitAuthCode, which puts it in PayBean and later
        // queries by it.
        PayServiceAccessor.getPayService().fetchTradeNo(new com.sankuai.erp.component.erppay.pay.interf.PayCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSuccess(Object data) {
                handleTradeNo((Long) data);
            }

            public void handleTradeNo(Long tradeNo) {
                if (PatchProxy.isSupport(new Object[]{tradeNo}, this, patchRedirect, false, "06d3d7d2336df19b7fc237c933973759", 4611686018427387904L, new Class[]{Long.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{tradeNo}, this, patchRedirect, false, "06d3d7d2336df19b7fc237c933973759", new Class[]{Long.class}, void.class);
                    return;
                }
                if (isListenerMissing()) {
                    LogUtils.logWarn("getTradeNo.emptyCallBack", JsonUtils.toJson2(tradeNo));
                    return;
                }
                LogUtils.logWarn("getTradeNo", JsonUtils.toJson2(tradeNo));
                // A null or 0 trade number fails the payment at once, without sending a pay
                // request.
                if (tradeNo == null || tradeNo == 0L) {
                    payCallback.payFailed(viewModel, null);
                    resetAndDismiss();
                    return;
                }
                // Kept as a string in scanCode for payPollTask, and parsed back to long in
                // submitAuthCode.
                scanCode = String.valueOf(tradeNo);
                submitAuthCode(authCode);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (PatchProxy.isSupport(new Object[]{errorCode, errorMsg}, this, patchRedirect, false, "ca8e706eb122d4ad87198ea70547aa86", 4611686018427387904L, new Class[]{int.class, String.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{errorCode, errorMsg}, this, patchRedirect, false, "ca8e706eb122d4ad87198ea70547aa86", new Class[]{int.class, String.class}, void.class);
                    return;
                }
                if (isListenerMissing()) {
                    LogUtils.logWarn("getTradeNo.emptyCallBack", errorCode + errorMsg);
                    return;
                }
                LogUtils.logWarn("getTradeNo.failure", errorCode + errorMsg);
                // Any failure to fetch the trade number fails the payment; unlike pay errors,
                // nothing is retried.
                payCallback.payFailed(viewModel, null);
                resetAndDismiss();
            }
        });
    }

    private void submitAuthCode(String authCode) {
        if (PatchProxy.isSupport(new Object[]{authCode}, this, patchRedirect37, false, "b3791dcde6a258e002b3602cdd0de0f1", 4611686018427387904L, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{authCode}, this, patchRedirect37, false, "b3791dcde6a258e002b3602cdd0de0f1", new Class[]{String.class}, void.class);
            return;
        }
        // Each submission starts a fresh count of poll retries.
        retryCount = 0;
        String orderId = viewModel.getPayNo();
        // An existing pay number is reused; otherwise a local id is generated from the current
        // time and stored back on the view model, so later reads of getPayNo return the same id.
        if (TextUtils.isEmpty(orderId)) {
            orderId = OrderUtils.generateLocalId(DateUtils.now(), false);
            viewModel.setPayNo(orderId);
        }
        PayBean payBean = new PayBean();
        payBean.setAuthCode(authCode);
        payBean.setPayType(viewModel.getType());
        payBean.setMerchantSource(1);
        payBean.setOutOrder(orderId);
        payBean.setSource(getPaySource());
        // scanCode came from a Long, so parsing normally succeeds; on NumberFormatException only a
        // log is written and the bean's trade number is left unset.
        try {
            payBean.setTradeno(Long.parseLong(scanCode));
        } catch (NumberFormatException e) {
            com.sankuai.erp.base.service.utils.LogUtils.logVerbose("tradeNoException", "mTradeNo:" + scanCode);
        }
        payBean.setTotalFee(viewModel.getAmount());
        // payCallback2 receives the result and chooses between success, failure and polling.
        PayServiceAccessor.getPayService().pay(payBean, payCallback2);
    }

    /**
     * Posted by pollPayResult; it asks for the status of the trade in scanCode and feeds the
     * answer back into payCallback2, which closes the polling loop.
     */
    private Runnable payPollTask = new Runnable() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "204a5f65c7027c877df7201b19513053", 4611686018427387904L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "204a5f65c7027c877df7201b19513053", new Class[0], void.class);
                return;
            }
            PayServiceAccessor.getPayService().query(scanCode, payCallback2);
        }
    };

    /**
     * true shows the no-response screen, with price, discount and icon hidden and footer and
     * remark shown; false restores the idle layout, with the waiting text ready but invisible.
     */
    private void showPayResult(boolean showResult) {
        if (PatchProxy.isSupport(new Object[]{new Byte(showResult ? (byte) 1 : (byte) 0)}, this, patchRedirect37, false, "be914fc39c5079560a9cd7008830fc05", 4611686018427387904L, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(showResult ? (byte) 1 : (byte) 0)}, this, patchRedirect37, false, "be914fc39c5079560a9cd7008830fc05", new Class[]{boolean.class}, void.class);
            return;
        }
        binding.hintText.setVisibility(View.GONE);
        binding.leftIcon.setVisibility(View.VISIBLE);
        if (showResult) {
            binding.priceText.setVisibility(View.GONE);
            binding.discountText.setVisibility(View.GONE);
            binding.rightIcon.setVisibility(View.INVISIBLE);
            binding.footerLayout.setVisibility(View.VISIBLE);
            binding.remarkText.setVisibility(View.VISIBLE);
            binding.remarkText.setText(R.string.business_pay_result_no_response);
            binding.remarkText.setTextColor(AppUtils.getColor(R.color.widgetTitleColor));
        } else {
            binding.priceText.setVisibility(View.VISIBLE);
            binding.discountText.setVisibility(View.VISIBLE);
            binding.rightIcon.setVisibility(View.VISIBLE);
            binding.footerLayout.setVisibility(View.GONE);
            binding.remarkText.setVisibility(View.INVISIBLE);
            binding.remarkText.setText(R.string.business_wait_result);
            binding.remarkText.setTextColor(AppUtils.getColor(R.color.widgetBrandColor));
        }
    }

    @Override
    public void showMessage(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, patchRedirect37, false, "dafa856aa5487ab57553ef710f363bfc", 4611686018427387904L, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, patchRedirect37, false, "dafa856aa5487ab57553ef710f363bfc", new Class[]{String.class}, void.class);
            return;
        }
        // Before onCreate there is no binding, so the message is dropped.
        if (binding != null) {
            binding.setTitle(message);
        }
    }

    // Queries the pay result again after one second, at most 30 times before showing "no response".
    private void pollPayResult() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect37, false, "a1c176df2719f8e80661f864e7be68ea", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect37, false, "a1c176df2719f8e80661f864e7be68ea", new Class[0], void.class);
            return;
        }
        // paying is reported once per submission, on the first poll while retryCount is still 0.
        if (payCallback != null && retryCount == 0) {
            payCallback.paying(viewModel, scanCode);
        }
        // Trace: the first poll sees 0, reports paying and schedules query 1; after 30 scheduled
        // queries retryCount is 30, and the next undecided reply shows the no-response screen
        // instead of a 31st query. Nothing is dismissed here, and payStatus stays 1.
        if (retryCount >= 30) {
            resetWaitState();
            showPayResult(true);
        } else {
            retryCount++;
            AppUtils.postToUiThreadDelayed(payPollTask, 1000);
        }
    }

    /**
     * Reset in submitAuthCode and increased in pollPayResult.
     */
    private int retryCount;
}
