/*
 * Asks the user to confirm a refund of one member bill and carries out the refund when confirmed.
 * The confirm button passes the bill id to a fragment-scoped MemberRefundViewModel. That view
 * model sends live commands back, and the dialog runs each one against mUiHandler. The handler
 * shows a loading dialog while the refund runs, then reports the outcome in a toast. On success it
 * refreshes the bill list through a shared MemberBillViewModel. setBill must be called before the
 * confirm button is tapped.
 */
package com.sankuai.erp.retail.member.ui.dialog;

import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.erp.component.vmcommand.VMCommandLiveData;
import com.sankuai.erp.member.sdk.data.bean.MemberBillRecord;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.ui.base.dialog.BaseDialogFragment;
import com.sankuai.erp.retail.member.viewmodel.MemberBillViewModel;
import com.sankuai.erp.retail.member.viewmodel.MemberRefundViewModel;

public class MemberRefund2ndConfirmDialog extends BaseDialogFragment implements View.OnClickListener {

    private MemberRefundViewModel mRefundViewModel;
    /**
     * Taken from the activity when one is attached, so refreshList reaches the same instance that
     * other views in that activity use.
     */
    private MemberBillViewModel mMemberBillViewModel;
    /**
     * Read by confirmRefund for its billId, so it has to be set through setBill before confirm is
     * tapped.
     */
    private MemberBillRecord mBill;

    private MemberDataLoadingDialog mLoadingDialog;

    public MemberRefund2ndConfirmDialog() {
    }

    /**
     * The refund view model's commands call these two methods, which bracket a single refund
     * request: startRefund when it begins and endRefund when it finishes.
     */
    private MemberRefundViewModel.RefundHandler mUiHandler = new MemberRefundViewModel.RefundHandler() {
        @Override
        public void startRefund() {
            showLoadingStatus(getString(R.string.member_refunding));
        }

        @Override
        public void endRefund(boolean success, String msg) {
            // Passing null only hides the loading dialog; nothing new is shown.
            showLoadingStatus(null);
            if (success) {
                showToast(getString(R.string.member_refund_bill_success));
                // Refreshes the shared bill view model so the list can reflect the refunded bill.
                mMemberBillViewModel.refreshList(mBill);
            } else {
                showToast(msg);
            }
            // The dialog closes on both success and failure; the state-loss variant lets this run
            // even after the host has saved its state.
            dismissAllowingStateLoss();
        }

    };

    private void showToast(String msg) {
        MemberAppUtil.shortToast(msg);
    }

    // msg 为 null 时只隐藏加载框
    private void showLoadingStatus(String msg) {
        // Hides any visible loading dialog first, so a new message replaces the old one instead of
        // stacking on it.
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        if (msg != null) {
            mLoadingDialog.setLoadingText(msg);
            mLoadingDialog.show();
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getActivity() != null) {
            mMemberBillViewModel = ViewModelProviders.of(getActivity()).get(MemberBillViewModel.class);
        } else {
            // With no activity, a fragment-scoped instance is used, so the refresh stays inside
            // this dialog.
            mMemberBillViewModel = ViewModelProviders.of(this).get(MemberBillViewModel.class);
        }

        mRefundViewModel = ViewModelProviders.of(this).get(MemberRefundViewModel.class);

        mLoadingDialog = new MemberDataLoadingDialog(getContext());
        mLoadingDialog.setCanceledOnTouchOutside(true);

        // Registered with this fragment as owner, so each refund command runs in the dialog's
        // lifecycle and is sent to mUiHandler.
        mRefundViewModel.uiHandler.observe(this, new VMCommandLiveData.LiveCommandExecutor() {
            @Override
            public void exec(VMCommandLiveData.LiveCommand command) {
                onLiveCommand(command);
            }
        });

        View view = inflater.inflate(R.layout.member_refund_2ndconfirm, container, false);
        view.findViewById(R.id.member_refund_cancel).setOnClickListener(this);
        view.findViewById(R.id.member_refund_confirm).setOnClickListener(this);
        setCancelable(true);

        return view;
    }

    /**
     * Each command calls the matching RefundHandler method, startRefund or endRefund.
     */
    private void onLiveCommand(VMCommandLiveData.LiveCommand command) {
        command.exec(mUiHandler);
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dg = getDialog();
        // Skips resizing when the dialog, its window or the context is not available yet.
        if (dg != null && dg.getWindow() != null && getContext() != null) {
            WindowManager.LayoutParams lp = dg.getWindow().getAttributes();
            // 固定对话框宽度
            lp.width = (int) getContext().getResources().getDimension(R.dimen.dp_200);
            dg.getWindow().setAttributes(lp);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps on any other view are ignored.
        if (v.getId() == R.id.member_refund_cancel) {
            dismissAllowingStateLoss();
        } else if (v.getId() == R.id.member_refund_confirm) {
            confirmRefund();
        }
    }

    private void confirmRefund() {
        // The view model takes the bill id as a string.
        mRefundViewModel.refund(String.valueOf(mBill.billId));
    }

    public void setBill(MemberBillRecord bill) {
        mBill = bill;
    }
}
