/*
 * Offers three printer type options, each a view whose click calls a handler here that runs the
 * matching caller callback, if set, and then dismisses the dialog. Callbacks come from
 * setSelectionListeners and are read at click time, so they may be set before or after the dialog
 * is shown.
 */
package com.sankuai.erp.retail.business.hardware.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.sankuai.erp.base.service.ui.dialog.KeyAwareDialog;
import com.sankuai.erp.retail.business.R;

/**
 * 打印机类型选择弹框
 */
public class PrinterUsageDialog extends KeyAwareDialog {
    public PrinterUsageDialog(Context context) {
        super(context);
    }

    /**
     * Caller callbacks; any may be null, in which case that option only closes the dialog.
     */
    private View.OnClickListener oneListener = null;
    private View.OnClickListener twoListener = null;
    private View.OnClickListener threeListener = null;

    /**
     * Per-option click handlers built with this dialog and attached in bindClickListeners once the
     * layout is set.
     */
    private View.OnClickListener selectionOneHandler = new SelectionOneClickListener(this);

    private View.OnClickListener selectionTwoHandler = new SelectionTwoClickListener(this);

    private View.OnClickListener selectionThreeHandler = new ForwardClickListener(this);

    public final void onSelectionOneClick(View v) {
        if (oneListener != null) {
            oneListener.onClick(v);
        }
        dismiss();
    }

    public final void onSelectionTwoClick(View v) {
        if (twoListener != null) {
            twoListener.onClick(v);
        }
        dismiss();
    }

    public final void onSelectionThreeClick(View v) {
        if (threeListener != null) {
            threeListener.onClick(v);
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content must be set before binding, since binding looks up the option views by id.
        setContentView(R.layout.business_dialog_printer_usage);
        bindClickListeners();
    }

    public void setSelectionListeners(View.OnClickListener one, View.OnClickListener two, View.OnClickListener three) {
        this.oneListener = one;
        this.twoListener = two;
        this.threeListener = three;
    }

    private void bindClickListeners() {
        findViewById(R.id.selection_one).setOnClickListener(selectionOneHandler);
        findViewById(R.id.selection_two).setOnClickListener(selectionTwoHandler);
        findViewById(R.id.selection_three).setOnClickListener(selectionThreeHandler);
    }
}
