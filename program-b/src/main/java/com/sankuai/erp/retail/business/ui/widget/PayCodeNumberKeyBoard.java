/*
 * Numeric keyboard for payment codes that keeps NumberKeyBoard's behaviour and restyles only its
 * clear button.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sankuai.erp.retail.business.R;

/**
 * 支付码数字键盘
 */
public class PayCodeNumberKeyBoard extends NumberKeyBoard {

    public PayCodeNumberKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Gives the clear button brand-colour text and the scan-code label in place of the parent's
     * styling.
     */
    @Override
    public void setClearBtnStyle(TextView mClearBtn) {
        mClearBtn.setTextColor(getContext().getResources().getColor(R.color.widgetBrandColor));
        mClearBtn.setText(R.string.business_scan_code);
    }
}
