/*
 * Shows the electronic-scale tip by giving BaseTipDialog the scale tip layout to inflate. It then
 * sets the scale instructions text once the base content and binding exist.
 */
package com.sankuai.erp.retail.business.hardware.dialog;

import android.content.Context;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.R;

/**
 * @desc: 提示 电子秤提示窗
 */
public class EbalanceTipDialog extends BaseTipDialog {

    /**
     * This is a separate static redirect field from the base class's quickRedirect, so this
     * class's methods are checked against it and not against the base field.
     */
    public static ChangeQuickRedirect quickRedirect8;

    public EbalanceTipDialog(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect8, false, "e966df90d963c3288ae9e0400deed275", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect8, false, "e966df90d963c3288ae9e0400deed275", new Class[]{Context.class}, Void.TYPE);
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect8, false, "7bd3ee03b30a9cecc68cbcc695547ed3", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect8, false, "7bd3ee03b30a9cecc68cbcc695547ed3", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // This must follow super.onCreate, which builds the content and binds the dialog. The text
        // is set afterwards from the string resource.
        setInstructions(getContext().getString(R.string.business_ebalance_instructions));
    }

    @Override
    public int onOverLimit() {
        // BaseTipDialog.onCreate reads this id and inflates it into the container of the shared
        // layout.
        return R.layout.business_dialog_tip_ebalance;
    }
}
