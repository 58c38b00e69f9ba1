/*
 * Adapts the member SDK's scan-pay contract to a pay dialog by building one of two dialog types,
 * feeding it a view model converted from the SDK's PayType, and relaying the dialog's PayCallback
 * events back to the inherited SDK callback. The dialog reports progress through PayCallback
 * methods, which turn view models back into MemberOnlinePayTypeTO objects or pass inherited
 * amount, pay type and pre-pay values to mCallBack. When a result is unknown, a modal dialog lets
 * the cashier settle the payment by hand as failed or succeeded. Registration with the SDK goes
 * through the static inject method.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.component.erppay.pay.bean.PayType;
import com.sankuai.erp.member.sdk.MemberScanPayer;
import com.sankuai.erp.member.sdk.callback.IMemberOLPayResultCallBack;
import com.sankuai.erp.member.sdk.data.bean.MemberOnlinePayTypeTO;
import com.sankuai.erp.member.sdk.export.IMemberSDKService;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.member.MemberServiceLoader;
import com.sankuai.erp.retail.business.ui.dialog.member.MemberImportNavigator;
import com.sankuai.erp.retail.business.viewmodel.PayItemViewModel;

/**
 * Scan-pay implementation for the member SDK: shows the pay dialog and forwards its results to the SDK callback.
 */
public class MemberPayDialogProxy extends MemberScanPayer implements PayCallback {

    /**
     * Chosen once in the constructor and used by every later call, so a proxy keeps one dialog
     * type for its whole life.
     */
    private MemberImportNavigator mPayDialog;
    /**
     * The proxy passes itself as the dialog's PayCallback, so dialog events come back to the
     * override methods below.
     */
    public MemberPayDialogProxy(Activity activity, IMemberOLPayResultCallBack callBack) {
        super(activity, callBack);
        if (shouldMergeWxAndAliPay()) {
            mPayDialog = new MemberPayCodeDialog(activity, this);
        } else {
            mPayDialog = new SeparatePayDialog(activity, this);
        }
    }

    /**
     * With no member service loaded this returns true, so the merged code dialog is the default
     * and SeparatePayDialog is used only when the service explicitly says no.
     */
    private boolean shouldMergeWxAndAliPay() {
        IMemberSDKService service = MemberServiceLoader.loadService();
        if (service != null) {
            return service.shouldMergeWXAndAliPay();
        }
        return true;
    }

    /**
     * Registers the class rather than an instance with the SDK's injection factory.
     */
    public static void inject() {
        com.sankuai.erp.member.sdk.MemberPayInjectFactory.injectScanPayClass(MemberPayDialogProxy.class);
    }

    @Override
    public void setFragmentManager(FragmentManager fragmentManager) {
        mPayDialog.attach(fragmentManager);
    }

    @Override
    public void show() {
        mPayDialog.show();
    }

    @Override
    public void setData(final PayType payType, final long dueCharges, final String scancodePayContent) {
        // The converted model carries only type, cash flag, name, online flag and icon; amount and
        // hint are added here before it is bound to the dialog.
        PayItemViewModel viewModel = convertPayTypeToPayTypeViewModel(payType);
        viewModel.setAmount(dueCharges);
        viewModel.setHint(scancodePayContent);
        mPayDialog.bindViewModel(viewModel);
    }

    @Override
    public void paySuccess(PayItemViewModel model, String customInfo) {
        // Unlike the other callbacks, this reports the type taken from the dialog's model instead
        // of the inherited mPayTypeId.
        mCallBack.paySuccess(convertPayViewModelTO(model), customInfo, mPayMoney, model.getType(), mMemberBillPrePay);
    }

    @Override
    public void payClose() {}

    @Override
    public void paying(PayItemViewModel model, String customInfo) {}

    @Override
    public void payTradeCreated(PayItemViewModel model, String customInfo) {
        // Trade creation, not the dialog's paying event, is what tells the SDK the payment is in
        // progress.
        mCallBack.paying(convertPayViewModelTO(model), customInfo, mPayMoney, mPayTypeId, mMemberBillPrePay);
    }

    @Override
    public void showRetry(PayItemViewModel model) {
        // The key comes from this proxy and is passed to both listeners, so both click reports use
        // the same page key.
        String pageKey =  AppUtil.generatePageInfoKey(this);
        // The dialog cannot be cancelled or dismissed by an outside touch, so it closes only
        // through one of the two buttons: the left one means the payment failed, the right one
        // that it succeeded.
        BusinessDialog.create(1)
                .setContentResId(R.string.business_member_pay_result_no_response)
                .setLeftText(AppUtils.getString2(R.string.business_pay_failed))
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setLeftListener(new PayRetryCancelListener(pageKey))
                .setRightText(AppUtils.getString2(R.string.business_pay_successed))
                .setRightListener(new PayRetryConfirmListener(this,pageKey)).build(mAct);
    }

    /**
     * Static and holding only the key, because the cancel path never needs the proxy.
     */
    private static class PayRetryCancelListener implements DialogInterface.OnClickListener {
        String key;

        private PayRetryCancelListener(String key) {
            this.key = key;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            onRetryCancelClick(key, dialog, which);
        }
    }

    /**
     * Keeps a proxy reference so that a confirm click can reach the inherited callback and payment
     * values.
     */
    private static class PayRetryConfirmListener implements DialogInterface.OnClickListener {
        String key;
        private MemberPayDialogProxy proxy;
        private PayRetryConfirmListener(MemberPayDialogProxy proxy, String key) {
            this.proxy = proxy;
            this.key = key;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            proxy.onRetryConfirmClick(key, dialog, which);
        }
    }

    /**
     * The failed choice only dismisses, shows a toast and reports the click; no result is sent to
     * the SDK callback here.
     */
    static void onRetryCancelClick(String key, DialogInterface dialog, int which) {
        LogUtils.logWarn("MemberSDk", "user click pay failed");
        dialog.dismiss();
        UiUtils.showFormattedToast(R.string.business_member_pay_keep_query);
        StatisticsReporter.reportClick(key,"b_zkdc1r59",null,"c_oyevzdq1");
    }

    /**
     * A confirm click reports a manual success with the same arguments as paySuccessByHuman.
     */
    void onRetryConfirmClick(String key, DialogInterface dialog, int which) {
        LogUtils.logWarn("MemberSDk", "user click pay sucess");
        dialog.dismiss();
        mCallBack.paySuccessByHuman(mPayMoney, mPayTypeId, mMemberBillPrePay);
        StatisticsReporter.reportClick(key,"b_05ti8j5x",null,"c_oyevzdq1");
    }

    @Override
    public void paySuccessByHuman() {
        mCallBack.paySuccessByHuman(mPayMoney, mPayTypeId, mMemberBillPrePay);
    }

    @Override
    public void payFailed(PayItemViewModel model, String errCode) {
        // The model is ignored; only the error code and the pre-pay value reach the SDK.
        mCallBack.payFailed(errCode, mMemberBillPrePay);
    }

    /**
     * Fills the transfer object field by field, reading the model's amount into both the due and
     * the paid fields.
     */
    private MemberOnlinePayTypeTO convertPayViewModelTO(PayItemViewModel viewModel) {
        MemberOnlinePayTypeTO to = new MemberOnlinePayTypeTO();
        to.setDueCharges(viewModel.getAmount());
        to.setEditAble(viewModel.isEditable());
        to.setIconRes(viewModel.getIconRes());
        to.setBillId(viewModel.getBillId());
        to.setManualInputPayCode(viewModel.getPayCode());
        to.setName(viewModel.getName());
        to.setOnline(viewModel.isOnline());
        to.setPayed(viewModel.getAmount());
        to.setPoint(viewModel.getPoint());
        to.setTradeNo(viewModel.getTradeNo());
        return to;
    }

    @Override
    public void payCancel(PayItemViewModel model) {
        // A cancel is reported to the SDK as a failure with a fixed message instead of an error
        // code.
        mCallBack.payFailed("充值取消", mMemberBillPrePay);
    }

    private PayItemViewModel convertPayTypeToPayTypeViewModel(final PayType payType) {
        PayItemViewModel viewModel = new PayItemViewModel();

        viewModel.setType(payType.getPayTypeId());
        // Only pay type id 1 is marked as cash, the same id that gets the cash icon below.
        viewModel.setCash(payType.getPayTypeId() == 1);
        viewModel.setName(payType.getPayTypeName());
        viewModel.setOnline(payType.isOnlinePayType());
        viewModel.setIconRes(getIconResourceByType(payType.getPayTypeId()));
        return viewModel;
    }

    /**
     * For example, ids 8 and 19 share the Alipay drawable and 7 and 18 the WeChat one, while any
     * id not listed falls back to the custom drawable.
     */
    private int getIconResourceByType(int type) {
        switch (type) {
            case 8:
            case 19:
                return R.drawable.business_ic_pay_type_alipay;
            case 7:
            case 18:
                return R.drawable.business_ic_pay_type_wechat;
            case 20:
                return R.drawable.business_ic_pay_type_vip_card;
            case 1:
                return R.drawable.business_ic_pay_type_cash;
            case 2:
                return R.drawable.business_ic_pay_type_card;
            case 26:
                return R.drawable.business_ic_pay_type_qrcode;
            default:
                return R.drawable.business_ic_pay_type_custom;
        }
    }
}
