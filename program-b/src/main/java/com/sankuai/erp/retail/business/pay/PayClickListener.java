/*
 * Forwards each click on a view to the PayActionHandler given at construction, so one handler can
 * serve listeners on several views.
 */
package com.sankuai.erp.retail.business.pay;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PayClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;

    private final BasePayAndRefundFragment.PayActionHandler clickHandler;

    public PayClickListener(BasePayAndRefundFragment.PayActionHandler handler) {
        this.clickHandler = handler;
    }

    @Override
    public void onClick(View view) {
        // When patchRedirect supplies a replacement for onClick, PatchProxy runs it and the
        // handler is not called.
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "994ef57aaa1b946d7f68fb67658fb177", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "994ef57aaa1b946d7f68fb67658fb177", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The handler is used without a null check, so it must be non-null from construction.
        clickHandler.handleClick(view);
    }
}
