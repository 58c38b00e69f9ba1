/*
 * An RxJava Action1 that forwards each emitted item as is to ComboPayKeyboardComponent.onEnterUp,
 * unless a hot patch replaces that step.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ComboPayKeyboardStateAction implements rx.functions.Action1 {
    // Robust hotfix redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The component that receives every item. It is bound once at construction.
     */
    private final ComboPayKeyboardComponent keyboardComponent;

    public ComboPayKeyboardStateAction(ComboPayKeyboardComponent keyboardComponent) {
        this.keyboardComponent = keyboardComponent;
    }

    @Override
    public void call(Object t) {
        // A supported patch gets the item and returns early, skipping onEnterUp.
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "91f997ff593f2147bcf954e06b7cf2d7",
                4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "91f997ff593f2147bcf954e06b7cf2d7",
                    new Class[]{Object.class}, void.class);
            return;
        }
        // There is no cast, so the item arrives in onEnterUp with its emitted type.
        keyboardComponent.onEnterUp(t);
    }
}
