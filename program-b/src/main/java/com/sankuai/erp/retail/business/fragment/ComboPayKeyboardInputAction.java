/*
 * An RxJava Action1 that forwards each emitted item unchanged to
 * ComboPayKeyboardComponent.onComboPayKeyUp, unless a hot patch intercepts it.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ComboPayKeyboardInputAction implements rx.functions.Action1 {
    // Robust hotfix redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The receiving component. It is fixed once in the constructor.
     */
    private final ComboPayKeyboardComponent keyboardComponent;

    public ComboPayKeyboardInputAction(ComboPayKeyboardComponent keyboardComponent) {
        this.keyboardComponent = keyboardComponent;
    }

    @Override
    public void call(Object t) {
        // A supported patch gets the item and the forwarding below does not run.
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "71e9cdaf0309edc31a9e76592da9797e",
                4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "71e9cdaf0309edc31a9e76592da9797e",
                    new Class[]{Object.class}, void.class);
            return;
        }
        // The item is not cast, so onComboPayKeyUp receives whatever type was emitted.
        keyboardComponent.onComboPayKeyUp(t);
    }
}
