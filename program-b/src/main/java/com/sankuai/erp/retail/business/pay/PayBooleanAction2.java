/*
 * An RxJava Action1 that sends each emitted value to the fragment's onPayBooleanAction2 handler,
 * unless an installed Robust patch handles the call first.
 */
package com.sankuai.erp.retail.business.pay;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class PayBooleanAction2 implements Action1<Object> {
    public static ChangeQuickRedirect patchRedirect;
    private final BasePayAndRefundFragment fragment;

    public PayBooleanAction2(BasePayAndRefundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object obj) {
        // Let an installed Robust patch take over this call
        if (PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, "470b257af70d564cdd91058d184483bd", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, patchRedirect, false, "470b257af70d564cdd91058d184483bd", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // Only a Boolean or null gets past this cast. Other types throw ClassCastException before
        // the handler runs, and null arrives as a null Boolean.
        fragment.onPayBooleanAction2((Boolean) obj);
    }
}
