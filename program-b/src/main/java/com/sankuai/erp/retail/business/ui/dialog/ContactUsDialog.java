/*
 * Shows a cancelable contact dialog whose layout, close button and optional rows are set up in
 * onCreate. A tap on btn_close goes through CloseClickListener2 to onCloseClick, which dismisses
 * the dialog. BrandUtils flags decide whether the work_time row and the wechat_container block are
 * shown.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.ui.dialog.KeyAwareDialog;
import com.sankuai.erp.base.service.utils.BrandUtils;
import com.sankuai.erp.retail.business.R;

public class ContactUsDialog extends KeyAwareDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ContactUsDialog(Context context) {
        super(context);
        // Apart from the patch guard, the constructor adds nothing to the KeyAwareDialog setup
        // done by super.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "eeb939e72eec7e17973808b3fc58e881", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "eeb939e72eec7e17973808b3fc58e881", new Class[]{Context.class}, Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "324bc7b78f3a385d0d7d0b6a8836c55b", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "324bc7b78f3a385d0d7d0b6a8836c55b", new Class[]{Bundle.class}, Void.TYPE);
            // Returning here skips the whole layout setup below when a patch handles onCreate.
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_dialog_contact_us);

        // Both the back key and a tap outside the window close the dialog.
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // The listener holds this dialog and calls onCloseClick on it, so closing goes through the
        // one patchable method.
        findViewById(R.id.btn_close).setOnClickListener(new CloseClickListener2(this));
        // GONE removes the row from the layout without leaving space; work_time is hidden when
        // isWorkTimeHidden is true, while wechat_container appears only when isWechatEnabled is
        // true.
        findViewById(R.id.work_time).setVisibility(BrandUtils.isWorkTimeHidden() ? View.GONE : View.VISIBLE);
        findViewById(R.id.wechat_container).setVisibility(BrandUtils.isWechatEnabled() ? View.VISIBLE : View.GONE);
    }

    /**
     * Called by CloseClickListener2; dismisses unless a patch takes over.
     */
    public final void onCloseClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "04f66700d38ec03f28954cd1e1d1585f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "04f66700d38ec03f28954cd1e1d1585f", new Class[]{View.class}, Void.TYPE);
            return;
        }
        dismiss();
    }
}
