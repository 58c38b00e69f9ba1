/*
 * Drives a scan-to-pay dialog: it accepts a scanned payment code, checks it, gets a trade number
 * from the online pay SDK, submits the payment off the UI thread, and turns the SDK status into
 * PayCallback calls. The shared payStatus field drives updateViewByState, which redraws the
 * layout, starts or cancels the 25-second countdown and toggles the manual-entry area. Blocking
 * SDK work runs in task objects on the RxJava io scheduler, and view or callback work is posted
 * back through AppUtils.postToUiThread; each task is built with this dialog and the values it
 * needs. The flags canceled, userCancelled, manualInputOpened and paying are cleared on each show
 * and decide whether late results are dropped and whether releaseResources asks the member service
 * to cancel. Most methods first ask PatchProxy whether a patch handles the call, and when it does
 * they dispatch to it and skip their own body.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.time.ServerTime;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.TaskManager;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.utils.DateUtils;
import com.sankuai.erp.base.service.utils.JsonUtils;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.databinding.AbstractMemberImportBinding;
import com.sankuai.erp.retail.business.hardware.utils.EventReporter;
import com.sankuai.erp.retail.business.member.MemberServiceLoader;
import com.sankuai.erp.retail.business.task.PendingOrderQueryTask;
import com.sankuai.erp.retail.business.task.PendingTradeRetryTask;
import com.sankuai.erp.retail.business.utils.OrderUtils;
import com.sankuai.erp.retail.business.viewmodel.PayItemViewModel;
import com.sankuai.erp.scangun.manager.InputDeviceManager;
import com.sankuai.paycenter.scancode.OnlinePaySdkManager;
import com.sankuai.paycenter.scancode.contants.ReturnBackEnum;
import com.sankuai.paycenter.scancode.param.OnlinePaySdkParam;

import java.util.Timer;

public class ScanPayDialog extends PayDialog implements View.OnClickListener {

    /**
     * Static hook handed to each PatchProxy.isSupport check in this class, including the one
     * inside the countdown's onFinish, to decide whether a patched body replaces the method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * When false, updateQrVisibility does nothing, so titleLayout keeps whatever the state switch
     * in updateViewByState last set.
     */
    private boolean showQr;
    /**
     * 是否已打开手动输入付款码
     */
    private boolean manualInputOpened;

    /**
     * Set by the cancel click; it is one of the four conditions that make releaseResources skip
     * cancelPay.
     */
    private boolean userCancelled;

    /**
     * Set when the SDK reports PAYING or NETWORK_FAILED and the dialog closes with a retry
     * offered; it also keeps releaseResources from calling cancelPay.
     */
    private boolean paying;

    /**
     * 用户取消后忽略支付结果
     */
    private boolean canceled;

    /**
     * Null until onCreate inflates the layout; updateViewByState, bindViewModel and showMessage
     * check for null so calls made before then do not touch views.
     */
    private AbstractMemberImportBinding binding;
    /**
     * Cancelled by releaseResources only when non-null.
     */
    private Timer timer;
    /**
     * Server time at which a valid code was accepted; zero means no payment was started.
     * releaseResources reports the elapsed time only when this is nonzero, e.g. accepted at 1000
     * and released at 4500 reports 3500 ms.
     */
    private long startTime;
    /**
     * Passed as the status argument of reportViewWithStatus; the constructor sets it to false.
     */
    private boolean statsFlag;

    public ScanPayDialog(Context context, PayCallback payCallback) {
        super(context, payCallback);
        // When a patch takes the constructor, it returns right after super, so the fields below
        // keep their Java defaults and countDownTimer stays null.
        if (PatchProxy.isSupport(new Object[]{context, payCallback}, this, changeQuickRedirect, false, "530dcf7e982f64ac191df44e31eb28e9", 6917529027641081856L, new Class[]{Context.class, PayCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, payCallback}, this, changeQuickRedirect, false, "530dcf7e982f64ac191df44e31eb28e9", new Class[]{Context.class, PayCallback.class}, Void.TYPE);
            return;
        }
        showQr = true;
        manualInputOpened = false;
        userCancelled = false;
        paying = false;
        startTime = 0;
        statsFlag = false;
        // Total time and tick interval are both 25000 ms, so onTick carries no work and onFinish
        // fires 25 s after start. The timer is built once here and reused; manageCountdown starts
        // and cancels it.
        countDownTimer = new android.os.CountDownTimer(25 * 1000, 25 * 1000) {

            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "73c5387a79f2ed55576b3da35714fc42", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "73c5387a79f2ed55576b3da35714fc42", new Class[0], Void.TYPE);
                    return;
                }
                // 支付超时后转为等待结果
                if (payStatus == 1) {
                    // Only a dialog still in state 1 moves to waiting; if a result already moved
                    // it to 0, 2 or 3, the timeout changes nothing.
                    payStatus = 2;
                    updateViewByState();
                }
            }
        };
    }

    /**
     * Does not redraw; the new value takes effect on the next updateQrVisibility call.
     */
    public void setShowQr(boolean showQr) {
        this.showQr = showQr;
    }

    /**
     * Clears the per-payment flags on each showing, so a cancel, manual-entry choice or retry from
     * an earlier showing neither drops new results nor suppresses cancelPay. showQr, startTime and
     * statsFlag are kept.
     */
    @Override
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fa092a21a73e8d696ddff4434d02bb6e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fa092a21a73e8d696ddff4434d02bb6e", new Class[0], Void.TYPE);
            return;
        }
        super.show();
        manualInputOpened = false;
        userCancelled = false;
        paying = false;
        canceled = false;
    }

    /**
     * Before onCreate the model is only stored, and onCreate binds it after inflating; afterwards
     * it is pushed straight into the binding.
     */
    @Override
    public void bindViewModel(PayItemViewModel viewModel) {
        if (PatchProxy.isSupport(new Object[]{viewModel}, this, changeQuickRedirect, false, "b21a19a1c7fb46bc3c80615abe13f230", 4611686018427387904L, new Class[]{PayItemViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewModel}, this, changeQuickRedirect, false, "b21a19a1c7fb46bc3c80615abe13f230", new Class[]{PayItemViewModel.class}, Void.TYPE);
            return;
        }
        this.viewModel = viewModel;
        if (binding != null) {
            binding.setViewModel(viewModel);
        }
    }

    /**
     * 显示等待动画
     */
    private void showWaitAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a2fe768feb447b9827b8e1f8f69598de", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a2fe768feb447b9827b8e1f8f69598de", new Class[0], Void.TYPE);
        } else {
            // The inherited initRotateAnimation prepares rotateAnimation before it is started;
            // this runs on every redraw in state 1 or 2.
            initRotateAnimation();
            binding.iconRight.startAnimation(rotateAnimation);
        }
    }

    /**
     * 清空等待动画
     */
    private void clearWaitAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2df94f261dfaaedf06d1b4f3a40bba47", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2df94f261dfaaedf06d1b4f3a40bba47", new Class[0], Void.TYPE);
        } else {
            binding.iconRight.clearAnimation();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "b214ba85f16cfbc87a053564b4367b8f", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "b214ba85f16cfbc87a053564b4367b8f", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout is inflated through DataBindingUtil with no parent, then the stored view
        // model is bound before the root becomes the content view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.business_new_dialog_pay, null, false);
        binding.setViewModel(viewModel);
        setContentView(binding.getRoot());
        // Earlier updateViewByState calls returned early because binding was null, so this draws
        // whatever payStatus already holds.
        updateViewByState();
        bindClickListeners();
    }

    /**
     * All five clickable views route to onClick, which tells them apart by identity.
     */
    private void bindClickListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6902712a2511082a0946f4487ca29453", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6902712a2511082a0946f4487ca29453", new Class[0], Void.TYPE);
            return;
        }
        binding.iconLeft.setOnClickListener(this);
        binding.mailHint.setOnClickListener(this);
        binding.submitText.setOnClickListener(this);
        binding.emailText.setOnClickListener(this);
        binding.emailHint.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "f473c303d338fa9f34061d151f26f0ae", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "f473c303d338fa9f34061d151f26f0ae", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The close icon acts only while waiting for a scan; in every other state it is also made
        // INVISIBLE by updateViewByState.
        if (v == binding.iconLeft && payStatus == 0) {
            if (payCallback != null) {
                payCallback.payClose();
            }
            dismiss();
        } else if (v == binding.mailHint) {
            // Operator confirms the payment by hand: the callback reports success, the background
            // pending-trade tasks are restarted and the dialog closes.
            payCallback.paySuccessByHuman();
            enablePayTasks();
            dismiss();
        } else if (v == binding.submitText) {
            // Clears the payment info on the view model instead of reporting a result, then
            // restarts the same background tasks.
            viewModel.resetPayInfo();
            enablePayTasks();
            dismiss();
        } else if (v == binding.emailText) {
            onOverLimit();
        } else if (v == binding.emailHint) {
            // canceled is set before payCancel so that any SDK result still arriving is dropped by
            // handlePayResult; userCancelled keeps releaseResources from calling cancelPay again.
            canceled = true;
            payCallback.payCancel(viewModel);
            userCancelled = true;
            dismiss();
        }
    }

    /**
     * 重新启用后台支付任务
     */
    private void enablePayTasks() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1de58afb845b2d701f8c626d020d2151", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1de58afb845b2d701f8c626d020d2151", new Class[0], Void.TYPE);
            return;
        }
        // Both pending-trade tasks are started through TaskManager with the force flag true, then
        // the current call stack is logged.
        TaskManager.getInstance().startTaskOrForce(PendingTradeRetryTask.class, true);
        TaskManager.getInstance().startTaskOrForce(PendingOrderQueryTask.class, true);
        dumpStackTrace();
    }

    /**
     * Joins one line per frame of the current thread's stack and logs it under the tag
     * startBackgroundTask; any Throwable is swallowed so logging can never break the click path.
     */
    private void dumpStackTrace() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b8f828434a73806e9cb77afb6e056727", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b8f828434a73806e9cb77afb6e056727", new Class[0], Void.TYPE);
            return;
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (StackTraceElement ste : Thread.currentThread().getStackTrace()) {
                sb.append(ste.toString());
                sb.append("\n");
            }
            LogUtils.logWarn("startBackgroundTask", sb.toString());
        } catch (Throwable ignored) {
        }
    }

    public void onOverLimit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "564cdb95cb64a00838b46f65d0336d0f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "564cdb95cb64a00838b46f65d0336d0f", new Class[0], Void.TYPE);
            return;
        }
        // Set first so releaseResources, reached after dismiss, does not cancel the payment that
        // the manual-input dialog takes over.
        manualInputOpened = true;
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_nfutftag", null, "c_lxqxyv2o");
        // The view model travels with the event, so the manual-input dialog continues on the same
        // payment data.
        EventBus.post("event_key_open_manual_input_code_dialog_action", viewModel);
        notifyListener();
        dismiss();
    }

    @Override
    public void releaseResources() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "922d6873ed81f4aa5006db25dd1072d0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "922d6873ed81f4aa5006db25dd1072d0", new Class[0], Void.TYPE);
            return;
        }
        // The member-service cancel runs only when no payment is in flight (state 1), the operator
        // did not switch to manual input or cancel, and the SDK did not report an ongoing payment.
        if (timer != null) {
            timer.cancel();
        }
        if (payStatus != 1 && !manualInputOpened && !userCancelled && !paying) {
            MemberServiceLoader.loadService().cancelPay(null);
        }
        // Back to state 0, which cancels the countdown, clears the spinner and restores the scan
        // view.
        payStatus = 0;
        updateViewByState();
        if (startTime != 0) {
            StatisticsReporter.reportViewWithStatus(AppUtil.generatePageInfoKey(this), ServerTime.currentTimeMillis() - startTime, statsFlag);
        }
    }

    @Override
    public void handleScanResult(String code) {
        if (PatchProxy.isSupport(new Object[]{code}, this, changeQuickRedirect, false, "4bb44e83463b3d573a78d2842b247c65", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{code}, this, changeQuickRedirect, false, "4bb44e83463b3d573a78d2842b247c65", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Only state 1 blocks a new scan; in states 0, 2 and 3 a valid code starts a fresh
        // payment.
        if (payStatus == 1) {
            return;
        }
        // An invalid code shows a toast and leaves payStatus unchanged, so the operator can scan
        // again.
        if (!isValidAuthCode(code)) {
            shortToast(R.string.business_pay_code_invalid);
            return;
        }
        // State 1 is set before the async submit so a second scan during the background work is
        // ignored, and the redraw starts the 25 s countdown.
        payStatus = 1;
        updateViewByState();
        startTime = ServerTime.currentTimeMillis();

        logScanGunCode(code);
        submitAuthCode(code);
    }

    @Override
    public void setDuration(long duration) {
        if (PatchProxy.isSupport(new Object[]{new Long(duration)}, this, changeQuickRedirect, false, "9043d3b0f8431fcee6e84a3430e7845c", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(duration)}, this, changeQuickRedirect, false, "9043d3b0f8431fcee6e84a3430e7845c", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // A second call while already waiting starts no new query; this includes the case where
        // the countdown timeout has already moved the dialog to state 2.
        if (payStatus == 2) {
            return;
        }
        payStatus = 2;
        updateViewByState();
        // QueryPayTask receives this dialog and the duration and runs on the RxJava io scheduler.
        rx.Completable.fromAction(new QueryPayTask(this, duration)).subscribeOn(rx.schedulers.Schedulers.io()).subscribe();
    }

    /**
     * 按流水号查询支付结果
     *
     * @param tradeNo 流水号
     */
    public final void queryPayResult(long tradeNo) {
        if (PatchProxy.isSupport(new Object[]{new Long(tradeNo)}, this, changeQuickRedirect, false, "4365aeba9f1ffb82037c1df9ce4c10cb", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(tradeNo)}, this, changeQuickRedirect, false, "4365aeba9f1ffb82037c1df9ce4c10cb", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // The query carries only the trade number and quickPay false; the SDK answer then goes
        // through handlePayResult exactly like a payment result.
        OnlinePaySdkParam param = new OnlinePaySdkParam();
        param.setTradeNo(tradeNo);
        param.setQuickPay(false);
        handlePayResult(OnlinePaySdkManager.getInstance().getPayStatus(param));
    }

    @Override
    public void reset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "81c4a393a7073bc357044f935d944e3b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "81c4a393a7073bc357044f935d944e3b", new Class[0], Void.TYPE);
            return;
        }
        // Moves to state 3, which shows the prompt asking the operator to confirm the payment with
        // the customer; repeated calls return early without redrawing.
        if (payStatus == 3) {
            return;
        }
        payStatus = 3;
        updateViewByState();
    }

    private void logScanGunCode(String code) {
        if (PatchProxy.isSupport(new Object[]{code}, this, changeQuickRedirect, false, "e21353f16c86540affcb015c60ded205", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{code}, this, changeQuickRedirect, false, "e21353f16c86540affcb015c60ded205", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // A valid code reports the default scangun_pay event; otherwise the code itself is sent as
        // the event detail.
        if (isValidAuthCode(code)) {
            EventReporter.reportDefault("scangun_pay");
        } else {
            EventReporter.reportAlternateWithDetail("scangun_pay", code);
        }
    }

    private boolean isValidAuthCode(String code) {
        if (PatchProxy.isSupport(new Object[]{code}, this, changeQuickRedirect, false, "8ce841aa26fe7b99e6bf3653630a49fa", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{code}, this, changeQuickRedirect, false, "8ce841aa26fe7b99e6bf3653630a49fa", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // Requires a non-empty, digits-only string of at least 16 characters: "1234567890123456"
        // passes, "12345" and "12345678901234ab" fail, and null fails through TextUtils.isEmpty.
        return !(TextUtils.isEmpty(code) || !TextUtils.isDigitsOnly(code)) && code.length() >= 16;
    }

    /**
     * Declared here but assigned in the constructor.
     */
    private android.os.CountDownTimer countDownTimer;

    private void manageCountdown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "026fac136cf3fb8f0569ce63a1d7b798", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "026fac136cf3fb8f0569ce63a1d7b798", new Class[0], Void.TYPE);
            return;
        }
        // State 0 cancels the timer and state 1 starts it; states 2 and 3 leave it running, which
        // is harmless because onFinish acts only while the state is still 1.
        if (payStatus == 0) {
            countDownTimer.cancel();
        }
        if (payStatus != 1) {
            return;
        }
        countDownTimer.start();
    }

    /**
     * 提交AuthCode
     *
     * @param authCode 授权码
     */
    private void submitAuthCode(String authCode) {
        if (PatchProxy.isSupport(new Object[]{authCode}, this, changeQuickRedirect, false, "7a86df9cf497743d6d028d21a3c5fe34", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{authCode}, this, changeQuickRedirect, false, "7a86df9cf497743d6d028d21a3c5fe34", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The submit work runs as an AuthCodePayTask, built with this dialog and the code, on the
        // RxJava io scheduler, so the UI thread never waits for it.
        rx.Completable.fromAction(new AuthCodePayTask(this, authCode)).subscribeOn(rx.schedulers.Schedulers.io()).subscribe();
    }

    /**
     * 读取支付SDK中的流水号后继续支付
     *
     * @param authCode 授权码
     */
    public final void retryPay(String authCode) {
        if (PatchProxy.isSupport(new Object[]{authCode}, this, changeQuickRedirect, false, "67fad8b3037d7aa39d3215aecacec4ed", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{authCode}, this, changeQuickRedirect, false, "67fad8b3037d7aa39d3215aecacec4ed", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The trade number is read from the pay SDK on the calling thread; the UI work that
        // follows is posted by runPayTask.
        long tradeNo = OnlinePaySdkManager.getInstance().getTradeNo().getTradeNo();
        runPayTask(tradeNo, authCode);
    }

    private void runPayTask(long tradeNo, String authCode) {
        if (PatchProxy.isSupport(new Object[]{new Long(tradeNo), authCode}, this, changeQuickRedirect, false, "a882e7a9f41ee1e20f21fa6cc60ce39e", 4611686018427387904L, new Class[]{Long.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(tradeNo), authCode}, this, changeQuickRedirect, false, "a882e7a9f41ee1e20f21fa6cc60ce39e", new Class[]{Long.TYPE, String.class}, Void.TYPE);
            return;
        }
        // Posting TradeCreateTask moves the next step, which touches views and the view model,
        // onto the UI thread.
        AppUtils.postToUiThread(new TradeCreateTask(this, tradeNo, authCode));
    }

    public final void onTradeCreated(long tradeNo, String authCode) {
        if (PatchProxy.isSupport(new Object[]{new Long(tradeNo), authCode}, this, changeQuickRedirect, false, "def702f17db2572fa37953a2b1d92dcf", 4611686018427387904L, new Class[]{Long.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(tradeNo), authCode}, this, changeQuickRedirect, false, "def702f17db2572fa37953a2b1d92dcf", new Class[]{Long.TYPE, String.class}, Void.TYPE);
            return;
        }
        // The log keeps only the masked auth code, never the full value.
        LogUtils.logWarn(getClass().getName() + Thread.currentThread().getStackTrace()[1].getMethodName(), "tradeNo:" + tradeNo + "authCode:" + maskAuthCode(authCode));
        // A zero trade number means the SDK gave none: a toast is shown and the dialog returns to
        // state 0 so the operator can scan again.
        if (tradeNo == 0) {
            Toast.makeText(getContext(), "获取流水号失败", Toast.LENGTH_SHORT).show();
            payStatus = 0;
            updateViewByState();
        } else {
            updateQrVisibility();
            // The pay number is filled before it is passed to the callback and to startPayAsync,
            // so the payment always carries a non-empty local number.
            fillTradeNoIfEmpty(viewModel);
            viewModel.setTradeNo(tradeNo);
            payCallback.payTradeCreated(viewModel, String.valueOf(tradeNo));
            startPayAsync(authCode, viewModel.getPayNo());
        }
    }

    /**
     * payNo为空时生成本地单号
     *
     * @param viewModel 支付信息
     */
    private void fillTradeNoIfEmpty(PayItemViewModel viewModel) {
        if (PatchProxy.isSupport(new Object[]{viewModel}, this, changeQuickRedirect, false, "4093af090bf99fae7e56988bac62106b", 4611686018427387904L, new Class[]{PayItemViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewModel}, this, changeQuickRedirect, false, "4093af090bf99fae7e56988bac62106b", new Class[]{PayItemViewModel.class}, Void.TYPE);
            return;
        }
        // An existing pay number is kept, so retries for the same view model reuse it; only an
        // empty one is replaced.
        if (!TextUtils.isEmpty(viewModel.getPayNo())) return;
        // A new local id is generated from the current time with the flag false.
        viewModel.setPayNo(OrderUtils.generateLocalId(DateUtils.now(), false));
    }

    private void handlePayResult(OnlinePaySdkParam param) {
        if (PatchProxy.isSupport(new Object[]{param}, this, changeQuickRedirect, false, "e9f26ac48fcbabded5fc605f19d684fa", 4611686018427387904L, new Class[]{OnlinePaySdkParam.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{param}, this, changeQuickRedirect, false, "e9f26ac48fcbabded5fc605f19d684fa", new Class[]{OnlinePaySdkParam.class}, Void.TYPE);
            return;
        }
        // After the operator cancels, results still arriving are logged as JSON under a separate
        // tag and otherwise ignored.
        if (canceled) {
            LogUtils.logWarn("handlePayResult.isCanceled", JsonUtils.toJson(param));
            return;
        }
        LogUtils.logWarn("pay_log_handlePayResult", JsonUtils.toJson(param));
        // PayResultTask, built with this dialog and the SDK result, is posted so the result is
        // handled on the UI thread.
        AppUtils.postToUiThread(new PayResultTask(this, param));
    }

    public final void applyPayStatus(OnlinePaySdkParam param) {
        if (PatchProxy.isSupport(new Object[]{param}, this, changeQuickRedirect, false, "45b83d463f3853c350693d347ca8e640", 4611686018427387904L, new Class[]{OnlinePaySdkParam.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{param}, this, changeQuickRedirect, false, "45b83d463f3853c350693d347ca8e640", new Class[]{OnlinePaySdkParam.class}, Void.TYPE);
            return;
        }
        int status = param.getStatus();
        // An ongoing or network-failed payment is handed back to the caller: it is reported as
        // paying, a retry is offered, and the paying flag keeps releaseResources from calling
        // cancelPay.
        if (status == ReturnBackEnum.PAYING.getType() || status == ReturnBackEnum.NETWORK_FAILED.getType()) {
            payCallback.paying(viewModel, String.valueOf(viewModel.getTradeNo()));
            payCallback.showRetry(viewModel);
            paying = true;
            dismiss();
        } else if (status == ReturnBackEnum.SUCCESS.getType()) {
            // On success the SDK's pay type id is copied to the view model together with a display
            // name chosen from it before the success callback.
            int payTypeId = param.getPayTypeId();
            viewModel.setType(payTypeId);
            viewModel.setName(isKeyDebounced(payTypeId));
            payCallback.paySuccess(viewModel, String.valueOf(viewModel.getTradeNo()));
            dismiss();
        } else if (status == ReturnBackEnum.BUSINESS_FAILED.getType()) {
            // A business failure returns to state 0 so the same dialog can accept a new scan, and
            // the reason is passed to the callback; any other status changes nothing.
            payStatus = 0;
            updateViewByState();
            payCallback.payFailed(viewModel, param.getFailReason());
        }
    }

    /**
     * Returns the payment-method display name: payTypeId 8 gets one label, and every other id,
     * including unknown ones, gets the other.
     */
    private String isKeyDebounced(int payTypeId) {
        if (payTypeId != 8) {
            return "微信扫码枪";
        }
        return "支付宝扫码枪";
    }

    private void startPayAsync(String authCode, String payNo) {
        if (PatchProxy.isSupport(new Object[]{authCode, payNo}, this, changeQuickRedirect, false, "4443662a3ee7eff76a3ff8861c752f7e", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{authCode, payNo}, this, changeQuickRedirect, false, "4443662a3ee7eff76a3ff8861c752f7e", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // Logs the masked code, the local pay number and the live thread count before the pay
        // thread starts.
        LogUtils.logWarn("pay_log_pay_start", "authCode:" + maskAuthCode(authCode) + ";localId:" + payNo + ";activeThreadCount:" + Thread.activeCount());
        // PayThreadTask, built with this dialog, the pay number and the auth code, runs on the
        // RxJava io scheduler.
        rx.Completable.fromAction(new PayThreadTask(this, payNo, authCode)).subscribeOn(rx.schedulers.Schedulers.io()).subscribe();
    }

    /**
     * 日志中只保留授权码末四位
     */
    private static String maskAuthCode(String authCode) {
        // Null or at most four characters yields "****"; longer codes keep only their last four,
        // e.g. "1234567890123456" becomes "****3456".
        if (authCode == null || authCode.length() <= 4) {
            return "****";
        }
        return "****" + authCode.substring(authCode.length() - 4);
    }

    public final void submitOnlinePay(String authCode, String payNo) {
        if (PatchProxy.isSupport(new Object[]{authCode, payNo}, this, changeQuickRedirect, false, "0a876a473fa7b4550bb60351922b9da4", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{authCode, payNo}, this, changeQuickRedirect, false, "0a876a473fa7b4550bb60351922b9da4", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        LogUtils.logWarn("pay_log_pay_thread_start", "activeThreadCount:" + Thread.activeCount());
        OnlinePaySdkParam param = new OnlinePaySdkParam();
        // The auth code is passed in the orderId slot of the SDK parameter.
        param.setOrderId(authCode);
        param.setPayNo(payNo);
        param.setTradeNo(viewModel.getTradeNo());
        // The view model's amount is narrowed to int before it is sent.
        param.setPayed((int) viewModel.getAmount());
        param.setQuickPay(false);
        // Source comes from getPaySource, 5 here, and the merchant source is fixed at 1.
        param.setSource(getPaySource());
        param.setMerchantSource(1);
        LogUtils.logWarn("pay_log_pay_after_param_set", "activeThreadCount:" + Thread.activeCount());
        // The SDK's returned status parameter goes through handlePayResult, which drops it after a
        // cancel or posts it to the UI thread.
        handlePayResult(OnlinePaySdkManager.getInstance().onlinePay(param));
    }

    /**
     * payStatus: 0 等待扫码, 1 支付中, 2 等待结果, 3 结果未知
     */
    private void updateViewByState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "177704666f20e702c606605a7e3800e9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "177704666f20e702c606605a7e3800e9", new Class[0], Void.TYPE);
        } else {
            // Before onCreate there are no views; onCreate calls this again once the binding
            // exists.
            if (binding == null) {
                return;
            }
            switch (payStatus) {
                // States 1 and 2 share one view: tips and mail areas hidden, the wait-result text
                // in brand color, a spinning icon, and the close icon hidden.
                case 1:
                case 2:
                    binding.tipsLayout.setVisibility(View.GONE);
                    binding.mailLayout.setVisibility(View.GONE);
                    binding.cancelText.setVisibility(View.VISIBLE);
                    binding.cancelText.setText(R.string.business_wait_result);
                    binding.cancelText
                            .setTextColor(AppUtils.getColor(R.color.widgetBrandColor));
                    binding.cancelText.setVisibility(View.VISIBLE);
                    binding.iconRight.setVisibility(View.VISIBLE);
                    binding.iconRight.setImageResource(R.drawable.business_wait_pay);
                    binding.iconLeft.setVisibility(View.INVISIBLE);
                    showWaitAnimation();
                    break;

                // State 3 shows the mail area with the confirmation prompt in assist color and
                // stops the spinner.
                case 3:
                    binding.tipsLayout.setVisibility(View.GONE);
                    binding.mailLayout.setVisibility(View.VISIBLE);
                    binding.cancelText.setVisibility(View.VISIBLE);
                    binding.cancelText.setText("未获取到支付结果请确认顾客\n这笔交易是否支付成功");
                    binding.cancelText
                            .setTextColor(AppUtils.getColor(R.color.widgetAssistTextColor));
                    binding.iconRight.setVisibility(View.INVISIBLE);
                    binding.iconLeft.setVisibility(View.INVISIBLE);
                    clearWaitAnimation();
                    break;

                // State 0 and any unexpected value show the scan-tips view with the close icon
                // available.
                default:
                    clearWaitAnimation();
                    binding.tipsLayout.setVisibility(View.VISIBLE);
                    binding.titleLayout.setVisibility(View.GONE);
                    binding.mailLayout.setVisibility(View.GONE);
                    binding.cancelText.setVisibility(View.INVISIBLE);
                    binding.iconRight.setVisibility(View.VISIBLE);
                    binding.iconRight.setImageResource(R.drawable.business_scan_tips);
                    binding.iconRight.setVisibility(View.VISIBLE);
                    binding.iconLeft.setVisibility(View.VISIBLE);
                    break;
            }
            // These three run after the switch in this order: titleLayout may be overridden, then
            // the countdown follows the new state, then the manual-entry area is shown or hidden.
            updateQrVisibility();
            manageCountdown();
            refreshScanState();
        }
    }

    private void updateQrVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d545fefee707ae3ac423951bad2d8e0f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d545fefee707ae3ac423951bad2d8e0f", new Class[0], Void.TYPE);
        } else if (showQr) {
            // Visible only in state 2 with a nonzero trade number; e.g. state 2 with trade number
            // 0, or state 1 with any number, gives GONE.
            binding.titleLayout.setVisibility(
                    payStatus != 2 || viewModel.getTradeNo() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void refreshScanState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "82f9cf5aaa81a79bc7cc3d0011ec0f31", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "82f9cf5aaa81a79bc7cc3d0011ec0f31", new Class[0], Void.TYPE);
        } else {
            // The manual-entry area is shown only when no USB scan gun is connected and the dialog
            // waits for a scan; e.g. zero guns in state 0 shows it, one gun or any other state
            // hides it while keeping its space.
            binding.emailLayout.setVisibility(InputDeviceManager.getInstance().getConnectedUsbScanGunNum() <= 0 && payStatus == 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void showMessage(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "81b4b718f3ff76a89248c1542322000c", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "81b4b718f3ff76a89248c1542322000c", new Class[]{String.class}, Void.TYPE);
        } else if (binding != null) {
            binding.setTitleText(msg);
        }
    }

    /**
     * Source code sent to the pay SDK with each payment; it is public so other dialogs can return
     * their own value.
     */
    public int getPaySource() {
        return 5;
    }
}
