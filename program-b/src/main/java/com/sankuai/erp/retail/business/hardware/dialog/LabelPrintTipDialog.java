/*
 * Shows the label-printer tip by handing BaseTipDialog the label-print tip layout. It sets the
 * label-printer instructions text after the base content and binding are built.
 */
package com.sankuai.erp.retail.business.hardware.dialog;

import android.content.Context;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.R;

/**
 * @desc: 提示 标签打印机提示
 */
public class LabelPrintTipDialog extends BaseTipDialog {

    /**
     * This is its own static redirect field, separate from the one in BaseTipDialog. PatchProxy
     * checks this class's methods against it.
     */
    public static ChangeQuickRedirect quickRedirect9;

    public LabelPrintTipDialog(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect9, false, "80e4dfbc2fbdc3d5b9cea91f2bf4cc7a", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect9, false, "80e4dfbc2fbdc3d5b9cea91f2bf4cc7a", new Class[]{Context.class}, Void.TYPE);
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect9, false, "86495f248ef6be57783521784e7df4b0", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect9, false, "86495f248ef6be57783521784e7df4b0", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate has inflated both layouts and given the dialog to the
        // binding. The instructions are therefore set on an already bound dialog.
        setInstructions(getContext().getString(R.string.business_label_printer_instructions));
    }

    @Override
    public int onOverLimit() {
        // This id is inflated by BaseTipDialog.onCreate into the shared layout's container.
        return R.layout.business_dialog_tip_label_print;
    }
}
