/*
 * Joins a Cart captured when the action is built with the value a stream later emits, and passes
 * both to the fragment's onMemberLoaded. The emitted value is cast to Member on the way. Unless
 * PatchProxy redirects call, nothing else happens.
 */
package com.sankuai.erp.retail.business.cartv3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.Member;
import com.sankuai.erp.retail.business.data.bean.Cart;

import rx.functions.Action1;

public final class LoginMemberAction implements Action1 {
    public static ChangeQuickRedirect redirector;
    private final BaseCartFragmentV3 fragment;
    /**
     * Captured at construction, so the cart handed on is the one given then, not whichever cart
     * may be current when the member value arrives.
     */
    private final Cart cart;

    public LoginMemberAction(BaseCartFragmentV3 baseCartFragmentV3, Cart cart) {
        this.fragment = baseCartFragmentV3;
        this.cart = cart;
    }

    @Override
    public void call(Object member) {
        if (PatchProxy.isSupport(new Object[]{member}, this, redirector, false, "6cb4c15587f5d34886c64c2cfa641a51", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{member}, this, redirector, false, "6cb4c15587f5d34886c64c2cfa641a51", new Class[]{Object.class}, Void.TYPE);
        } else {
            // A value that is not a Member throws ClassCastException here; null passes the cast
            // and reaches onMemberLoaded as null.
            this.fragment.onMemberLoaded(this.cart, (Member) member);
        }
    }
}
