/*
 * Shows a non-cancelable dialog that lets the user either retry a failed member recharge or refund
 * it, and reacts to the outcome reported by MemberRechargeRetryViewModel. onCreateView obtains the
 * view model, builds a loading overlay and calls initView, which observes the view model's
 * uiActions, loadingStatus and toast streams and wires the refund and retry buttons to
 * doMemberRefund and rechargeDoAsset. Each uiActions command runs against the RetryHandler built
 * in the constructor, which shows a toast or a follow-up refund dialog and usually closes this
 * one. onResume sets the window width after the dialog exists.
 */
package com.sankuai.erp.retail.member.ui.dialog;

import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.erp.component.vmcommand.VMCommandLiveData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.ui.base.dialog.BaseDialogFragment;
import com.sankuai.erp.retail.member.viewmodel.MemberRechargeRetryViewModel;

public class MemberRechargeRetryDialog extends BaseDialogFragment {
    /**
     * PatchProxy.isSupport reads this at the top of most methods and callbacks here; when it
     * reports a replacement, accessDispatch runs that instead and the original body returns
     * without executing.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set in onCreateView; scoped to the hosting activity when there is one, so state is shared
     * with other users of the same activity, otherwise scoped to this fragment alone.
     */
    private MemberRechargeRetryViewModel mViewModel;

    /**
     * Overlay driven by loadingStatus; created in onCreateView, so showLoadingStatus relies on
     * onCreateView having run first.
     */
    private MemberDataLoadingDialog mLoadingDialog;

    /**
     * Built in the constructor so it already exists when initView's uiActions observer hands it to
     * each command.
     */
    private MemberRechargeRetryViewModel.RetryHandler mHandler;

    public MemberRechargeRetryDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "54b23a7866ee669d57c5d15a5b4ee25f", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "54b23a7866ee669d57c5d15a5b4ee25f", new Class[0], Void.TYPE);
            return;
        }
        // The success and refund branches close this dialog, while retryFailed leaves it open so
        // the user can press retry or refund again.
        mHandler = new MemberRechargeRetryViewModel.RetryHandler() {

            @Override
            public void retrySuccess(long memberId, long memberCardId, String cardNo) {
                if (PatchProxy.isSupport(new Object[]{memberId, memberCardId, cardNo}, this, changeQuickRedirect, false, "6a518ab602034cef499c78e9b16ddd4f", 4611686018427387904L, new Class[]{Long.TYPE, Long.TYPE, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{memberId, memberCardId, cardNo}, this, changeQuickRedirect, false, "6a518ab602034cef499c78e9b16ddd4f", new Class[]{Long.TYPE, Long.TYPE, String.class}, Void.TYPE);
                    return;
                }
                // Runs inside the anonymous handler, so the string is fetched through the outer
                // fragment.
                showToast(MemberRechargeRetryDialog.this.getString(R.string.member_recharge_success));
                // dismissAllowingStateLoss is used so a result arriving after the activity saved
                // its state does not throw an IllegalStateException.
                dismissAllowingStateLoss();
            }

            @Override
            public void refundSuccess() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2fe63fbd4afded03cff92486a60b41b4", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2fe63fbd4afded03cff92486a60b41b4", new Class[0], Void.TYPE);
                    return;
                }
                MemberRefundSuccessDialog memberRefundSuccessDialog = new MemberRefundSuccessDialog();
                // The amount is read from the view model's mPayMoney at callback time, not
                // captured when the dialog was created.
                memberRefundSuccessDialog.setMoney(mViewModel.mPayMoney);
                // The follow-up dialog is shown before dismissing, while this fragment is still
                // attached and getFragmentManager still returns its manager.
                memberRefundSuccessDialog.show(getFragmentManager(), MemberRefundSuccessDialog.class.getName());
                dismissAllowingStateLoss();
            }

            @Override
            public void refundFailed(String failInfo) {
                if (PatchProxy.isSupport(new Object[]{failInfo}, this, changeQuickRedirect, false, "fba0e8067a8b418b08247f65d074a4aa", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{failInfo}, this, changeQuickRedirect, false, "fba0e8067a8b418b08247f65d074a4aa", new Class[]{String.class}, Void.TYPE);
                    return;
                }
                final MemberRefundFailedDialog memberRefundFailedDialog = new MemberRefundFailedDialog();
                // A null or empty failInfo leaves the refund-failed dialog's reason as the dialog
                // was constructed.
                if (!TextUtils.isEmpty(failInfo)) {
                    memberRefundFailedDialog.setReason(failInfo);
                }
                memberRefundFailedDialog.show(getFragmentManager(), MemberRefundFailedDialog.class.getName());
                dismissAllowingStateLoss();
            }

            @Override
            public void retryFailed(Throwable throwable) {
                if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "036f7e56deba6fb6d8a409401ccd3d90", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "036f7e56deba6fb6d8a409401ccd3d90", new Class[]{Throwable.class}, Void.TYPE);
                    return;
                }
                // Only a toast; the dialog stays up, so both buttons remain available for another
                // attempt.
                showToast(throwable.getMessage());
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "e3850fdea632dda412d710f4d0744478", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "e3850fdea632dda412d710f4d0744478", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        if (getActivity() != null) {
            mViewModel = ViewModelProviders.of(getActivity()).get(MemberRechargeRetryViewModel.class);
        } else {
            mViewModel = ViewModelProviders.of(this).get(MemberRechargeRetryViewModel.class);
        }
        mLoadingDialog = new MemberDataLoadingDialog(getContext());
        // Touching outside dismisses only the loading overlay; this dialog itself is made
        // non-cancelable in initView.
        mLoadingDialog.setCanceledOnTouchOutside(true);
        // The title feature must be requested before the dialog's content view is set, which
        // happens after onCreateView returns the inflated view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.member_recharge_retry, container, false);
        initView(view);
        return view;
    }

    /**
     * 初始化视图，绑定数据观察与点击事件
     *
     * @param view 根视图
     */
    private void initView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "65cb535c1aef36a0d85f03c0c00c592a", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "65cb535c1aef36a0d85f03c0c00c592a", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Observers use this fragment as lifecycle owner, so they receive values only while it is
        // started and are removed when it is destroyed.
        mViewModel.uiActions.observe(this, liveCommand -> {
            if (PatchProxy.isSupport(new Object[]{liveCommand}, this, changeQuickRedirect, false, "da5d6d4c6f9cf4b356e1748928154862", 4611686018427387904L, new Class[]{VMCommandLiveData.LiveCommand.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{liveCommand}, this, changeQuickRedirect, false, "da5d6d4c6f9cf4b356e1748928154862", new Class[]{VMCommandLiveData.LiveCommand.class}, Void.TYPE);
                return;
            }
            // The command itself chooses which RetryHandler callback to invoke, such as
            // retrySuccess or refundFailed, and with which arguments.
            liveCommand.exec(mHandler);
        });

        // Each loadingStatus value replaces the overlay; showLoadingStatus treats null as hide.
        mViewModel.loadingStatus.observe(this,(t)->{
            showLoadingStatus(t);
        });

        mViewModel.toast.observe(this,(t)->{
            showToast(t);
        });

        // Back presses and outside touches cannot close this dialog; it closes only through the
        // RetryHandler callbacks.
        setCancelable(false);
        view.findViewById(R.id.member_recharge_refund).setOnClickListener((v) -> {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "9e5b8c85bae4aaaf23bb0a977ccd5d5f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "9e5b8c85bae4aaaf23bb0a977ccd5d5f", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // Results of the refund arrive later through uiActions, loadingStatus and toast rather
            // than as a return value.
            mViewModel.doMemberRefund();
        });

        view.findViewById(R.id.member_recharge_retry).setOnClickListener((v) -> {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "e2d4cc6bf8cb366f56fee6c1d6a329e4", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "e2d4cc6bf8cb366f56fee6c1d6a329e4", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // Retry results come back the same way as the refund's, ending in retrySuccess or
            // retryFailed.
            mViewModel.rechargeDoAsset();
        });
    }


    private void showToast(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "c85415b4b6c64e8df7e9b655df64c072", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "c85415b4b6c64e8df7e9b655df64c072", new Class[]{String.class}, Void.TYPE);
            return;
        }
        MemberAppUtil.shortToast(message);
    }



    private void showLoadingStatus(String statusMessageString) {
        if(PatchProxy.isSupport(new Object[]{statusMessageString},this,changeQuickRedirect,false,"2c98b40dca69634946688ed05e81a948",4611686018427387904L,new Class[]{String.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{statusMessageString},this,changeQuickRedirect,false,"2c98b40dca69634946688ed05e81a948",new Class[]{String.class},Void.TYPE);
            return;
        }
        // Dismissing first lets a new text restart the overlay cleanly; for example "Refunding"
        // followed by "Retrying" hides the first and reshows with the second.
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // A null status only hides the overlay, so "Refunding" followed by null leaves nothing
        // showing.
        if (statusMessageString != null) {
            mLoadingDialog.setLoadingText(statusMessageString);
            mLoadingDialog.show();
        }
    }


    @Override
    public void onDestroyView() {
        // The null check covers the view being destroyed before onCreateView built the overlay;
        // dismissing here keeps the loading window from outliving this fragment's view.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0d2048a8e1ac98c92fd87513b9e70995", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0d2048a8e1ac98c92fd87513b9e70995", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // Applied on every resume, after the dialog window has been created; attributes other than
        // width are kept from getAttributes.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null && getContext() != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // getDimension returns pixels as a float and the cast truncates, so 300.75 becomes
                // a width of 300.
                params.width = (int) getContext().getResources().getDimension(R.dimen.dp_200);
                dialog.getWindow().setAttributes(params);
            }
        }
    }
}
