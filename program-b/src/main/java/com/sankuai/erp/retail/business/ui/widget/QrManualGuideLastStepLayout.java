/*
 * Final guide step that shows whether the scale setup succeeded. setSuccess stores the result and
 * calls refreshView. refreshView sets the next button text to done or restart and shows either the
 * success text or the two failure views. refreshView uses binding3 without a null check, so it may
 * run only after inflateStepContent.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.databinding.QrManualGuideLastStepBinding;

public class QrManualGuideLastStepLayout extends QrBaseManualGuideLayout {

    private QrManualGuideLastStepBinding binding3;

    /**
     * Starts false, so setupContent run before setSuccess shows the failure state.
     */
    private boolean success;

    public QrManualGuideLastStepLayout(Context context) {
        super(context);
    }

    public QrManualGuideLastStepLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QrManualGuideLastStepLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void inflateStepContent(View parent) {
        binding3 = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.business_dialog_base_add_qr_balance_last_step, (ViewGroup) parent, true);
    }

    @Override
    public void setupContent() {
        this.setTitle(getContext().getString(R.string.business_complete_setting));
        refreshView();
    }

    @Override
    public int getStepIndex() {
        return 4;
    }

    public void refreshView() {
        // The button is SELECTED in both outcomes, so it can always be clicked here.
        this.setNextButton(getContext().getString(success ? R.string.business_done : R.string.business_restart),
                MTButton.STATE.SELECTED);

        // Exactly one side is visible: tvSuccess on success, tvFail and tvFailTips on failure.
        binding3.tvSuccess.setVisibility(success ? View.VISIBLE : View.GONE);
        binding3.tvFail.setVisibility(success ? View.GONE : View.VISIBLE);
        binding3.tvFailTips.setVisibility(success ? View.GONE : View.VISIBLE);
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
        refreshView();
    }
}
