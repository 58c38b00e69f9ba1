/*
 * Lets PayFragment observe a java.util.Observable. The Observable sends a notification only after
 * setChanged, and each one is passed, with its source and argument, to onMemberEvent unchanged.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Observable;
import java.util.Observer;

public final class PayFragmentObserver implements Observer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final PayFragment payFragment;

    public PayFragmentObserver(PayFragment payFragment) {
        this.payFragment = payFragment;
    }

    @Override // java.util.Observer
    public void update(Observable observable, Object event) {
        // With a patch installed on changeQuickRedirect, accessDispatch gets both arguments and
        // onMemberEvent is not called.
        if (PatchProxy.isSupport(new Object[]{observable, event}, this, changeQuickRedirect, false, "2d6a57b97528a088b340eba975770464", 4611686018427387904L, new Class[]{Observable.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{observable, event}, this, changeQuickRedirect, false, "2d6a57b97528a088b340eba975770464", new Class[]{Observable.class, Object.class}, Void.TYPE);
        } else {
            this.payFragment.onMemberEvent(observable, event);
        }
    }
}
