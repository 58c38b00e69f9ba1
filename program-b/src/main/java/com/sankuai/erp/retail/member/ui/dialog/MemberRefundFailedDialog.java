/*
 * Shows why a stored-value refund failed and lets the user close the dialog. setReason only stores
 * the text; onResume copies it into the reason view every time the dialog resumes, so a reason set
 * before showing is displayed. Both the close icon and the recharge-refund button do nothing but
 * dismiss the dialog.
 */
package com.sankuai.erp.retail.member.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.ui.base.dialog.BaseDialogFragment;

/**
 * description:  储值退款失败提醒
 */
public class MemberRefundFailedDialog extends BaseDialogFragment {

    /**
     * Shown as the reason when setReason is never called.
     */
    private String mReason = "";
    private TextView mTvReason;

    public MemberRefundFailedDialog() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // The dialog exists before onCreateView but gets its content only afterwards, and a window
        // feature must be requested before content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.member_refund_result, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        setCancelable(true);
        ImageView closeView = (ImageView) view.findViewById(R.id.member_close);
        TextView rechargeRefundView = (TextView) view.findViewById(R.id.member_recharge_refund);
        // Kept in a field because onResume fills it, not initView.
        mTvReason = (TextView) view.findViewById(R.id.refund_failed_reason);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick(v);
            }
        });

        rechargeRefundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRechargeRefundClick(v);
            }
        });
    }

    private void onCloseClick(View v) {
        dismissAllowingStateLoss();
    }

    /**
     * Behaves exactly like the close icon.
     */
    private void onRechargeRefundClick(View v) {
        dismissAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dg = getDialog();
        if (dg != null && dg.getWindow() != null && getContext() != null) {
            WindowManager.LayoutParams lp = dg.getWindow().getAttributes();
            // 固定对话框宽度
            lp.width = (int) getContext().getResources().getDimension(R.dimen.dp_200);
            dg.getWindow().setAttributes(lp);
        }
        // Applied on each resume, so a reason set while the dialog is hidden shows the next time
        // it resumes.
        mTvReason.setText(mReason);
    }

    /**
     * Only stores the text; the view is updated in onResume.
     */
    public void setReason(String reason) {
        mReason = reason;
    }
}
