/*
 * Shows a dialog for recharging a member's stored value and carries out the recharge view model's
 * UI actions through the RechargeHandler callbacks. When the view is created it takes the target
 * member either from LoginMemberService or from the activity-scoped MemberDetailViewModel. It then
 * loads pay types and give rules and binds the pay types into a five-column grid. Depending on the
 * pay type and the result, the view model's actions open a scan payer, a cash payer, the loading
 * dialog or a retry dialog backed by an activity-scoped retry view model. Both a direct payment
 * success and a retry success go through notifyRechargeSuccess, which refreshes the member list,
 * stores the new balance and dismisses the dialog.
 */
package com.sankuai.erp.retail.member.ui.dialog;

import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.sankuai.erp.component.erppay.pay.bean.PayType;
import com.sankuai.erp.member.sdk.LoginMemberService;
import com.sankuai.erp.member.sdk.MemberCashPayer;
import com.sankuai.erp.member.sdk.MemberPayInjectFactory;
import com.sankuai.erp.member.sdk.MemberScanPayer;
import com.sankuai.erp.member.sdk.data.bean.MemberBillPrePay;
import com.sankuai.erp.member.sdk.data.bean.MemberDetail;
import com.sankuai.erp.member.sdk.delegate.LoggerDelegate;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.member.sdk.utils.MemberKeyBoardDetector;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.adapter.MemberPayTypeAdapter;
import com.sankuai.erp.retail.member.databinding.MemberRechargeDialogBinding;
import com.sankuai.erp.retail.member.ui.base.dialog.BaseDialogFragment;
import com.sankuai.erp.retail.member.utils.MemberDialogUtils;
import com.sankuai.erp.retail.member.utils.MemberKeyboardUtil;
import com.sankuai.erp.retail.member.viewmodel.MemberDetailViewModel;
import com.sankuai.erp.retail.member.viewmodel.MemberListViewModel;
import com.sankuai.erp.retail.member.viewmodel.MemberRechargeRetryViewModel;
import com.sankuai.erp.retail.member.viewmodel.MemberRechargeViewModel;
import com.sankuai.erp.retail.mvvm.viewmodel.CallbackViewModelFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 储值弹窗
 */
public class MemberRechargeDialog extends BaseDialogFragment implements MemberRechargeViewModel.RechargeHandler {
    /**
     * When true, the logged-in member from LoginMemberService is recharged and updated; when
     * false, the member comes from MemberDetailViewModel. It is read in onCreateView, so it must
     * be set through setShouldRechargeLoginMember before the view is created.
     */
    public boolean shouldChargeLoginMember = false;
    private static final String STATISTIC_PAGE_CID = "c_oyevzdq1";

    /**
     * Fragment-scoped view model. Its uiActions are executed against this fragment, which is why
     * the dialog implements RechargeHandler.
     */
    private MemberRechargeViewModel mViewModel;

    /**
     * Obtained only when shouldChargeLoginMember is false and null otherwise;
     * notifyRechargeSuccess and buildStatisticParameters both check for null.
     */
    private MemberDetailViewModel mMemberDetailViewModel;
    private MemberRechargeDialogBinding binding;
    /**
     * Created in onCreateView, registered in onActivityCreated and unregistered in onDismiss. Its
     * callback resizes the pay type list as the soft keyboard shows or hides.
     */
    protected MemberKeyBoardDetector detector;
    protected MemberScanPayer mScanDialog;

    /**
     * Created in onCreateView. handleStartPay, handlePaySuccess, handlePayFail and
     * handleOnlinePayFail call it without a null check, so they depend on the view having been
     * created.
     */
    private MemberDataLoadingDialog mLoadingDialog;
    private OnRechargeSuccessCallback mRechargeCallback;
    private String pageInfoKey;
    /**
     * Activity-scoped, so the separately shown retry dialog can share the instance that
     * handleOnlinePayFail fills with the payment context.
     */
    private MemberRechargeRetryViewModel mRetryViewModel;
    /**
     * Keeps the last retry dialog so that a repeated online failure dismisses it before a new one
     * is shown.
     */
    private MemberRechargeRetryDialog payResultDialog;
    /**
     * A successful retry takes the same success path as a direct payment. Refund success and
     * refund failure both just close this dialog, and a failed retry leaves it open.
     */
    private MemberRechargeRetryViewModel.RetryHandler mRetryHandler;

    /**
     * The page key is built once per instance and used by every statistics call except the first
     * one in handleScan, which keys on the view model instead.
     */
    public MemberRechargeDialog() {
        pageInfoKey = MemberAppUtil.generatePageInfoKey(MemberRechargeDialog.this);
        mRetryHandler = new MemberRechargeRetryViewModel.RetryHandler() {
            @Override
            public void retrySuccess(long assets, long points, String tradeNo) {
                notifyRechargeSuccess(assets, points, tradeNo);
                MemberRechargeDialog.this.dismissAllowingStateLoss();
            }

            @Override
            public void refundSuccess() {
                MemberRechargeDialog.this.dismissAllowingStateLoss();
            }

            @Override
            public void refundFailed(String message) {
                MemberRechargeDialog.this.dismissAllowingStateLoss();
            }

            @Override
            public void retryFailed(Throwable t) {
            }
        };

    }

    /**
     * Invoked at the end of notifyRechargeSuccess, after the dialog has been dismissed.
     */
    public void setRechargeCallback(OnRechargeSuccessCallback rechargeCallback) {
        mRechargeCallback = rechargeCallback;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fixes the width at the dp_300 dimension with wrap-content height. The keyboard is then
        // opened on the amount field through a 50 ms post on that view.
        Window window = MemberRechargeDialog.this.getDialog().getWindow();
        if (window != null) {
            window.setLayout(getResources().getDimensionPixelSize(R.dimen.dp_300),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (binding != null) {
            binding.memberRechargeAmount.postDelayed(() -> {
                MemberKeyboardUtil.openKeyboard(getContext(), binding.memberRechargeAmount);
            }, 50);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This relies on detector already existing; onCreateView assigns it earlier in the
        // fragment lifecycle.
        detector.registerFragment(this);
    }

    /**
     * Only takes effect on member selection when called before onCreateView; notifyRechargeSuccess
     * reads the flag again later.
     */
    public void setShouldRechargeLoginMember(boolean shouldChargeLoginMember) {
        this.shouldChargeLoginMember = shouldChargeLoginMember;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // Without an activity the activity-scoped view models can't be obtained, so no view is
        // built.
        if (getActivity() == null) {
            return null;
        }
        mLoadingDialog = new MemberDataLoadingDialog(getContext());
        mLoadingDialog.setCanceledOnTouchOutside(false);
        binding = MemberRechargeDialogBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(this);
        mRetryViewModel = ViewModelProviders.of(getActivity()).get(MemberRechargeRetryViewModel.class);
        mViewModel = ViewModelProviders.of(this).get(MemberRechargeViewModel.class);
        mViewModel.uiActions.observe(this, (e) -> {
            e.exec(this);
        });
        // When no member is logged in, no member data is passed to the view model.
        if (shouldChargeLoginMember) {
            if (LoginMemberService.get().isLogin()) {
                mViewModel.setMemberData(LoginMemberService.get().getLoginMember().number,
                        LoginMemberService.get().getLoginMember().customerId);
            }
        } else {
            mMemberDetailViewModel = ViewModelProviders.of(getActivity(),
                    new CallbackViewModelFactory()).get(MemberDetailViewModel.class);
            // A null memberDetail value is skipped by the check. The catch covers a null LiveData
            // field inside the view model.
            try {
                if (mMemberDetailViewModel.memberDetail.getValue() != null) {
                    mViewModel.setMemberData(mMemberDetailViewModel.memberDetail.getValue().memberNo,
                            mMemberDetailViewModel.memberDetail.getValue().customerId);
                }
            } catch (NullPointerException e) {

            }
        }
        binding.setVm(mViewModel);
        mViewModel.loadPayTypes();
        mViewModel.loadRechargeGiveRules();
        MemberPayTypeAdapter adapter = new MemberPayTypeAdapter(mViewModel);
        binding.smsPayList.setAdapter(adapter);
        // Pay types are laid out five per row.
        binding.smsPayList.setLayoutManager(new GridLayoutManager(getContext(), 5));
        mViewModel.mAvailablePayTypes.observe(this, (payTypes -> {
            adapter.setData(payTypes);
        }));
        mViewModel.selectPayType.observe(this, (type) -> {
            adapter.onTypeSelected(type);
        });
        // true means the keyboard is shown: the list's max height shrinks to dp_63, and hiding the
        // keyboard restores dp_120. The context checks make the callback do nothing once the
        // fragment is detached.
        detector = new MemberKeyBoardDetector((result) -> {
            if (result) {
                if (MemberRechargeDialog.this.getContext() == null) {
                    return;
                }
                binding.smsPayList.setMaxHeight(getContext().getResources().getDimensionPixelSize(R.dimen.dp_63));
                binding.smsPayList.requestLayout();
            } else {
                if (MemberRechargeDialog.this.getContext() == null) {
                    return;
                }
                binding.smsPayList.setMaxHeight(getContext().getResources().getDimensionPixelSize(R.dimen.dp_120));
                binding.smsPayList.requestLayout();
            }
        });

        // This second observer on selectPayType writes a click statistic each time a scan pay type
        // becomes the selection.
        mViewModel.selectPayType.observe(this, (type) -> {
            if (isScanPayType()) {
                LoggerDelegate.writeModelClick(pageInfoKey, "b_tiirmrql", buildStatisticParameters(), STATISTIC_PAGE_CID);
            }
        });
        return binding.getRoot();
    }

    /**
     * Returns true only when the selected pay type id is 8 or 7. A missing view model, LiveData or
     * selection all count as not scan.
     */
    private boolean isScanPayType() {
        if (mViewModel == null) {
            return false;
        }
        if (mViewModel.selectPayType == null) {
            return false;
        }
        PayType payType = mViewModel.selectPayType.getValue();
        if (payType == null) {
            return false;
        }
        return payType.getPayTypeId() == 8 || payType.getPayTypeId() == 7;
    }


    /**
     * Adds a "custom" JSON object holding member_id only when member detail is available. In
     * logged-in-member mode mMemberDetailViewModel is null, so the map stays empty. Exceptions are
     * swallowed so that building statistics cannot interrupt the payment flow.
     */
    private Map<String, Object> buildStatisticParameters() {
        Map<String, Object> ret = new HashMap<>();
        try {
            if (mMemberDetailViewModel != null &&
                    mMemberDetailViewModel.memberDetail != null) {
                MemberDetail detail = mMemberDetailViewModel.memberDetail.getValue();
                if (detail != null) {
                    JSONObject custom = new JSONObject();
                    custom.put("member_id", detail.customerId);
                    ret.put("custom", custom);
                }
            }
        } catch (Exception ignore) {
        }
        return ret;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // 注销软键盘监听
        detector.unRegisterFragment(MemberRechargeDialog.this);
    }

    /**
     * The three validation handlers only show a short toast and leave the dialog open so the input
     * can be corrected.
     */
    @Override
    public void handleInvalidInput() {
        MemberAppUtil.shortToast(R.string.member_recharge_limit_toast);
    }

    @Override
    public void handleEmptyPayType() {
        MemberAppUtil.shortToast(R.string.member_recharge_error_empty_pay_type);
    }

    @Override
    public void handleInvalidMember() {
        MemberAppUtil.shortToast(R.string.member_recharge_param_error);
    }

    @Override
    public void handleScan(MemberBillPrePay memberBillPrePay, PayType type, long payMoney) {
        // A null memberBillPrePay makes the toString call throw. The catch absorbs this, so
        // execution still reaches the null check below.
        try {
            LoggerDelegate.d("recharge handleScan memberBillPrePay" + memberBillPrePay.toString() +
                    "  payMoney" + payMoney);
            String pageKey = MemberAppUtil.generatePageInfoKey(mViewModel);
            Map<String, Object> map = new HashMap<>();
            JSONObject custom = new JSONObject();
            custom.put("member_id", mViewModel.memberNo.getValue());
            map.put("custom", custom);
            LoggerDelegate.writeModelClick(pageKey, "b_tiirmrql", map, STATISTIC_PAGE_CID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // The pre-pay bill must exist and the fragment must be attached. Otherwise a prepay error
        // toast is shown and no payer is created.
        if (memberBillPrePay != null && getContext() != null) {
            // The payer is bound to mViewModel, and it is shown inside this fragment's child
            // fragment manager.
            mScanDialog = MemberPayInjectFactory.createInjectPayer(getActivity(), mViewModel);
            if (mScanDialog == null) {
                MemberAppUtil.shortToast(R.string.member_recharge_error_scan);
                return;
            }
            mScanDialog.mPayMoney = payMoney;
            mScanDialog.mPayTypeId = type.getPayTypeId();
            mScanDialog.mMemberBillPrePay = memberBillPrePay;
            mScanDialog.setFragmentManager(getChildFragmentManager());
            mScanDialog.setData(type, payMoney, memberBillPrePay.getBillId());
            mScanDialog.show();

            LoggerDelegate.writeModelClick(pageInfoKey, "b_8eank6k3", buildStatisticParameters(),
                    STATISTIC_PAGE_CID);
        } else {
            MemberAppUtil.shortToast(R.string.member_recharge_error_prepay);
        }
    }

    @Override
    public void handleCancel() {
        // The keyboard is hidden before dismissal so it does not stay open over the screen
        // underneath.
        hideKeyboard();
        MemberRechargeDialog.this.dismissAllowingStateLoss();
    }

    @Override
    public void handleStartPay() {
        // The isShowing check stops repeated start actions from showing the loading dialog twice.
        if (!mLoadingDialog.isShowing()) {
            MemberDialogUtils.showDialogOnActivity(mLoadingDialog);
        }
    }

    @Override
    public void handlePaySuccess(long assets, long points, String tradeNo) {
        LoggerDelegate.d("handlePaySuccess " + assets);
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        MemberAppUtil.shortToast(R.string.member_recharge_success);
        notifyRechargeSuccess(assets, points, tradeNo);
        // This runs after notifyRechargeSuccess has already dismissed the dialog. isScanPayType
        // still reads the retained view model, so the success statistic is still written.
        if (isScanPayType()) {
            LoggerDelegate.writeModelView(pageInfoKey, "b_hn3l5t7e", buildStatisticParameters(),
                    STATISTIC_PAGE_CID);
        }
    }

    /**
     * The order is: refresh the member list, update the balance in the member source this dialog
     * uses, set the global balance with the trade number, dismiss, then call back. For example,
     * assets 5000 and points 120 set the detail assets to 5000 and point to the string "120".
     */
    private void notifyRechargeSuccess(Long assets, long points, String tradeNo) {
        MemberListViewModel memberListViewModel = null;
        FragmentActivity activity = getActivity();
        if (activity != null) {
            memberListViewModel = ViewModelProviders.of(activity,
                    new CallbackViewModelFactory()).get(MemberListViewModel.class);
            memberListViewModel.refreshList();
        }

        if (shouldChargeLoginMember) {
            // The logged-in member's assets are updated only when someone is logged in and
            // memberAssets exists; otherwise only the global balance below changes.
            if (LoginMemberService.get().isLogin() && LoginMemberService.get().getLoginMember().memberAssets != null) {
                LoginMemberService.get().getLoginMember().memberAssets.setAsset(assets);
            }
        } else if (mMemberDetailViewModel != null) {
            mMemberDetailViewModel.assets.setValue(assets);
            mMemberDetailViewModel.point.setValue(String.valueOf(points));
        }
        // 设置全局储值余额
        LoginMemberService.get().setMemberAssets(assets, tradeNo);
        MemberRechargeDialog.this.dismissAllowingStateLoss();

        if (mRechargeCallback != null) {
            mRechargeCallback.onRechargeSuccess();
        }
    }

    @Override
    public void handlePayFail(String error) {
        // The error text is shown as given in a long toast. The loading dialog closes and the
        // recharge dialog stays open.
        MemberAppUtil.longToast(error);
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        if (isScanPayType()) {
            LoggerDelegate.writeModelView(pageInfoKey, "b_pxycoqkm",
                    buildStatisticParameters(), STATISTIC_PAGE_CID);
        }
    }

    @Override
    public void handleGiveRulePop() {
        hideKeyboard();
    }

    @Override
    public void handleOnlinePayFail(String customerId, String memberNo,
                                    long payMoney, int payTypeId, MemberBillPrePay
                                            memberBillPrePay, String tradeNo, int assetSubRuleId) {
        LoggerDelegate.d("recharge handleOnlinePayFail payMoney" + payMoney +
                " tradeNo" + tradeNo);
        mLoadingDialog.dismiss();
        // The whole payment context is copied into the shared retry view model so the retry dialog
        // can retry or refund the same bill and trade number.
        mRetryViewModel.mCustomerId = customerId;
        mRetryViewModel.assetSubRuleId = assetSubRuleId;
        mRetryViewModel.mMemberNo = memberNo;
        mRetryViewModel.mPayMoney = payMoney;
        mRetryViewModel.mPayTypeId = payTypeId;
        mRetryViewModel.mMemberBillPrePay = memberBillPrePay;
        mRetryViewModel.mTradeNo = tradeNo;
        // Retry actions are routed to mRetryHandler instead of this fragment, so retry outcomes
        // map to the success or dismiss paths defined in the constructor.
        mRetryViewModel.uiActions.observe(this, (e) -> {
            e.exec(mRetryHandler);
        });
        if (payResultDialog != null) {
            payResultDialog.dismissAllowingStateLoss();
        }
        payResultDialog = new MemberRechargeRetryDialog();
        // The fragment's own manager makes the retry dialog a sibling of this dialog rather than a
        // child of it.
        payResultDialog.show(getFragmentManager(),
                MemberRechargeRetryDialog.class.getName());
    }

    @Override
    public void showCashDialog(long payMoney, PayType payType) {
        // Does nothing when the activity is missing or finishing. An amount of 0 or below shows
        // the prepay error toast instead of a payer.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (payMoney <= 0) {
            MemberAppUtil.shortToast(R.string.member_recharge_error_prepay);
            return;
        }
        MemberCashPayer memberCashPayer = MemberPayInjectFactory.createInjectCashPayer(getActivity(), mViewModel);
        if (memberCashPayer == null) {
            MemberAppUtil.shortToast(R.string.member_recharge_error_cash_init);
            return;
        }
        memberCashPayer.setData(payMoney, payType);
        memberCashPayer.show();
    }

    @Override
    public void onEnterKeyUp() {
        try {
            // The enter key starts the same recharge as the confirm button and passes that
            // button's view. Any exception is swallowed.
            mViewModel.recharge(binding.memberRechargeConfirm);
        } catch (Exception e) {

        }
    }

    /**
     * Lets the opener react once a recharge has succeeded; the dialog is already dismissed when
     * onRechargeSuccess runs.
     */
    public interface OnRechargeSuccessCallback {
        // 储值成功
        void onRechargeSuccess();
    }
}
