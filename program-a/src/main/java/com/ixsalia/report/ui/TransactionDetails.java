/*
 * Shows the detail screen for one sale or return record and, from there, drives returns, order
 * deletion, payment changes and coupon revocation. The static start methods put the order number,
 * order time, variant and entry flags into the Intent, and onCreate reads them back. getPayTypes
 * and getProductDoc then send the loads to the presenter according to the variant. The return
 * buttons call checkCanReturnOrder, whose answer arrives in toReturnOrder and opens the inner
 * ReturnProductDialog. That dialog collects quantity, amount and pay type, and ends in an online
 * refund, a local settlement task or a coupon revocation. Shared fields such as
 * payTypeItemArrayList, productDocEntity, isRepeat and returnOrderInfoEntity carry state between
 * these steps.
 */
package com.ixsalia.report.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ixsalia.PaymentDialog;
import com.ixsalia.auth.PermissionChecker;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.config.AppConfig;
import com.ixsalia.db.base.IxsaliaConnection;
import com.ixsalia.db.entity.AttributePriceRuleSetting;
import com.ixsalia.db.entity.CertificatesV2;
import com.ixsalia.db.entity.PayTypeRecord;
import com.ixsalia.db.entity.PaymentRecord;
import com.ixsalia.db.entity.PosActivityPayTypeItem;
import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.db.product.AttributePriceRuleFactory;
import com.ixsalia.db.tablemodel.PayTypeModel;
import com.ixsalia.db.util.PayTypeSpecific;
import com.ixsalia.entity.OnlinePayEntity;
import com.ixsalia.entity.ProductPromotionRecordEntity;
import com.ixsalia.entity.ReturnOrderDetailEntity;
import com.ixsalia.entity.ReturnOrderInfoEntity;
import com.ixsalia.main.PasswordVerifyDialog;
import com.ixsalia.main.PosActivitySettementEntity;
import com.ixsalia.main.PosSettlementTask;
import com.ixsalia.main.TimeIntervalSingle;
import com.ixsalia.member.setting.notice.NoticeSmsDetailActivity;
import com.ixsalia.db.model.BaseModel;
import com.ixsalia.models.BillNumberGenerator;
import com.ixsalia.models.TempProductDocModel;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.pos.hardware.DisplaySettingRepository;
import com.ixsalia.report.interactor.changepayment.ChangePaymentItem;
import com.ixsalia.report.interactor.changepayment.ChangePaymentUseCase;
import com.ixsalia.report.interactor.changepayment.OrderPartnerQuery;
import com.ixsalia.report.interactor.changepayment.PrintReceiptInteractor;
import com.ixsalia.report.interactor.changepayment.VipMemberQuery;
import com.ixsalia.report.models.ProductDocEntity;
import com.ixsalia.report.transactiondetail.OrderDetailsRoot;
import com.ixsalia.sapphire.R;
import com.ixsalia.skin.core.SkinHelper;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ChangePaymentDialog;
import com.ixsalia.ui.HintPopup;
import com.ixsalia.ui.ReturnedInfoDialog;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.NetworkErrorDialog;
import com.ixsalia.util.BackgroundRunner;
import com.ixsalia.util.CollectionUtils;
import com.ixsalia.util.HtmlFormatter;
import com.ixsalia.util.InputFilterUtil;
import com.ixsalia.util.LazyValue;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.OptionalValue;
import com.ixsalia.util.ReturnHelper;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.device.DeviceUtil;
import com.ixsalia.util.filter.EditTextFilters;
import com.ixsalia.util.log.AppLogger;
import com.ixsalia.util.network.HttpRequestHelper;
import com.ixsalia.util.network.entity.LqkDataNullResponse;
import com.ixsalia.util.network.entity.LqkResponse;
import com.ixsalia.util.toast.StringUtils;
import com.ixsalia.util.toast.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易记录详情
 */
public class TransactionDetails extends OrderDetailsRoot {
    /** 订单类型 - 普通订单 */
    public final static int TYPE_NORMAL_ORDER = 1;

    /** 订单类型 - 旧退货 */
    public final static int TYPE_LEGACY_RETURN_ORDER = 2;

    /** 订单类型 - 原订单 */
    public final static int TYPE_ORIGIN_ORDER = 3;

    /**
     * Created by executeNetworkRunnable when the first job is queued and reused for every later
     * job; it stays null until then.
     */
    @Nullable
    private BackgroundRunner asynchronousThreadManage;
    /**
     * Kept together with root from setNavigatingAssociatedOrderView, so the presenter callbacks
     * getReturnNos and getOrderNoByReturnNo can update the same views later.
     */
    private TextView label;
    private View root;
    /**
     * Created the first time executeNetworkRunnable finds no network, then shown again on each
     * later failure.
     */
    private NetworkErrorDialog wiFiDialog;

    /**
     * 是否显示退货入口
     */
    private boolean isTransactionDetail;

    /** 是否正在退货，防止重复退货 */
    boolean isRepeat = false;
    private final int SHOW_LENGTH_TOAST = 5000;
    /**
     * Built by ReturnProductDialog.showSettlementDialog with the context passed on the first call,
     * then reused.
     */
    private PasswordVerifyDialog dialog;
    /**
     * Built by saveReturnedInfo on first use and reused; it is shown only when not already
     * visible.
     */
    private ReturnedInfoDialog infoDialog;
    public final int COMBINATION_PAYMENT = 100;
    /**
     * Return state of the loaded order, read in setBottomButton; delete is offered only when it is
     * not null.
     */
    Boolean whetherNewRecordOnDelete;
    /**
     * Return record of this order, set by setReturnState and doReturn. Its order state decides in
     * toReturnOrder whether an existing refund is retried. A non-null value makes onDestroy clear
     * the ignore list in TimeIntervalSingle.
     */
    ReturnOrderInfoEntity returnOrderInfoEntity;
    /** 原订单的支付方式 */
    List<ChangePaymentItem> originPayments = new ArrayList<>();

    /**
     * Bound in setupReturnResettlePanel; btnChangePayment is made unclickable after a successful
     * payment change.
     */
    TextView returnButtonSmall, btnFullReturn, btnChangePayment;
    /**
     * A non-null list marks the order as a group order (see hasGroup); ReturnProductDialog joins
     * its entries with commas into the group row.
     */
    ArrayList<String> groupList;
    /**
     * Read in onDeleteSuc: for a group or coupon order, true keeps the open-box broadcast without
     * searching for a cash record.
     */
    boolean isUseCashForGroup;

    /**
     * Holder for the return dialog; onDeleteSuc, toReturnOrder and the row click listener obtain
     * the dialog through get().
     */
    LazyValue<ReturnProductDialog> returnProdcutDialog = new TransactionDetailsLazyInitializer(this);
    /**
     * Holds the payment-change subscription made in setupReturnResettlePanel and each
     * ChangePaymentUseCase call. It is disposed in onDestroy, so no result callback reaches a
     * destroyed screen.
     */
    private io.reactivex.disposables.CompositeDisposable disposable = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Holder for the change-payment dialog; setupReturnResettlePanel calls get() during onCreate
     * to subscribe to its confirmations.
     */
    LazyValue<ChangePaymentDialog> changePaymentDialog = new TransactionDetailsChangePaymentLazy(this);

    /**
     * 订单类型
     * {@link #TYPE_NORMAL_ORDER}<br>
     * {@link #TYPE_LEGACY_RETURN_ORDER}<br>
     * {@link #TYPE_ORIGIN_ORDER}<br>
     */
    private int orderVariant = 0;

    /**
     * Cleared at the start of each refund in extractedReturn and doReturn; volatile, so a write
     * made on one thread is visible to the others.
     */
    volatile boolean isPaySuccess = false;

    /**
     * Single stock-shortage dialog, created by the first showProductStockShortageDialog call and
     * reused with a new message each time.
     */
    ConfirmDialog returnErrorMesageDialog = null;
    /**
     * Return order number chosen by doReturn: the existing return order's number when that order
     * is reused, otherwise a newly generated number.
     */
    String refundOrderNo = null;
    private final int revokeFinish = 66;
    private final int revokeCouponFinish = 67;
    /**
     * Target of the revokeCouponFinish message that revokeDouYinCoupon sends from its background
     * job.
     */
    Handler mainHandler = new TransactionDetailsRevokeHandler(this);

    /**
     * Opens the detail screen with the return panel off (isTransactionDetail false). Any variant
     * other than the three TYPE_ constants, for example 0, throws IllegalArgumentException before
     * an Intent is built.
     */
    public static void start(Context context, String orderNo, String orderTime, int orderVariant) {
        if (!(orderVariant == TYPE_NORMAL_ORDER
                || orderVariant == TYPE_LEGACY_RETURN_ORDER
                || orderVariant == TYPE_ORIGIN_ORDER)) {
            throw new IllegalArgumentException("不支持的订单类型");
        }
        Intent intent = obtainIntent(context, TransactionDetails.class, orderNo, orderTime);
        intent.putExtra("bIsMemberRecord", false);
        intent.putExtra("orderVariant", orderVariant);
        intent.putExtra("isTransactionDetail", false);
        context.startActivity(intent);
    }

    /**
     * 会员详情进入交易记录详情
     *
     * @param context
     * @param orderNo 订单号
     * @param orderTime 订单时间
     */
    public static void startByMemeber(Context context, String orderNo, String orderTime) {
        Intent intent = obtainIntent(context, TransactionDetails.class, orderNo, orderTime);
        intent.putExtra("bIsMemberRecord", true);
        intent.putExtra("isTransactionDetail", true);

        // Entry from a member's record: the return panel is on and the variant is looked up
        // instead of passed in. The database model is opened only for the isOriginOrder check and
        // is closed in finally, even if startActivity throws.
        BaseModel baseModel = new BaseModel(RootApplication.getApplication());
        try {
            // Orders that isOriginOrder reports load as TYPE_ORIGIN_ORDER; every other order loads
            // as TYPE_NORMAL_ORDER.
            intent.putExtra("orderVariant",
                    baseModel.isOriginOrder(orderNo, orderTime) ?
                            TYPE_ORIGIN_ORDER : TYPE_NORMAL_ORDER);
            context.startActivity(intent);
        } finally {
            baseModel.close();
        }
    }

    /**
     * @param activity
     * @param orderNo 订单号
     * @param orderTime 订单时间
     * @param orderVariant 订单类型
     *                     {@link #TYPE_NORMAL_ORDER}<br>
     *                     {@link #TYPE_LEGACY_RETURN_ORDER}<br>
     *                     {@link #TYPE_ORIGIN_ORDER}<br>
     * @param requestCode 请求码
     */
    public static void startForResult(Activity activity, String orderNo, String orderTime, int orderVariant, int requestCode) {
        // Same variant check as start. This entry turns the return panel on and reports back
        // through requestCode; returnFullOrder sets RESULT_OK for such callers.
        if (!(orderVariant == TYPE_NORMAL_ORDER
                || orderVariant == TYPE_LEGACY_RETURN_ORDER
                || orderVariant == TYPE_ORIGIN_ORDER)) {
            throw new IllegalArgumentException("不支持的订单类型");
        }
        Intent intent = obtainIntent(activity, TransactionDetails.class, orderNo, orderTime);
        intent.putExtra("bIsMemberRecord", false);
        intent.putExtra("orderVariant", orderVariant);
        intent.putExtra("isTransactionDetail", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 进入消息通知详情
     */
    private void startNoticeSmsDetail() {
        // The member phone is sent with every '-' removed, or as an empty string when no member is
        // attached. The send date is mOrderTime parsed as a long.
        final Intent intent = new Intent(this, NoticeSmsDetailActivity.class);
        intent.putExtra("extra_member_phone", bpartnerDocEntity != null ? bpartnerDocEntity.phone.replace("-", "") : "");
        intent.putExtra("extra_send_date", com.ixsalia.util.StringUtils.parseLong(mOrderTime));
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The variant and the return-panel flag are read before super.onCreate, so they are
        // already set when base-class work started there runs. A missing variant stays 0, and
        // getPayTypes and getProductDoc do nothing for 0.
        orderVariant = getIntent().getIntExtra("orderVariant", 0);
        isTransactionDetail = getIntent().getBooleanExtra("isTransactionDetail", false);
        super.onCreate(savedInstanceState);
        // Stops here if the screen is already closing after super.onCreate.
        if (isFinishing()) return;
        boolean bIsMemberRecord = getIntent().getBooleanExtra("bIsMemberRecord", false);
        // The member entry adds a right title action that opens the notice SMS detail; both
        // branches then wire the same bottom panel.
        if (bIsMemberRecord) {
            setTitleTextView(R.string.mc_consume_detail_title_txt);
            setTitleTextViewRight(R.string.notice_sms_detail_title_jump, v -> {
                TrackViewHelper.trackViewOnClick(v);
                startNoticeSmsDetail();
            });
            setupReturnResettlePanel();
        } else {
            setTitleTextViewHideRightView(R.string.pos_report_transaction_details_title);
            setupReturnResettlePanel();
        }
    }

    /**
     * Runs a job off the main thread only when the network is up. Without network it shows the
     * reusable network error dialog and drops the job. With network it shows the waiting dialog
     * before posting the job, and this method never hides that dialog.
     */
    private void executeNetworkRunnable(Runnable runnable) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            if (wiFiDialog == null) {
                wiFiDialog = new NetworkErrorDialog(this);
            }
            wiFiDialog.show();
            return;
        }
        if (asynchronousThreadManage == null) {
            asynchronousThreadManage = new BackgroundRunner();
        }
        showWaitingDialog(true);
        asynchronousThreadManage.post(runnable);
    }

    /**
     * Retries the refund of an existing return order. The stored return detail is reloaded by the
     * return order's number and time and turned into a payment record. That record goes to
     * refundOnlinePay with the again-pay flag set, and TransactionDetailsRefundCallback gets the
     * outcome.
     */
    final void extractedReturn(ReturnOrderInfoEntity returnOrderInfo) {
        isPaySuccess = false;
        TempProductDocModel returnOrderModel = new TempProductDocModel(RootApplication.getApplication());
        // The return order time is passed for both time arguments of getOrderObject; the model is
        // closed right after the read.
        ReturnOrderDetailEntity returnOrderDetail = returnOrderModel.getOrderObject(ReturnOrderDetailEntity.class,
                returnOrderInfo.getOrderNo(), returnOrderInfo.getOrderTime(), returnOrderInfo.getOrderTime());
        returnOrderModel.close();
        PaymentRecord paymentRecord = ReturnHelper.INSTANCE.buildReturnTempEntity(returnOrderDetail.getOrderNo(),
                returnOrderDetail, returnOrderDetail.getPayTypeItem());
        TransactionDetailsRefundCallback callback = new TransactionDetailsRefundCallback(this, returnOrderDetail, returnOrderInfo);
        ReturnHelper.INSTANCE.refundOnlinePay(paymentRecord, true, callback);
    }

    /**
     * Any non-null groupList counts as a group order, even an empty one.
     */
    final boolean hasGroup() {
        return groupList != null;
    }

    /**
     * 逐张撤销抖音团购券，结束后通知主线程
     */
    final void revokeDouYinCoupon() {
        // Revokes the certificates in certificatesV2List one at a time on the background runner.
        // Each pass takes the first entry, calls the reverse endpoint and removes the entry only
        // on success. The loop therefore stops at the first failure and leaves the failed and
        // untried certificates in the list for a later retry.
        executeNetworkRunnable(() -> {
            int total = certificatesV2List.size();
            int successCount = 0;
            String errorMessage;
            while (true) {
                if (certificatesV2List.size() <= 0) {
                    errorMessage = null;
                    break;
                }
                CertificatesV2 certificate = certificatesV2List.get(0);
                JSONObject params = HttpRequestHelper.INSTANCE.buildCommonParams();
                try {
                    params.put("certificateId", certificate.getCertificate_id());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LqkDataNullResponse response = HttpRequestHelper.INSTANCE.parseJsonData(params,
                        ServerUrls.INSTANCE.reverseDyCoupon());
                ToastUtil.println("撤销抖音团购券的返回值：" + response);
                LqkResponse lqkResponse = response.getLqkResponse();
                // A failed response ends the loop. Its message is used, or a fixed fallback text
                // when isNull reports the message as missing.
                if (!lqkResponse.isSuccess()) {
                    errorMessage = !com.ixsalia.util.StringUtils.isNull(lqkResponse.getMessage()) ? lqkResponse.getMessage()
                            : "异常，返回值错误";
                    break;
                }
                certificatesV2List.remove(certificate);
                successCount++;
            }
            // arg1 is the number revoked and arg2 the number left. With 3 certificates and the
            // second one failing, arg1 is 1, arg2 is 2 and obj is the error text. When all 3
            // succeed, the values are 3, 0 and a null text.
            mainHandler.obtainMessage(revokeCouponFinish, successCount, total - successCount, errorMessage).sendToTarget();
        });
    }

    final void revokeGroup() {
        // Group coupon cancellation goes through the same network check and waiting dialog as
        // coupon revocation.
        executeNetworkRunnable(new CancelGroupCouponRunnable(this));
    }

    /**
     * Asks what to do after a failed return. The dialog can be dismissed only when message.arg1 is
     * 0. message.obj, if present, becomes the text; otherwise a generic group-return failure text
     * is shown. The right button offers a retry in the coupon case and a plain no otherwise, and
     * TransactionDetailsPayCallback receives the choice together with the coupon flag and payType.
     */
    final void showCashReturnDialog(Message message, boolean isDouYinCoupon, int payType) {
        ConfirmDialog cashReturnDialog = new ConfirmDialog(this, new TransactionDetailsPayCallback(this, isDouYinCoupon, payType));
        cashReturnDialog.setCancelable(message.arg1 == 0);
        cashReturnDialog.setTitle(getString(R.string.pos_return_fail));
        if (message.obj != null) {
            cashReturnDialog.setMessage("" + message.obj);
        } else {
            cashReturnDialog.setMessage(getString(R.string.pos_paytype_group_return_fail));
        }
        cashReturnDialog.setRightButtonText(getString(isDouYinCoupon ? R.string.pos_dialog_confirm_retry
                : R.string.pos_dialog_confirm_no));
        cashReturnDialog.setLeftButtonText(getString(R.string.pos_paytype_group_return_fail_return));
        cashReturnDialog.show();
    }

    /**
     * Reuses one single-button dialog. The message is always replaced, but show() runs only while
     * the context is valid and the dialog is not already on screen, so repeated calls update the
     * text instead of stacking dialogs.
     */
    final void showProductStockShortageDialog(String message) {
        if (returnErrorMesageDialog == null) {
            returnErrorMesageDialog = new ConfirmDialog(this, 3, new TransactionDetailsDialogCallback(this));
            returnErrorMesageDialog.setTitle(R.string.lqj_exit_all);
            returnErrorMesageDialog.setSingleButtonText(getString(R.string.pos_main_dialog_kown));
        }
        returnErrorMesageDialog.setMessage(message);
        if (!ToastUtil.isContextInvalid(this) && !returnErrorMesageDialog.isShowing()) {
            returnErrorMesageDialog.show();
        }
    }

    /**
     * A record counts as online only when PayTypeSpecific accepts both its pay type code and its
     * nSpareField1 sub-type.
     */
    private boolean isOnLinePay(PayTypeRecord payTypeRecord) {
        return PayTypeSpecific.isValidPayTypeCode(payTypeRecord.payTypeID) && PayTypeSpecific.isQrOrBarcodeType(payTypeRecord.nSpareField1);
    }

    /**
     * True as soon as any pay record passes isOnLinePay. A null or empty list gives false. An
     * exception during the scan is printed, and the value from the last completed check is
     * returned.
     */
    public boolean isHasOnlinePay() {
        boolean reuslt = false;
        if (payTypeItemArrayList != null && !payTypeItemArrayList.isEmpty()) {
            try {
                for (PayTypeRecord item : payTypeItemArrayList) {
                    reuslt = isOnLinePay(item);
                    if (reuslt) {
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return reuslt;
    }

    /**
     * Used for change-payment items: the accountId must be one of five ids and, independently,
     * specificId must be one of eight values, so any pairing of the two sets passes. For example,
     * account 10009 with specificId 5 is online, account 10009 with specificId 3 is not, and
     * account 10001 never is.
     */
    private boolean isOnlinePay(ChangePaymentItem paymentItem){
        long type = paymentItem.accountId;
        boolean result = type == 10007 || type == 10023 || type == 10031 || type == 10022 || type == 10009;
        if (result) {
            result = paymentItem.specificId.get() == 0 || paymentItem.specificId.get() == 1 || paymentItem.specificId.get() == 11
                    || paymentItem.specificId.get() == 19 || paymentItem.specificId.get() == 9
                    || paymentItem.specificId.get() == 5 || paymentItem.specificId.get() == 6 || paymentItem.specificId.get() == 8;
        }
        return result;
    }

    @Override
    protected boolean setBottomButton(View reportRightTopTV, boolean canDelete) {
        // Returns whether the delete action was shown. It returns false, leaving reportRightTopTV
        // untouched, when allowDelete is off, canDelete is false, the return state is null or the
        // order has any online payment.
        if (!allowDelete)
            return false;
        whetherNewRecordOnDelete = productDocEntity.getReturnState();
        // Delete is offered only to the boss role ("150001"), with a known return state and no
        // online payment in the order.
        if ("150001".equals(getIxsaliaPreferenceManager().getDownloadState()) && canDelete && whetherNewRecordOnDelete != null) {
            if (isHasOnlinePay()) {
                return false;
            }
            reportRightTopTV.setVisibility(View.VISIBLE);
            reportRightTopTV.setOnClickListener(new DeleteItemClickListener(this));
            return true;
        }
        return false;
    }

    @Override
    protected void onDeleteFail(String errorMsg) {
        // Falls back to the generic delete-failure text when errorMsg is null or empty.
        ToastUtil.showToast(TextUtils.isEmpty(errorMsg) ? getString(R.string.pos_report_transaction_details_delete_fail) : errorMsg);
    }

    @Override
    protected void noNetworkOnUseChainMember() {
        String message = getActivity().getString(R.string.pos_return_online_member);
        // Business mode 1 gets a chain-specific no-network message; every other mode gets the
        // online-member message.
        ToastUtil.showToast(RootApplication.getIxsaliaPreferenceManager().getBusinessMode() == 1
                ? getActivity().getString(R.string.pos_report_transaction_details_delete_chain_nonetwork) : message);
    }

    private boolean isOnlinePayType() {
        if (payTypeItemArrayList == null) {
            return false;
        }
        for (PayTypeRecord payTypeItem : payTypeItemArrayList) {
            return isOnlinePayType(payTypeItem);
        }
        return false;
    }

    /**
     * Matches a pay record against fixed pairs of payTypeID and nSpareField1. For example, 10007
     * with 4 matches and 10007 with 9 does not, while 10022 matches only with 9.
     */
    private static boolean isOnlinePayType(PayTypeRecord payTypeItem) {
        if (payTypeItem.payTypeID == 10007 && (payTypeItem.nSpareField1 == 0 || payTypeItem.nSpareField1 == 1 || payTypeItem.nSpareField1 == 4)) {//支付宝
            return true;
        } else if (payTypeItem.payTypeID == 10022 && payTypeItem.nSpareField1 == 9) {
            return true;
        } else if (payTypeItem.payTypeID == 10009 && (payTypeItem.nSpareField1 == 8 || payTypeItem.nSpareField1 == 6 || payTypeItem.nSpareField1 == 5)) {//微信
            return true;
        } else if (payTypeItem.payTypeID == 10023 && (payTypeItem.nSpareField1 == 10 || payTypeItem.nSpareField1 == 11)) {//银联
            return true;
        } else if (payTypeItem.payTypeID == 10031 && (payTypeItem.nSpareField1 == 18 || payTypeItem.nSpareField1 == 19)) {//数字人民币支付
            return true;
        } else if (payTypeItem.payTypeID == 10029 && (payTypeItem.nSpareField1 == 14 || payTypeItem.nSpareField1 == 15 || payTypeItem.nSpareField1 == 16)) {//农行支付
            return true;
        }
        return false;
    }

    @Override
    protected void onDeleteSuc() {
        // Runs after a delete succeeds: it marks the data as changed, broadcasts the product data
        // change and closes the screen. finish() only schedules the close, so the steps below
        // still run.
        IxsaliaPreferenceManager preferences = getIxsaliaPreferenceManager();
        preferences.setDataChanged(true);

        sendBroadcast(new Intent("pos_activity_change_data_product"));
        finish();

        // result decides whether the cash box is opened. For a plain order it stays 1 in cashier
        // mode or when the selected return pay type is 10001 (cash), and is 0 otherwise. For a
        // group or coupon order not marked isUseCashForGroup, it becomes 1 only if some pay record
        // is 10001.
        int result = 1;
        if (!hasGroup() && !hasDouYinCoupon()) {
            ReturnProductDialog returnProductDialog = returnProdcutDialog.get();
            PosActivityPayTypeItem item = returnProductDialog.getSelectedPayTypeItem(productDocEntity.getTotalItemAmount());
            if (!AppConfig.getInstance().isCashierMode() && (item == null || item.payTypeID != 10001)) {
                result = 0;
            }
        } else if (!isUseCashForGroup) {
            // The loop ends at the first cash record, because result 1 stops it.
            Iterator<PayTypeRecord> iterator = payTypeItemArrayList.iterator();
            result = 0;
            while (iterator.hasNext() && result == 0) {
                if (iterator.next().payTypeID == 10001) result = 1;
            }
        }
        if (result != 0) {
            sendBroadcast(new Intent("action_openbox"));
        }

        // Resets the customer display to an amount of 0 with two decimals.
        DisplaySettingRepository
                .INSTANCE
                .getCustomerDisplay()
                .showAmount(ToastUtil.formatDecimal(0.0, 2));

        // Clears the repeat guard, so a new return can be started.
        isRepeat = false;
    }

    @Override
    protected void onDestroy() {
        // Disposes every pending Rx subscription after the base teardown. When a return record was
        // seen, it also clears the ignore list that doReturn added that record's number to.
        super.onDestroy();
        disposable.dispose();
        if (returnOrderInfoEntity != null) {
            TimeIntervalSingle.INSTANCE.clearIgnoreReturnOrderNo();
        }
    }

    /**
     * 设置关联订单的跳转入口
     * @param root
     * @param label
     */
    @Override
    protected void setNavigatingAssociatedOrderView(String mOrderNo, String mOrderTime, View root, TextView label) {
        // root and label are kept for the presenter callbacks. For an order without
        // showSpecialItems, the return buttons are hidden for takeaway type "eb", and the
        // presenter is asked for linked return numbers, which arrive in getReturnNos.
        this.root = root;
        this.label = label;
        if(this.productDocEntity==null || !this.productDocEntity.showSpecialItems){
            if(!com.ixsalia.util.StringUtils.isNull(productDocEntity.optionsJson) && productDocEntity.optionsJson.contains("\"sTakeawayType\":\"eb\"")){
                //饿了么订单都不显示退货按钮
                findViewById(R.id.btnFullReturn).setVisibility(View.GONE);
                returnButtonSmall.setVisibility(View.GONE);
            }
            mPresenter.loadReturnNos(mOrderNo, mOrderTime);
            return;
        }
        // From here the order has showSpecialItems, and the label points to the associated sales
        // order. A marked order shows the link and hides the whole return panel; an unmarked one
        // hides only the return buttons.
        label.setText(R.string.pos_go_associated_sales_order);
        if(productDocEntity.isMarked){
            root.setVisibility(View.VISIBLE);
            findViewById(R.id.returnResettlePanel).setVisibility(View.GONE);
            returnButtonSmall.setVisibility(View.GONE);
        }else{
            findViewById(R.id.btnFullReturn).setVisibility(View.GONE);
            returnButtonSmall.setVisibility(View.GONE);
        }
        //退货单访问原订单
        if (orderVariant == TYPE_LEGACY_RETURN_ORDER) {
            // A legacy return order links to the same number and time opened as a normal order.
            // Other variants ask the presenter for the original order, which arrives in
            // getOrderNoByReturnNo.
            root.setOnClickListener(v -> {
                TrackViewHelper.trackViewOnClick(v);
                TransactionDetails.start(TransactionDetails.this, mOrderNo, mOrderTime, TransactionDetails.TYPE_NORMAL_ORDER);
            });
        } else {
            mPresenter.loadReturnOrderNo(mOrderNo, mOrderTime);
        }
    }

    @Override
    public void getOrderNoByReturnNo(Pair<String, String> orderNoTimePair) {
        // Points root at the order the presenter found, opened as a normal order from the pair's
        // number and time.
        root.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            TransactionDetails.start(TransactionDetails.this, orderNoTimePair.first, orderNoTimePair.second, TransactionDetails.TYPE_NORMAL_ORDER);
        });
    }

    /**
     * 跳转到关联退货单
     * @param hasReturnNo
     */
    @Override
    public void getReturnNos(Boolean hasReturnNo) {
        // When linked returns exist, the return panel is hidden and root opens the return order
        // held in productDocEntity; when none exist, nothing changes.
        if(hasReturnNo){
            label.setText(R.string.pos_return_go_relation);
            //打开关联退货单
            findViewById(R.id.returnResettlePanel).setVisibility(View.GONE);
            returnButtonSmall.setVisibility(View.GONE);
            root.setVisibility(View.VISIBLE);
            root.setOnClickListener(v -> {
                TrackViewHelper.trackViewOnClick(v);
                OrderDetailsByReturn.start(TransactionDetails.this, productDocEntity.returnOrderNo, productDocEntity.returnOrderTime + "");
            });
        }
    }

    @Override
    public void setReturnState(ReturnOrderInfoEntity returnOrderInfoEntity) {
        // findViewById on btnFullReturn with its own id returns the button itself. The entity is
        // stored for toReturnOrder. States 4 and -8 relabel the button; any other state keeps its
        // text.
        TextView view = (TextView) btnFullReturn.findViewById(R.id.btnFullReturn);
        this.returnOrderInfoEntity = returnOrderInfoEntity;
        if (returnOrderInfoEntity.getOrderState() == 4) {
            view.setText(getString(R.string.takeout_refunding));
        } else if (returnOrderInfoEntity.getOrderState() == -8) {
            view.setText(getString(R.string.pos_refund_pay_fail));
        }
    }

    @Override
    public void toReturnOrder(boolean canReturn) {
        // Presenter answer to checkCanReturnOrder. If the stored return record is in state 4 or
        // -8, the same states setReturnState relabels, the existing refund is retried through
        // extractedReturn. Otherwise the full-return dialog opens. A false answer only shows a
        // toast asking the user to download transaction data.
        if (canReturn) {
            ReturnOrderInfoEntity returnOrderInfoEntity = this.returnOrderInfoEntity;
            if (returnOrderInfoEntity != null
                    && (returnOrderInfoEntity.getOrderState() == 4 || this.returnOrderInfoEntity.getOrderState() == -8)) {
                showWaitingDialog(true);
                extractedReturn(this.returnOrderInfoEntity);
            } else {
                returnProdcutDialog.get().showOrderReturn(productDocEntity);
            }
        } else {
            ToastUtils.INSTANCE.showStringRes(R.string.please_download_transaction_data_and_retry);
        }
    }

    @Override
    protected void setProductOtherInfo(View v, ProductDocEntity.ProductDocItemEntity entity) {
        // Adds return controls to one product row, but only for discount-enabled orders opened
        // with the return panel on.
        if (!productDocEntity.isDiscountEnabled() || !isTransactionDetail) {
            return;
        }
        View return_button = v.findViewById(R.id.return_button);
        TextView return_info = (TextView) v.findViewById(R.id.return_info);
        isOnlinePayType();
        // Rows of transac type 100066 or 100015 and items inside a meal set get no return button,
        // only the finished label when isShowReturn says so.
        if (entity.productTransacType != 100066              //退餐
                && !entity.isProductOfMealSet()                      //套餐中的商品，不让退
                && entity.productTransacType != 100015) {
            // With nothing left to return, the finished label replaces the button when
            // isShowReturn is true; otherwise the button turns invisible but keeps its space.
            if (ToastUtil.isZero(entity.quantity)) {
                if (entity.isShowReturn()) {
                    return_info.setVisibility(View.VISIBLE);
                    return_button.setVisibility(View.GONE);
                    return_info.setText(R.string.pos_return_finish);
                } else {
                    return_button.setVisibility(View.INVISIBLE);
                }
            } else {
                // The button is hidden when single-product return is not allowed, or for transac
                // type 100045, yet the listener and the entity tag are still set below.
                if(!allowReturnOneProduct){
                    return_button.setVisibility(View.INVISIBLE);
                }else if (entity.productTransacType == 100045) {
                    return_button.setVisibility(View.INVISIBLE);
                } else {
                    return_button.setVisibility(View.VISIBLE);
                }
                return_info.setVisibility(View.GONE);
                // ReturnProductClickListener reads the row's entity from the button tag.
                return_button.setOnClickListener(new ReturnProductClickListener(this));
                return_button.setTag(entity);
            }
            if(!com.ixsalia.util.StringUtils.isNull(productDocEntity.optionsJson) && productDocEntity.optionsJson.contains("\"sTakeawayType\":\"eb\"")){
                //饿了么订单都不显示退货按钮
                return_button.setVisibility(View.INVISIBLE);
            }
        } else {
            if (entity.isShowReturn()) {
                return_info.setVisibility(View.VISIBLE);
                return_button.setVisibility(View.GONE);
                return_info.setText(R.string.pos_return_finish);
            } else {
                return_button.setVisibility(View.GONE);
            }
        }
    }
    
    @Override
    protected View obtainProductInfoItemView(final ProductDocEntity.ProductDocItemEntity entity) {
        // The name gets one suffix per promotion record whose recordID equals the item's
        // productDocID. Types 0 and 1 add two different discount marks, types 3 and 4 add a gift
        // mark, and any other type adds nothing.
        String productName = entity.name;
        if (orderHeadEntity != null && orderHeadEntity.getOrderPromotionRecordEntity() != null) {
            ArrayList<ProductPromotionRecordEntity> productPromotionRecordEntities = orderHeadEntity.getOrderPromotionRecordEntity().getPromotionRecordEntities();
            if (productPromotionRecordEntities != null && productPromotionRecordEntities.size() != 0) {
                for (ProductPromotionRecordEntity productPromotionRecordEntity : productPromotionRecordEntities) {
                    if (entity.productDocID == productPromotionRecordEntity.recordID) {
                        if (productPromotionRecordEntity.promotionType == 0) {
                            productName = String.format("%s%s", productName, getString(R.string.pos_product_promotion_mark_disount));
                        } else if (productPromotionRecordEntity.promotionType == 1) {
                            productName = String.format("%s%s", productName, getString(R.string.pos_product_promotion_mark_disount_price));
                        } else if (productPromotionRecordEntity.promotionType == 3 || productPromotionRecordEntity.promotionType == 4) {
                            productName = String.format("%s%s", productName, getString(R.string.pos_product_promotion_mark_gift));
                        }
                     }
                }
            }
        }
        View itemView = View.inflate(TransactionDetails.this, R.layout.pos_report_transaction_detailed_item, null);
        TextView product_name = itemView.findViewById(R.id.product_name);
        TextView product_qty = itemView.findViewById(R.id.product_qty);
        TextView product_amount = itemView.findViewById(R.id.product_amount);
        product_name.setText(productName);
        product_qty.setText(entity.getQuantityShow());
        product_amount.setText(RootApplication.getCurrencySymbol2() + entity.getAmountQuantityOfOriginalShow());
        //退货的文字标红
        if (entity.productTransacType == 100066) {
            // Rows of transac type 100066 are drawn red in name, quantity and amount.
            product_name.setTextColor(getResources().getColor(R.color.pos_text_red));
            product_qty.setTextColor(getResources().getColor(R.color.pos_text_red));
            product_amount.setTextColor(getResources().getColor(R.color.pos_text_red));
        }

        // Return controls are added after the row is filled, so setProductOtherInfo can find the
        // row's views.
        setProductOtherInfo(itemView, entity);

        return itemView;
    }

    /**
     * 获取本单支付类型。
     *
     * @param mOrderNo 订单号
     * @param mOrderTime 订单时间
     */
    @Override
    public void getPayTypes(String mOrderNo, String mOrderTime) {
        // Normal orders call loadPayTypes with false, legacy return orders call it with true, and
        // origin orders call loadReturnPayTypes. Variant 0 or any unknown value loads nothing.
        switch (orderVariant) {
            case TYPE_NORMAL_ORDER:
                _getPayTypes_normalOrder(mOrderNo, mOrderTime);
                break;

            case TYPE_LEGACY_RETURN_ORDER:
                _getPayTypes_legacyReturnOrder(mOrderNo, mOrderTime);
                break;

            case TYPE_ORIGIN_ORDER:
                _getPayTypes_originOrder(mOrderNo, mOrderTime);
                break;
        }
    }

    @Override
    public void getProductDoc(String orderNo, String orderTime) {
        // Each variant uses a different presenter load for its product lines; an unknown variant
        // loads nothing.
        switch (orderVariant) {
            case TYPE_NORMAL_ORDER:
                _getProductDoc_normalOrder(orderNo, orderTime);
                break;

            case TYPE_LEGACY_RETURN_ORDER:
                _getProductDoc_legacyReturnOrder(orderNo, orderTime);
                break;

            case TYPE_ORIGIN_ORDER:
                _getProductDoc_originOrder(orderNo, orderTime);
                break;
        }
    }

    private void _getProductDoc_normalOrder(String orderNo, String orderTime) {
        // The order as sold: its active lines of every direction.
        mPresenter.loadProductDocByFlag(orderNo, orderTime, false);
    }

    private void _getProductDoc_legacyReturnOrder(String orderNo, String orderTime) {
        mPresenter.loadOrderDoc(orderNo, orderTime);
    }

    private void _getProductDoc_originOrder(String orderNo, String orderTime) {
        mPresenter.loadReturnOrderDoc(orderNo, orderTime);
    }

    /**
     * 普通订单获取支付类型
     *
     * @param mOrderNo 订单号
     * @param mOrderTime 订单时间
     */
    private void _getPayTypes_normalOrder(String mOrderNo, String mOrderTime) {
        mPresenter.loadPayTypes(mOrderNo, mOrderTime, false);
    }

    /**
     * 旧版退货单获取支付类型
     *
     * @param mOrderNo 订单号
     * @param mOrderTime 订单时间
     */
    private void _getPayTypes_legacyReturnOrder(String mOrderNo, String mOrderTime) {
        mPresenter.loadPayTypes(mOrderNo, mOrderTime, true);
    }

    /**
     * 原订单获取支付类型
     *
     * @param mOrderNo 订单号
     * @param mOrderTime 订单时间
     */
    private void _getPayTypes_originOrder(String mOrderNo, String mOrderTime) {
        mPresenter.loadReturnPayTypes(mOrderNo, mOrderTime);
    }

    private void setupReturnResettlePanel() {

        // Wires the bottom panel. The panel and the small return button become visible only when
        // isTransactionDetail is set. Both return buttons go through checkCanReturnOrder, so
        // toReturnOrder decides what follows.
        returnButtonSmall = (TextView) findViewById(R.id.return_button_small);
        if (isTransactionDetail) {
            findViewById(R.id.returnResettlePanel).setVisibility(View.VISIBLE);
            returnButtonSmall.setVisibility(View.VISIBLE);
        }

        btnFullReturn = (TextView) findViewById(R.id.btnFullReturn);
        btnChangePayment = (TextView) findViewById(R.id.btnChangePayment);
        // Changing payment is offered only in cashier mode and outside lite mode.
        if (AppConfig.getInstance().isLiteMode() || !AppConfig.getInstance().isCashierMode()) {
            btnChangePayment.setVisibility(View.GONE);
        }
        btnFullReturn.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            mPresenter.checkCanReturnOrder(mOrderNo, mOrderTime);
        });

        returnButtonSmall.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            mPresenter.checkCanReturnOrder(mOrderNo, mOrderTime);
        });

        findViewById(R.id.btnPrint).setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            printOrder(productDocEntity);
        });
        btnChangePayment.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            changePaymentDialog.get().show();
        });

        // Every confirmation from the change-payment dialog goes to
        // subscribeChangePaymentConfirmBtn until onDestroy disposes the subscription.
        disposable.add(changePaymentDialog.get().getPaymentChanges().subscribe(this::subscribeChangePaymentConfirmBtn));
    }

    private void subscribeChangePaymentConfirmBtn(Pair<View, List<ChangePaymentItem>> viewAndSelectedPayments) {
        // Handles a confirmed payment change. Four checks run in order, and each can end the call:
        // two online payments at once are refused, an unchanged selection only closes the dialog,
        // a linked member that no longer exists is refused, and an online-member store without
        // network is refused.
        View currentView = viewAndSelectedPayments.first;
        List<ChangePaymentItem> list = viewAndSelectedPayments.second;

        if (list.size() == 2 && isOnlinePay(list.get(0)) && isOnlinePay(list.get(1))) {
            ToastUtil.showToastRes(R.string.two_online_pay_not_allow_same_time);
            return;
        }

        // The selection counts as unchanged only with the same length and the same accountId at
        // every index, and for account 10013 the names must match as well. For example, [10001,
        // 10013 "A"] changed to [10001, 10013 "B"] is a change, and so is a reordered list.
        boolean isSame = list.size() == originPayments.size();
        for (int index = 0; isSame && index < list.size(); index++) {
            if (list.get(index).accountId != originPayments.get(index).accountId
                    || list.get(index).accountId == 10013 && originPayments.get(index).accountId == 10013 && !list.get(index).name.equals(originPayments.get(index).name)) {
                isSame = false;
                break;
            }
        }

        if (isSame) {
            changePaymentDialog.get().dismiss();
            return;
        }

        // An empty member id means the order has no member; an id that is present must still
        // resolve to a VIP entity.
        OptionalValue<Long> memberId = new OrderPartnerQuery().executeUseCase(new OrderPartnerQuery.OrderPartnerRequest(mOrderNo, mOrderTime)).value;
        if (!memberId.isEmpty()
                && !(new VipMemberQuery().executeUseCase(new VipMemberQuery.MemberRequest(memberId.get())).getVipEntity() != null)) {
            ToastUtil.showToastRes(R.string.vip_not_exits);
            return;
        }
        if (RootApplication.getIxsaliaPreferenceManager().isOnlineMember() && !NetworkUtil.isNetworkAvailable(getActivity())) {
            noNetworkOnUseChainMember();
            return;
        }
        // The dialog's waiting view is shown before the permission step.
        changePaymentDialog.get().showWaitingDialog();
        // When the new selection has an online item, the first one found is collected first, and
        // changePayments runs only from that payment's callback. With no online item, the change
        // runs at once.
        final Runnable confirmedRunnable = () -> {
            final Runnable changePaymentsCallback = () -> changePayments(currentView, list, memberId);
            final ChangePaymentItem onlinePaymentItem = CollectionUtils.findFirst(list, (item) -> isOnlinePay(item));
            if (onlinePaymentItem != null) {
                showOnliePayDialog(onlinePaymentItem, changePaymentsCallback);
            } else {
                changePaymentsCallback.run();
            }
        };
        // Permission 90030 skips the password; without it, a password dialog must succeed before
        // confirmedRunnable runs. The checker is closed before either path.
        PermissionChecker checker = new PermissionChecker(getActivity());
        boolean hasPermission = checker.hasPermission(90030);
        checker.close();
        if (hasPermission) {
            confirmedRunnable.run();
        } else {
            PasswordVerificationDialog confirmPasswordDialog = new PasswordVerificationDialog(getActivity());
            confirmPasswordDialog.setCallback(new TransactionDetailsChangePaymentCallback(this, confirmedRunnable));
            confirmPasswordDialog.show();
        }
    }

    private void showOnliePayDialog(final ChangePaymentItem paymentItem, final Runnable callback) {
        // Starts a collection for the online item: account 10007 maps to payment 1 and 10009 to
        // payment 5. Any other account returns without opening a dialog and without calling
        // callback.
        int payType = 0;
        if (paymentItem.accountId == 10007) {
            payType = 1;
        } else if (paymentItem.accountId == 10009) {
            payType = 5;
        }
        if (payType == 0) return;

        // The entity carries this order number and the item amount as text, with no handler and
        // use type 2. TransactionDetailsPrintCallback receives the result together with callback.
        OnlinePayEntity.Builder builder = new OnlinePayEntity.Builder();
        builder.withHandler(null);
        builder.withOrderNo(mOrderNo);
        builder.withPayment(payType);
        builder.withSecondPayment(false);
        builder.withTotalAmount(String.valueOf(paymentItem.amount.get()));
        builder.withTvTotalAmount(null);
        builder.withUseType(2);
        builder.withDualPresentation(false);
        OnlinePayEntity entity = builder.build();

        new PaymentDialog(this, entity, new TransactionDetailsPrintCallback(TransactionDetails.this, callback)).show();
    }

    /**
     * 更换支付方式
     *
     * @param currentView
     * @param list
     * @param memberId
     */
    private void changePayments(View currentView, List<ChangePaymentItem> list, OptionalValue<Long> memberId) {
        // Applies all new payments in one ChangePaymentUseCase on the io scheduler and handles the
        // result on the main thread. The clicked view stays disabled throughout and is re-enabled
        // only on failure.
        currentView.setClickable(false);
        try {
            SQLiteDatabase db = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection();

            disposable.add(new ChangePaymentUseCase(db)
                    .execute(new ChangePaymentUseCase.ChangePaymentRequest(mOrderNo, com.ixsalia.util.StringUtils.parseLong(mOrderTime), list, memberId))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(changePaymentUseCaseResponse -> {
                        // On success the dialog closes, the change button is disabled, a receipt
                        // for the new order number and timestamp is queued, the data is marked
                        // changed and the screen closes.
                        changePaymentDialog.get().dismiss();
                        btnChangePayment.setClickable(false);
                        // The reprint returns no value, so it is run directly on the io scheduler.
                        final PrintReceiptInteractor.PrintReceiptRequest printRequest = new PrintReceiptInteractor.PrintReceiptRequest(changePaymentUseCaseResponse.getNewOrderNo(), "" + changePaymentUseCaseResponse.getTimestamp());
                        io.reactivex.schedulers.Schedulers.io().scheduleDirect(() -> {
                            try {
                                new PrintReceiptInteractor().executeUseCase(printRequest);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                        getIxsaliaPreferenceManager().setDataChanged(true);
                        finish();
                    }, throwable -> {
                        // A balance shortfall gets its own message; any other error is printed and
                        // shown as a generic toast. In both cases the waiting view is hidden so
                        // the user can try again.
                        if (throwable instanceof ChangePaymentUseCase.BalanceNotEnoughException) {
                            ToastUtil.showToastRes(R.string.pos_member_amount_not_enough);
                        } else {
                            throwable.printStackTrace();
                            ToastUtil.showToast("Oops");
                        }
                        changePaymentDialog.get().hideWaitingDialog();
                        currentView.setClickable(true);
                    }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dialog for returning one item or the whole order. Its layout is fixed when the dialog is
     * built: plain orders get a quantity field and a pay type selector, while group or coupon
     * orders get a group row and fixed amount rows. Confirming ends in doReturn, returnFull,
     * submitReturnByAmount or a coupon revocation.
     */
    class ReturnProductDialog extends BaseLayoutDialog {
        final TransactionDetails details = TransactionDetails.this;

        /**
         * For a whole-order return, the list holds all order lines instead.
         */
        ArrayList<ProductDocEntity.ProductDocItemEntity> productList = new ArrayList<>();//第一项为退货商品，其余为其套餐内商品
        final int defaultSelection = -1;
        ViewGroup return_type;
        ViewGroup productInfoLayout;
        View quantity_l;
        View amount_l;
        View amount2Layout;
        View returnInfoText;
        EditText quantity, amount;
        /**
         * Null for an item return and the loaded order for a full return; isItemReturn relies on
         * this.
         */
        @Nullable
        ProductDocEntity order;
        ConfirmDialog successDialog;
        /**
         * Current refund hint; showRefundHint replaces it and dismissPopup closes it.
         */
        HintPopup popup = null;

        /**
         * 用于退货的结算任务
         */
        @Nullable
        PosSettlementTask settlementTask;

        /**
         * Views are looked up once. Rows the chosen layout does not use are detached with
         * removeChild, so later code checks getParent() before adding them again.
         */
        ReturnProductDialog(final Context context) {
            super(context, R.layout.pos_return_product_dialog);
            applyTopWindowStyle();

            View parameter = mView.findViewById(R.id.parameter);
            tvTitle = parameter.findViewById(R.id.title);
            productInfoLayout = parameter.findViewById(R.id.product_info);
            quantity_l = productInfoLayout.findViewById(R.id.quantity_l);
            View return_type_l = productInfoLayout.findViewById(R.id.return_type_l);
            View group_l = productInfoLayout.findViewById(R.id.group_l);
            amount_l = productInfoLayout.findViewById(R.id.amount_l);
            amount = amount_l.findViewById(R.id.amount);
            returnInfoText = parameter.findViewById(R.id.tv_return_info_text);
            amount2Layout = productInfoLayout.findViewById(R.id.amount2_l);
            // Plain orders: each pay type view handles its own click, and the quantity field is
            // filtered and watched. return_type and quantity are set only in this branch, so both
            // stay null for group or coupon orders.
            if (!hasGroup() && !hasDouYinCoupon()) {
                removeChild(group_l);
                removeChild(amount2Layout);
                return_type = return_type_l.findViewById(R.id.return_type);
                for (int i = 0; i < return_type.getChildCount(); i++) {
                    return_type.getChildAt(i).setOnClickListener(new PayTypeClickListener(this, TransactionDetails.this));
                }

                quantity = quantity_l.findViewById(R.id.quantity);
                quantity.setFilters(InputFilterUtil.decimalFilters(99, 3));
                quantity.addTextChangedListener(new QuantityTextWatcher(this, TransactionDetails.this));
            } else {
                removeChild(quantity_l);
                removeChild(return_type_l);
                TextView group = (TextView) group_l.findViewById(R.id.group_value);
                if (hasGroup()) {
                    // Group entries are joined with commas, so ["A", "B"] shows "A,B".
                    for (int i = 0; i < groupList.size(); i++) {
                        if (i > 0) group.append("," + groupList.get(i));
                        else group.setText(groupList.get(i));
                    }
                } else {
                    removeChild(group_l);
                }

                // Records of type 10014 and 10038 fill the main amount field. Any other record
                // writes its name and amount into the second row, so with several such records the
                // last one wins. A single-record order drops the second row; with more records the
                // main label becomes the group-return label.
                int childPay = payTypeItemArrayList.size();
                for (int i = 0; i < childPay; i++) {
                    PayTypeRecord payTypeItem = payTypeItemArrayList.get(i);
                    String itemString = ToastUtil.formatNumber(payTypeItem.amount, true, true);

                    if (payTypeItem.payTypeID == 10014 || payTypeItem.payTypeID == 10038) {
                        setAmountText(itemString);
                        if (childPay == 1) {
                            removeChild(amount2Layout);
                        } else if (childPay > 1) {
                            TextView amount_lab = (TextView) amount_l.findViewById(R.id.amount_lab);
                            amount_lab.setText(R.string.pos_paytype_group_return);
                        }
                    } else {
                        String paylabel = payTypeItem.name;
                        TextView amount_label = (TextView) amount2Layout.findViewById(R.id.amount_lab);
                        amount_label.setText(paylabel);
                        TextView amount_value = (TextView) amount2Layout.findViewById(R.id.amount);
                        amount_value.setText(itemString);
                    }
                }
            }

            // Cancel and confirm are bound for both layouts.
            View ok = mView.findViewById(R.id.right_bottom);
            ok.findViewById(R.id.canal).setOnClickListener(new CancelClickListener(this, TransactionDetails.this));
            ok.findViewById(R.id.sure).setOnClickListener(new ReturnConfirmClickListener(this, TransactionDetails.this, context));
        }

        /**
         * Stores the amount as the first product's return total only while the field is editable
         * (an item return) and a product is loaded. A full return disables the field first, so its
         * lines keep no override.
         */
        final void setAmountText(final String amountString) {
            amount.setText(amountString);
            if (amount.isEnabled() && !productList.isEmpty()) {
                productList.get(0).setReturnProductTotalAmount(amountString);
            }
        }

        /**
         * Prepares an item return: the amount becomes editable and empty, and productList gets the
         * item plus, for a meal set, the following order lines that belong to a meal set.
         */
        public void showItemReturn(ProductDocEntity.ProductDocItemEntity productEntity) {
            amount.setEnabled(true);
            returnInfoText.setVisibility(View.VISIBLE);
            amount.setText("");
            amount.setFilters(InputFilterUtil.amountFilters(99));
            productList.clear();
            productList.add(productEntity);
            // For lines [S (set), s1, s2, B] with S chosen, the result is [S, s1, s2], and the
            // scan stops at B. The local productList here is the order's lines, not the dialog's
            // field.
            if (productEntity.isMealSet()) {
                ArrayList<ProductDocEntity.ProductDocItemEntity> productList = productDocEntity.productItems;
                int index = productList.indexOf(productEntity);
                for (int i = index + 1; i < productList.size(); i++) {
                    ProductDocEntity.ProductDocItemEntity productItem = productList.get(i);
                    if (!productItem.isProductOfMealSet())
                        break;
                    this.productList.add(productItem);
                }
            }
            order = null;
            tvTitle.setText(productEntity.name);
            // The quantity row is put back at the top and the second amount row is moved to the
            // bottom, undoing the arrangement showOrderReturn leaves.
            if (quantity_l.getParent() == null)
                productInfoLayout.addView(quantity_l, 0);
            View lastChild = productInfoLayout.getChildAt(productInfoLayout.getChildCount() - 1);
            if (lastChild != amount2Layout) {
                if (amount2Layout.getParent() != null)
                    productInfoLayout.removeView(amount2Layout);
                productInfoLayout.addView(amount2Layout);
            }
            quantity.setText(ToastUtil.formatNumber(productEntity.quantity, false, false));
            ToastUtil.moveCursorToEnd(quantity);
            // The hint pops up only when the default pay selection is online.
            Pair<Boolean, View> pair = buildPayTypeViews(false);
            show();
            boolean showHint = pair.first;
            if (showHint) {
                View payTypeView = pair.second;
                // The hint is posted 500 ms after show() rather than shown at once; without a
                // hint, any earlier popup is closed.
                payTypeView.postDelayed(() -> showRefundHint(payTypeView), 500);
            } else {
                dismissPopup();
            }
        }

        /**
         * Prepares a whole-order return with all order lines and a read-only amount.
         */
        public void showOrderReturn(ProductDocEntity productDocEntity) {
            returnInfoText.setVisibility(View.GONE);
            order = productDocEntity;
            productList.clear();
            productList.addAll(productDocEntity.productItems);
            tvTitle.setText(R.string.pos_return_all);
            Pair<Boolean, View> pair = new Pair<>(false, null);
            // Plain orders: the amount is the order total rounded to numDecimal, the quantity row
            // is removed and the second amount row is moved to the top before the pay views are
            // built. Group or coupon orders keep the amounts set in the constructor and show no
            // hint.
            amount.setEnabled(false);
            if (!hasGroup() && !hasDouYinCoupon()) {
                amount.setText("");
                amount.setFilters(EditTextFilters.decimalFilters(99, productDocEntity.numDecimal));
                setAmountText(ToastUtil.formatDecimal(ToastUtil.roundDecimal(productDocEntity.getTotalItemAmount(), productDocEntity.numDecimal), true, false));
                if (quantity_l.getParent() != null)
                    productInfoLayout.removeView(quantity_l);
                View firstChild = productInfoLayout.getChildAt(0);
                if (firstChild != amount2Layout) {
                    if (amount2Layout.getParent() != null)
                        productInfoLayout.removeView(amount2Layout);
                    productInfoLayout.addView(amount2Layout, 0);
                }
                ViewGroup parent = (ViewGroup) quantity_l.getParent();
                if (parent != null) {
                    parent.removeView(quantity_l);
                }

                pair = buildPayTypeViews(true);
            }
            show();
            boolean showHint = pair.first;
            if (showHint) {
                View payTypeView = pair.second;
                payTypeView.postDelayed(() -> showRefundHint(payTypeView), 500);
            } else {
                dismissPopup();
            }
        }

        /**
         * 构建退货时支付方式选择界面
         *
         * @param isReturnAll 是否是全部退货（退订单）
         * @return 默认选中项是否为在线支付，以及该选项视图
         */
        private Pair<Boolean, View> buildPayTypeViews(boolean isReturnAll) {
            // Fills the children of return_type with the allowed refund targets and selects a
            // default. Records with id 0 are skipped. Cash is never taken from the records; it is
            // always inserted first. Every other type is added once through addPayTypeItem.
            ArrayList<PosActivityPayTypeItem> itemList = new ArrayList<>();
            Set<Long> ids = new HashSet<>();
            boolean returnOnline = false;
            String name;
            int positiveCount = 0;//支付多种收款方式
            long specialPayType;
            for (PayTypeRecord item : payTypeItemArrayList) {
                if (item.payTypeID == 0) {
                    continue;
                }
                // returnOnline only tells whether the current record is member pay (10006), so
                // after the loop it reflects the last record processed.
                specialPayType = getPayTypeSpecificValue(item);
                returnOnline = isMemberPayType(item);
                name = getOnlinePayLabel(item.payTypeID);
                if (item.isPositive) {
                    positiveCount++;
                    // When the second or a later positive record is member pay, the list is cut
                    // down to that record and the scan ends. For example, cash then 10006 gives
                    // [cash, 10006] after the cash entry is added.
                    if (positiveCount >= 2 && returnOnline) {
                        itemList.clear();
                        if (returnOnline) {
                            addPayTypeItem(itemList, ids, item, specialPayType, name);
                        }
                        break;
                    }
                }
                // Only cash yields -1 and is left out here. Every other id, including 10006 and
                // 10014, gets 0 or its nSpareField1 and is added.
                if (specialPayType != -1) {
                    addPayTypeItem(itemList, ids, item, specialPayType, name);
                }
            }
            // Cash is placed first with amount 0 and sub-type 0.
            itemList.add(0, new PosActivityPayTypeItem(10001, .0, TransactionDetails.this.getString(R.string.pos_report_transaction_pay_mode_cash), 0));

            int offlineColorIndex = 0;
            int index = 0;
            for (int i = 0; i < return_type.getChildCount(); i++) {
                View payView = return_type.getChildAt(i);
                // For a full return of a combination payment without group, the first view becomes
                // the original-route refund option. Setting returnOnline makes this happen only
                // once, and skipping index++ makes the item list start on the next view. It is
                // skipped whenever returnOnline is already true.
                if (!returnOnline && isReturnAll && isCombinationPaymentPayTypes() && !hasGroup()) {
                    setOriginalRefundType(payView);
                    returnOnline = true;
                    continue;
                }
                // Views beyond the end of the item list are made invisible.
                if (index < itemList.size()) {
                    PosActivityPayTypeItem item = itemList.get(index);
                    payView.setVisibility(View.VISIBLE);
                    payView.setTag(item);
                    TextView name_tv = (TextView) payView.findViewById(R.id.name);
                    name_tv.setText(item.name);
                    TextView icon = (TextView) payView.findViewById(R.id.icon);
                    icon.setText("");
                    switch (item.payTypeID) {
                        case 10001://现金
                            setPayIcon(icon, R.string.iconfont_USD, R.color.cash_pay_default_color, R.color.cash_pay_select_color);
                            break;
                        case 10006://会员支付
                            setPayIcon(icon, R.string.iconfont_member, R.color.member_pay_default_color, R.color.member_pay_select_color);
                            break;
                        case 10007://支付宝
                            setPayIcon(icon, R.string.iconfont_alipay, R.color.ali_pay_default_color, R.color.ali_pay_select_color);
                            break;
                        case 10008:
                            setPayIcon(icon, R.string.iconfont_label, R.color.shop_voucher_pay_default_color, R.color.shop_voucher_pay_select_color);
                            break;
                        case 10009://微信
                            setPayIcon(icon, R.string.iconfont_weChatn, R.color.wechat_pay_default_color, R.color.wechat_pay_select_color);
                            break;
                        case 10010:
                            setPayIcon(icon, R.string.iconfont_meituan, R.color.mt_voucher_pay_default_color, R.color.mt_voucher_pay_select_color);
                            break;
                        case 10011:
                            setPayIcon(icon, R.string.iconfont_public_comment, R.color.dzdp_pay_default_color, R.color.dzdp_pay_select_color);
                            break;
                        case 10013:
                            // Pay type 10013 has no icon font: it takes the next color from
                            // PayTypeModel and the first letter of its name, or a blank for an
                            // empty name. Each 10013 entry uses up one color index.
                            icon.setTextColor(PayTypeModel.getColor(offlineColorIndex));
                            icon.setTag(R.id.pay_default_color, PayTypeModel.getColor(offlineColorIndex++));
                            icon.setTag(R.id.pay_select_color, getPayColor(R.color.other_pay_select_color));
                            icon.setText(item.name.isEmpty() ? " " : String.valueOf(item.name.charAt(0)));
                            break;
                        case 10014:
                            setPayIcon(icon, R.string.iconfont_group_buy, R.color.mt_group_buy_pay_default_color, R.color.mt_group_buy_pay_select_color);
                            break;
                        case 10022:
                            setPayIcon(icon, R.string.iconfont_sweep_code, R.color.scan_code_pay_default_color, R.color.scan_code_pay_select_color);
                            break;
                        case 10023://银联
                            setPayIcon(icon, R.string.iconfont_bank_card, R.color.union_pay_default_color, R.color.union_pay_select_color);
                            break;
                        case 10029://农行支付
                            setPayIcon(icon, R.string.iconfont_nong_hang, R.color.nonghang_pay_default_color, R.color.nonghang_pay_select_color);
                            break;
                        case 10031:
                            setPayIcon(icon, R.string.iconfont_e_cny, R.color.ecny_pay_default_color, R.color.ecny_pay_select_color);
                            break;
                    }
                    // With several pay types in the order, online entries stay in the list but
                    // their views are hidden.
                    if (TransactionDetails.this.isMultiplePayTypes()) {
                        boolean onlinePayItem = isOnlinePayItem(item);
                        payView.setVisibility(onlinePayItem ? View.INVISIBLE : View.VISIBLE);
                    }
                } else {
                    payView.setVisibility(View.INVISIBLE);
                }
                index++;
            }
            boolean needHint = false;
            View view;
            // With exactly one positive payment and two entries (cash plus that payment), the
            // payment's view at index 1 is selected; in every other case the first view is. For
            // example, a single 10009 payment gives [cash, 10009], selects 10009 and asks for the
            // hint if it is online.
            if (positiveCount == 1 && itemList.size() == 2) {
                needHint = isOnlinePayItem(itemList.get(1));
                view = return_type.getChildAt(1);
                setSelected(return_type.getChildAt(1));
            } else {
                needHint = isOnlinePayItem(itemList.get(0));
                view = return_type.getChildAt(0);
                setSelected(return_type.getChildAt(0));
            }
            return new Pair<>(needHint, view);
        }

        /**
         * Resolves the color through the current skin.
         */
        private int getPayColor(int color) {
            return SkinHelper.getSkinColor(TransactionDetails.this.getApplicationContext(), color);
        }

        /**
         * Stores the icon glyph plus the default and selected colors as view tags; setSelected
         * reads the colors back.
         */
        private void setPayIcon(TextView icon, int textRes, int defaultColorRes, int checkedColorRes) {
            icon.setTypeface(RootApplication.getIconFont());
            icon.setText(textRes);
            icon.setTag(R.id.pay_default_color, getPayColor(defaultColorRes));
            icon.setTag(R.id.pay_select_color, getPayColor(checkedColorRes));
        }

        /**
         * Cancelling drops the pending settlement task, so submitReturnByAmount can create a new
         * one.
         */
        @Override
        public void cancel() {
            super.cancel();
            settlementTask = null;
        }

        /**
         * Showing this dialog hides the activity's waiting dialog that came before it.
         */
        @Override
        public void show() {
            super.show();
            TransactionDetails.this.showWaitingDialog(false);
        }

        /**
         * Runs settlementTask on the io scheduler, so the task must be set first, as
         * submitReturnByAmount does.
         */
        final void submitSettlement() {
            TransactionDetails.this.showWaitingDialog(true);
            io.reactivex.schedulers.Schedulers.io().scheduleDirect(settlementTask);
        }

        /**
         * 条件：是否是团购支付类型或抖音团购券支付 （hasGroup() || hasDouYinCoupon()）
         * <p>
         * 是 - 团购支付项
         * 否 - 选择的支付类型
         */
        @Nullable
        private PosActivityPayTypeItem getSelectedPayTypeItem(double amount) {
            // For group or coupon orders, the first 10014 or 10038 record is returned with the
            // requested amount. If there is none and the dialog was built in the group layout, the
            // first pay record is used instead.
            if (hasGroup() || hasDouYinCoupon()) {
                for (PayTypeRecord payTypeRecord : payTypeItemArrayList) {
                    if (payTypeRecord.payTypeID == 10014 || payTypeRecord.payTypeID == 10038) {
                        return new PosActivityPayTypeItem(payTypeRecord.payTypeID, amount,
                                payTypeRecord.name, 0);
                    }
                }
                // Coupon goods sell at 0, so such an order may be paid otherwise; this layout has no pay type choice.
                if (return_type == null && !payTypeItemArrayList.isEmpty()) {
                    return new PosActivityPayTypeItem(payTypeItemArrayList.get(0), amount);
                }
            }
            // Otherwise the selected child of return_type supplies a copy carrying the given
            // amount. No selection gives null, which callers report as no pay type chosen.
            PosActivityPayTypeItem item = null;
            for (int i = 0; i < return_type.getChildCount(); i++) {
                View payView = return_type.getChildAt(i);
                if (payView.isSelected()) {
                    item = (PosActivityPayTypeItem) payView.getTag();
                    break;
                }
            }
            if (item != null) {
                return new PosActivityPayTypeItem(item, amount);
            } else {
                return null;
            }
        }

        /**
         * 支付类型 - 原路退回
         */
        private static final int RETURN_TO_THE_ORIGINAL_PAYMENT = 100;

        /**
         * 设置「原路退回」选项
         *
         * @param payView
         */
        private void setOriginalRefundType(View payView) {

            // This pseudo pay type carries the value currently in the amount field; for a full
            // return, showOrderReturn has already set it to the order total.
            PosActivityPayTypeItem curPayType = new PosActivityPayTypeItem(
                    RETURN_TO_THE_ORIGINAL_PAYMENT, StringUtils.INSTANCE.parseDouble(amount.getText().toString()), "原路退回", 0);

            payView.setVisibility(View.VISIBLE);
            payView.setTag(curPayType);
            TextView name_tv = (TextView) payView.findViewById(R.id.name);
            name_tv.setText(curPayType.name);
            TextView icon = (TextView) payView.findViewById(R.id.icon);
            icon.setText("");
            setPayIcon(icon, R.string.iconfont_cancel_order, R.color.union_pay_default_color, R.color.union_pay_select_color);
        }

        /**
         * 取得在线支付名称
         *
         * @param payTypeId
         */
        private String getOnlinePayLabel(int payTypeId) {
            // Only 10007 and 10009 get a localized label; null for any other id makes
            // addPayTypeItem keep the record's own name.
            String name = null;
            if (payTypeId == 10007) {//支付宝
                name = TransactionDetails.this.getString(R.string.pos_pay_type_alipay);
            } else if (payTypeId == 10009) {//微信
                name = TransactionDetails.this.getString(R.string.pos_paytype_wechat);
            }
            return name;
        }

        /**
         * Marks only the given view as selected and recolors every icon from its tags. A view
         * without color tags fails on unboxing; the exception is printed and that icon keeps its
         * color.
         */
        final void setSelected(View view) {
            for (int i = 0; i < return_type.getChildCount(); i++) {
                View payView = return_type.getChildAt(i);
                boolean selected = payView == view;
                payView.setSelected(selected);

                try {
                    TextView icon = (TextView) payView.findViewById(R.id.icon);
                    if (selected) {
                        int tag = (Integer) icon.getTag(R.id.pay_select_color);
                        icon.setTextColor(tag);
                    } else {
                        int tag = (Integer) icon.getTag(R.id.pay_default_color);
                        icon.setTextColor(tag);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        /**
         * Detaches a view only if it is attached, so it can be called again on a row already
         * removed.
         */
        private void removeChild(View view) {
            ViewParent group = view.getParent();
            if (group != null) {
                ((ViewGroup) group).removeView(view);
            }
        }

        /**
         * 获取支付类型的细分标识，现金返回 -1
         *
         * @param payTypeRecord
         * @return
         */
        private long getPayTypeSpecificValue(PayTypeRecord payTypeRecord) {
            // For example, 10009 with nSpareField1 6 gives 6, and 10006 gives 0.
            long specialPayType = 0;
            switch (payTypeRecord.payTypeID) {
                case 10001:
                    specialPayType = -1;
                    break;
                case 10007:
                case 10009:
                case 10013:
                case 10022:
                case 10023:
                case 10031:
                    specialPayType = payTypeRecord.nSpareField1;
                    break;
            }
            return specialPayType;
        }

        /**
         * 是否是会员支付类型
         *
         * @param item
         * @return
         */
        private boolean isMemberPayType(PayTypeRecord item) {
            return item.payTypeID == 10006;
        }

        /**
         * A null order means showItemReturn did the last setup.
         */
        final boolean isItemReturn() {
            return order == null;
        }

        /**
         * 退货
         */
        private void doReturn(final PosActivityPayTypeItem payTypeItem, double amount, final boolean isUseOnline, final boolean isOnline) {

            // Starts an online refund. An existing return order (state not -100) is reused unless
            // isUseOnline is set; in that case, or when no return order exists, a new number is
            // generated.
            isPaySuccess = false;
            ReturnOrderInfoEntity returnOrderInfoEntity = ReturnHelper.INSTANCE.queryReturnOrderStatus(mOrderNo, StringUtils.parseLong(mOrderTime));
            if (returnOrderInfoEntity.getOrderState() != -100 && !isUseOnline) {
                refundOrderNo = returnOrderInfoEntity.getOrderNo();
            } else {
                refundOrderNo = ToastUtil.generateOrderNo(false, new Date());
            }
            TransactionDetails.this.returnOrderInfoEntity = returnOrderInfoEntity;
            // The return order's number goes on TimeIntervalSingle's ignore list, which onDestroy
            // clears.
            TimeIntervalSingle.INSTANCE.addIgnoreReturnOrderNo(TransactionDetails.this.returnOrderInfoEntity.getOrderNo());

            PaymentRecord paymentRecord = buildReturnTask(isUseOnline, refundOrderNo, isOnline);
            // A null record means buildReturnProducts rejected the input; nothing is sent and
            // isRepeat is left unchanged.
            if (paymentRecord == null) {
                return;
            }

            ReturnHelper returnHelper = ReturnHelper.INSTANCE;
            // The again-pay flag is set only for a refund without isUseOnline against an existing
            // return order.
            boolean isReturnOrderInfoAgainPay = false;
            if (!isUseOnline) {
                ReturnOrderInfoEntity currentReturnOrderInfo = TransactionDetails.this.returnOrderInfoEntity;
                if (currentReturnOrderInfo != null && currentReturnOrderInfo.getOrderState() != -100) {
                    isReturnOrderInfoAgainPay = true;
                }
            }
            // isRepeat is set after the request is handed off, which blocks another returnGoods
            // until it is cleared, as onDeleteSuc does.
            returnHelper.refundOnlinePay(paymentRecord, isReturnOrderInfoAgainPay, new RefundPayCallback(this, isOnline, payTypeItem));
            isRepeat = true;
        }

        /**
         * 生成退款记录
         *
         * @param isUseOnline
         * @param refundNo
         * @param isOnline
         * @return
         */
        private PaymentRecord buildReturnTask(boolean isUseOnline, final String refundNo, boolean isOnline) {
            // Builds the payment record for doReturn. Item refunds (isUseOnline) price the chosen
            // lines through buildReturnProducts and settle against the selected pay type; other
            // refunds build a return detail for the whole order.
            PaymentRecord task;
            if (isUseOnline) {
                // pair.first is the refund total as a Double and pair.second is the product list;
                // null means the input was rejected.
                Pair pair = ReturnHelper.INSTANCE.buildReturnProducts(productList, isItemReturn(), quantity.getText().toString());
                if (pair == null) {
                    return null;
                }
                PosActivityPayTypeItem tempPayTypeItem = getSelectedPayTypeItem((Double) pair.first);

                PosActivitySettementEntity entity = ReturnHelper.INSTANCE.buildSettlementEntity(
                        productDocEntity, bpartnerDocEntity,
                        returnedInfoEntity, (ArrayList) pair.second, ((Double) pair.first).doubleValue(), tempPayTypeItem);

                task = ReturnHelper.INSTANCE.buildSettlementTempEntity(refundNo, entity, tempPayTypeItem);
            } else {
                PosActivityPayTypeItem payTypeItem = null;
                PosActivityPayTypeItem onLinePayType = null;
                // With isOnline, the first online pay record serves as both the online type and
                // the refund type.
                if (isOnline) {
                    for (PayTypeRecord payTypeRecord : payTypeItemArrayList) {
                        if (isOnlinePayItem(payTypeRecord)) {
                            onLinePayType = new PosActivityPayTypeItem(payTypeRecord, payTypeRecord.amount);
                            payTypeItem = new PosActivityPayTypeItem(payTypeRecord, payTypeRecord.amount);
                            break;
                        }
                    }
                } else {
                    // Otherwise the selected pay type is used. If it equals the first pay record
                    // and the order has a single pay type, no online type is passed.
                    onLinePayType = getSelectedPayTypeItem(productDocEntity.getTotalItemAmount());
                    payTypeItem = onLinePayType;
                    if (payTypeItemArrayList.get(0).equals(onLinePayType) && !isMultiplePayTypes()) {
                        onLinePayType = null;
                    }
                }
                // Return type is 5 for member pay (10006) and 2 for everything else, the same
                // split returnFullOrder uses.
                int returnType = isMemberPayItem(payTypeItem) ? 5 : 2;

                ReturnOrderDetailEntity returnOrderDetailEntity =
                        new ReturnOrderDetailEntity(false, onLinePayType,
                                payTypeItem, returnType, payTypeItem.payTypeID,
                                mOrderNo, refundNo, productDocEntity, isUseOnlineMember(),
                                mOrderTime, isUserCashReturn, bpartnerDocEntity, isOnline);

                task = ReturnHelper.INSTANCE.buildReturnTempEntity(refundNo, returnOrderDetailEntity, payTypeItem);
            }
            return task;
        }

        private void returnFullOrder() {
            // RESULT_OK is set before any check, so a caller of startForResult receives it even
            // when no pay type is selected.
            TransactionDetails.this.setResult(RESULT_OK);
            PosActivityPayTypeItem payTypeItem = getSelectedPayTypeItem(productDocEntity.getTotalItemAmount());
            if (payTypeItem == null) {
                ToastUtil.showToastRes(R.string.pos_no_select_paytype);
                return;
            }
            // Choosing the original route looks up the first online record of the order. The cash
            // flag then follows that record's id when one is found, otherwise the selected id.
            boolean isCombinationPayType = payTypeItem.payTypeID == RETURN_TO_THE_ORIGINAL_PAYMENT;
            // 组合支付中的在线支付类型
            PosActivityPayTypeItem combinationOnlinePayType = null;
            if (isCombinationPayType) {
                for (PayTypeRecord payTypeRecord : payTypeItemArrayList) {
                    if (isOnlinePayItem(payTypeRecord)) {
                        combinationOnlinePayType = payTypeRecord;
                        break;
                    }
                }
            }
            int curPayType = combinationOnlinePayType != null ? combinationOnlinePayType.payTypeID : payTypeItem.payTypeID;
            isUserCashReturn = curPayType == 10001;
            // Group and coupon orders refund their online payment first if they have one;
            // otherwise they revoke the group coupons or the certificates. Neither case reaches
            // the branches below.
            if (hasGroup()) {
                PosActivityPayTypeItem onLinePayType = null;
                for (PayTypeRecord payTypeRecord : payTypeItemArrayList) {
                    if (isOnlinePayItem(payTypeRecord)) {
                        onLinePayType = payTypeRecord;
                        break;
                    }
                }
                if (onLinePayType != null) {//存在在线支付
                    isRepeat = true;
                    TransactionDetails.this.showWaitingDialog(true);
                    doReturn(new PosActivityPayTypeItem(onLinePayType, onLinePayType.amount), onLinePayType.amount, false, true);
                } else {
                    revokeGroup();
                    isRepeat = true;
                }
                return;
            } else if (hasDouYinCoupon()) {
                PosActivityPayTypeItem onLinePayType = null;
                for (PayTypeRecord payTypeRecord : payTypeItemArrayList) {
                    if (isOnlinePayItem(payTypeRecord)) {
                        onLinePayType = payTypeRecord;
                        break;
                    }
                }
                if (onLinePayType != null) {//存在在线支付
                    isRepeat = true;
                    TransactionDetails.this.showWaitingDialog(true);
                    doReturn(new PosActivityPayTypeItem(onLinePayType, onLinePayType.amount), onLinePayType.amount, false, true);
                } else {
                    revokeDouYinCoupon();
                    isRepeat = true;
                }
                return;
            }
            // The original route without an online record returns every pay record with its own
            // amount, using type 5 when any record is member pay. With an online record, the
            // refund goes online for the order total.
            if (isCombinationPayType) {
                if (combinationOnlinePayType == null) {
                    isRepeat = true;
                    TransactionDetails.this.showWaitingDialog(true);

                    final ArrayList<PosActivityPayTypeItem> items = new ArrayList<>();
                    boolean hasMemberPayType = false;
                    for (PayTypeRecord payTypeRecord : payTypeItemArrayList) {
                        if (!hasMemberPayType) {
                            hasMemberPayType = payTypeRecord.payTypeID == 10006;
                        }
                        items.add(new PosActivityPayTypeItem(payTypeRecord, payTypeRecord.amount));
                    }
                    returnFull(false, items, hasMemberPayType ? 5 : 2, null);

                } else {
                    TransactionDetails.this.showWaitingDialog(true);
                    doReturn(new PosActivityPayTypeItem(combinationOnlinePayType, combinationOnlinePayType.amount), productDocEntity.getTotalItemAmount(), false, true);
                }
            } else if (isOnlinePayItem(payTypeItem)) {
                // A selected online pay type refunds the order total through doReturn, which sets
                // isRepeat itself.
                TransactionDetails.this.showWaitingDialog(true);
                doReturn(payTypeItem, productDocEntity.getTotalItemAmount(), false, false);
            } else {//离线支付
                // Offline pay types return locally with type 5 for member pay and 2 otherwise.
                isRepeat = true;
                TransactionDetails.this.showWaitingDialog(true);
                boolean isMemberPayType = isMemberPayItem(payTypeItem);
                int fullReturnPayType = isMemberPayType ? 5 : 2;
                returnFull(payTypeItem, fullReturnPayType);
            }
        }

        final void showRefundHint(View view) {
            // Shows the original-account refund hint above view, offset by 50 dp and 10 dp. Any
            // earlier popup is closed first, so only one hint exists at a time.
            String label = TransactionDetails.this.getString(R.string.refund_to_the_original_payment_account);
            int textColor = ContextCompat.getColor(TransactionDetails.this, R.color.sealdata_mid);
            Spanned span = HtmlFormatter.format("%s", new String[]{label}, new HtmlFormatter.ColorSpan[]{HtmlFormatter.ColorSpan.withColor(textColor)});
            dismissPopup();
            popup = new HintPopup(TransactionDetails.this, span, 50, 250, R.drawable.hint_popup_backgroundbottom, true, false);
            popup.setOutsideTouchable(false);
            popup.setFocusable(false);
            popup.setTextColor(TransactionDetails.this.getResources().getColor(R.color.sealdata_mid));
            popup.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, DeviceUtil.INSTANCE.dpToPx(TransactionDetails.this, 50.0F), DeviceUtil.INSTANCE.dpToPx(TransactionDetails.this, 10.0F));
            popup.setOnDismissListener(() -> {

            });
        }

        final void dismissPopup() {
            if (popup != null) {
                popup.dismiss();
            }
        }

        /**
         * 明细退货
         */
        private void returnSingleItemCash() {
            // Item return: offline pay types go to submitReturnByAmount. Online ones need a
            // non-zero quantity and refund the amount typed into the amount field.
            PosActivityPayTypeItem payTypeItem = getSelectedPayTypeItem(productDocEntity.getTotalItemAmount());
            boolean isOnlinePay = isOnlinePayItem(payTypeItem);

            if (!isOnlinePay) {
                TransactionDetails.this.showWaitingDialog(true);
                submitReturnByAmount();
            } else {

                TransactionDetails.this.showWaitingDialog(true);
                String quantityStr = quantity.getText().toString();
                if (StringUtils.isNull(quantityStr)
                        || StringUtils.INSTANCE.parseDouble(quantityStr) == 0) {
                    ToastUtils.INSTANCE.showStringRes(R.string.sc_qtyinfo);
                    TransactionDetails.this.showWaitingDialog(false);
                    return;
                }
                double amount = ToastUtil.toDouble(this.amount.getText());
                doReturn(payTypeItem, amount, true, false);
            }
        }

        /**
         * 判断支付类型是否是会员支付
         *
         * @param payTypeItem
         * @return
         */
        private boolean isMemberPayItem(PosActivityPayTypeItem payTypeItem) {
            return payTypeItem.payTypeID == 10006;
        }

        /**
         * 判断是否为第三方在线支付
         *
         * @param payTypeItem
         * @return
         */
        boolean isOnlinePayItem(PosActivityPayTypeItem payTypeItem) {
            return PayTypeSpecific.isValidPayTypeCode(payTypeItem.payTypeID) && PayTypeSpecific.isQrOrBarcodeType(payTypeItem.nSpareField1);
        }

        /**
         * 按商品金额退货
         */
        private void returnByItem() {
            // Full return for orders that returnGoods does not send to returnFullOrder: offline
            // pay types use submitReturnByAmount, and online ones refund the order total.
            PosActivityPayTypeItem payTypeItem = getSelectedPayTypeItem(productDocEntity.getTotalItemAmount());
            if (!isOnlinePayItem(payTypeItem)) {//不包含在线支付方式，离线退货
                submitReturnByAmount();
            } else {//在线退货
                TransactionDetails.this.showWaitingDialog(true);
                double amount = productDocEntity.getTotalItemAmount();
                doReturn(payTypeItem, amount, true, false);
            }
        }

        /**
         * 退货
         */
        final synchronized void returnGoods() {
            // Entry from the confirm button. synchronized together with isRepeat blocks a second
            // submission while one is in progress. Item returns, orders that
            // isNegativeQuantityZero accepts and all other full returns take three different
            // paths.
            if (isRepeat) {
                ToastUtil.showToastRes(R.string.pos_return_goods);
                return;
            }
            AppLogger.INSTANCE.debugMessage("repeat return goods=" + isRepeat);
            if (isItemReturn()) {
                returnSingleItemCash();
            } else if (productDocEntity.isNegativeQuantityZero()) {
                returnFullOrder();
            } else {
                returnByItem();
            }
        }

        void submitReturnByAmount() {
            // Builds and runs a local return settlement. An empty or zero quantity stops early,
            // and so does a pending settlementTask, so at most one task exists at a time.
            String quantityStr = quantity.getText().toString();
            if (StringUtils.isNull(quantityStr)
                    || StringUtils.INSTANCE.parseDouble(quantityStr) == 0) {
                ToastUtils.INSTANCE.showStringRes(R.string.sc_qtyinfo);
                TransactionDetails.this.showWaitingDialog(false);
                return;
            }

            TransactionDetails.this.showWaitingDialog(true);

            if (settlementTask != null) {
                TransactionDetails.this.showWaitingDialog(false);
                return;
            }

            // Online-member stores need network and a loaded member; if either is missing, the
            // return stops.
            if (isUseOnlineMember()) {
                if (!NetworkUtil.isNetworkAvailable(TransactionDetails.this)) {
                    noNetworkOnUseChainMember();
                    TransactionDetails.this.showWaitingDialog(false);
                    return;
                } else if (bpartnerDocEntity == null) {
                    ToastUtil.showToastRes(R.string.pos_return_chain_get_fail);
                    TransactionDetails.this.showWaitingDialog(false);
                    return;
                }
            }

            ArrayList<PosActivityProductEntity> productEntities = new ArrayList<>();
            double amountItem = 0;//总金额

            // The attribute price rule setting is read once and applied to every product entity.
            AttributePriceRuleSetting attributePriceRuleSetting = new AttributePriceRuleFactory()
                    .createHolder(new AttributePriceRuleFactory.RuleFactoryKey())
                    .getSetting();

            for (ProductDocEntity.ProductDocItemEntity doc : productList) {
                // Only lines of transac type 100001 are returned; all other lines are skipped.
                if (doc.productTransacType != 100001) {
                    continue;
                }

                // A typed return total overrides the unit price: a total of "30" with a quantity
                // of "3" gives a price of 10.
                if (doc.getReturnProductTotalAmount() != null) {
                    double tempQuantity = ToastUtil.toDouble(quantityStr);
                    doc.setPrice(com.ixsalia.util.StringUtils.parseDouble(doc.getReturnProductTotalAmount()) / tempQuantity);
                }

                PosActivityProductEntity entity = new PosActivityProductEntity(doc, attributePriceRuleSetting, true);
                // Full return: lines with nothing left are skipped, and the rest return their
                // remaining quantity. Item return: the stock price becomes a per-unit value and
                // the sales volume is the typed quantity; a zero quantity stops with a toast.
                if (!isItemReturn()) {//整单退货
                    if (ToastUtil.isZero(doc.quantity)) {//已经全部退完
                        continue;
                    }
                    entity.setSalesVolumes(doc.quantity);//设置剩余的数量
                } else {
                    double tempQuantity = ToastUtil.toDouble(quantity.getText());
                    if (tempQuantity == 0) {
                        ToastUtil.showToastRes(R.string.pos_return_noquantity);
                        return;
                    }
                    // For example, a stock price of 20 over an original quantity of 4 becomes 5
                    // per unit.
                    entity.setStockPrice(entity.getStockPrice() / doc.quantityOfOriginal);
                    entity.setSalesVolumes(tempQuantity);
                }
                entity.calculationValueAmount();
                // The total adds the typed return total when present, otherwise the entity's
                // tax-inclusive amount with add-ons.
                amountItem += doc.getReturnProductTotalAmount() != null ? com.ixsalia.util.StringUtils.parseDouble(doc.getReturnProductTotalAmount()) : entity.getAmountContainTaxOfAddPrice();

                entity.itemNo = doc.itemNo;
                productEntities.add(entity);
            }
            // The settlement is a return of type 2 with a new order number, no promotions and the
            // current time. It carries the original order's table, guide and remark, source,
            // headcount, title, service charge and number.
            PosActivitySettementEntity postData = new PosActivitySettementEntity(false, productEntities, amountItem);
            postData.returnType = 2;
            postData.orderNo = ToastUtil.generateOrderNo(false, new Date());
            postData.vipEntity = bpartnerDocEntity;
            postData.promotionEntities = new ArrayList<>();
            postData.tableNumbers = productDocEntity.tableNumber;
            postData.setDateTime(System.currentTimeMillis());
            postData.returnedInfoEntity = returnedInfoEntity;
            postData.guiderUser = Pair.create(productDocEntity.memberId + "", productDocEntity.orderRemark);
            postData.orderSource = productDocEntity.orderSource;
            postData.billNumber = BillNumberGenerator.getBillNumber();//流水号
            postData.actualPerson = productDocEntity.actualPerson;
            postData.orderTitleName = productDocEntity.openTableName;//订单标题
            postData.setAmountServiceCharge(productDocEntity.serviceCharge);//服务费
            postData.associatedReceiptNo = productDocEntity.orderNo;//关联原订单号
            // The pay type gets the summed amount; if none is selected, the return ends.
            PosActivityPayTypeItem payTypeItem = getSelectedPayTypeItem(amountItem);
            if (payTypeItem == null) {
                ToastUtil.showToast("异常，没有选中支付方式");
                TransactionDetails.this.showWaitingDialog(false);
                return;
            } else {
                postData.payTypeList.add(payTypeItem);
            }
            postData.receivedAmount = amountItem;

            // Second guard against a task that appeared while this method ran.
            if (settlementTask != null) {
                TransactionDetails.this.showWaitingDialog(false);
                return;
            }
            // The member's gift amount in use is reset to 0 before settling.
            if (postData.vipEntity != null) {
                postData.vipEntity.nowUseGiftAmount = 0d;
            }
            // PosSettlementCallback handles the outcome; cancel() clears the task.
            settlementTask = new PosSettlementTask(TransactionDetails.this, postData, true, new PosSettlementCallback(this));
            submitSettlement();
        }

        final void showSettlementDialog(Context context) {
            // Creates the password dialog once, wired to ReturnSuccessCallback, and shows it only
            // while it is hidden.
            if (TransactionDetails.this.dialog == null) {
                TransactionDetails.this.dialog = new PasswordVerifyDialog(context, new ReturnSuccessCallback(this));
            }
            if (!TransactionDetails.this.dialog.isShowing()) {
                TransactionDetails.this.dialog.show();
            }
        }

        final void saveReturnedInfo() {
            // Same pattern: create once, then show only while hidden.
            if (TransactionDetails.this.infoDialog == null) {
                TransactionDetails.this.infoDialog = new ReturnedInfoDialog(TransactionDetails.this, new ReturnedInfoCallback(this));
            }
            if (!TransactionDetails.this.infoDialog.isShowing()) {
                TransactionDetails.this.infoDialog.show();
            }
        }

        final ConfirmDialog getSuccessDialog() {
            getSelectedPayTypeItem(productDocEntity.getTotalItemAmount());
            // Built once with a paid button and a failed button; later calls return the same
            // dialog.
            if (successDialog == null) {
                successDialog = new ConfirmDialog(TransactionDetails.this, new ConfirmReturnDialogListener(this));
                successDialog.setLeftButtonText(TransactionDetails.this.getString(R.string.paid_success));
                successDialog.setRightButtonText(TransactionDetails.this.getString(R.string.pos_activity_settlement_dialog_load_fail));
                successDialog.setMessage(TransactionDetails.this.getString(R.string.dialog_pay_return_confirm_message));
            }
            return successDialog;
        }

        private void addPayTypeItem(ArrayList<PosActivityPayTypeItem> itemList, Set<Long> ids, PayTypeRecord item, long specialPayType, String name) {
            long id;
            PosActivityPayTypeItem curPayType;

            // Entries are de-duplicated by id: for 10013 the id is the sub-type, for every other
            // type it is the pay type id. For example, two 10009 records give one entry, while two
            // 10013 records with sub-types 3 and 4 give two.
            id = item.payTypeID == 10013 ? specialPayType : item.payTypeID;
            if (ids.contains(id)) return;
            ids.add(id);

            curPayType = new PosActivityPayTypeItem(item.payTypeID, .0,
                    name == null ? item.name : name, specialPayType);
            itemList.add(curPayType);
        }
    }
}
