/*
 * Subscribes a ComboPayTypeSelectComponent to a java.util.Observable. Each notifyObservers call
 * delivers the Observable and its argument here, and both are forwarded unchanged to
 * onMemberEvent. The Observable calls update only after setChanged, so events reach the component
 * only when the source has marked a change.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Observable;
import java.util.Observer;

public final class ComboPayTypeSelectObserver implements Observer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ComboPayTypeSelectComponent typeSelectComponent;

    public ComboPayTypeSelectObserver(ComboPayTypeSelectComponent comboPayTypeSelectComponent) {
        this.typeSelectComponent = comboPayTypeSelectComponent;
    }

    @Override // java.util.Observer
    public void update(Observable observable, Object event) {
        if (PatchProxy.isSupport(new Object[]{observable, event}, this, changeQuickRedirect, false, "8f006d0e074ee669bf465613dbc0f36f", 4611686018427387904L, new Class[]{Observable.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{observable, event}, this, changeQuickRedirect, false, "8f006d0e074ee669bf465613dbc0f36f", new Class[]{Observable.class, Object.class}, Void.TYPE);
        } else {
            // The event stays typed as Object, so any type checking is left to onMemberEvent.
            this.typeSelectComponent.onMemberEvent(observable, event);
        }
    }
}
