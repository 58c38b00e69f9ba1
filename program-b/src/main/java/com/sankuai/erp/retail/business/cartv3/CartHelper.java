/*
 * Static cart utilities: refreshCart applies a gift selection and an account-goods recount to a
 * cart and then redraws its view, and two flags report whether the feature is enabled and
 * supported. The enabled flag lives in one static field shared across the process, so a setEnabled
 * call made anywhere changes what isEnabled returns everywhere. Before running its own body, each
 * method asks PatchProxy whether a patch replaces it.
 */
package com.sankuai.erp.retail.business.cartv3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.cartv3.abstractcart.AbstractCartContract;
import com.sankuai.erp.retail.business.data.bean.Cart;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;

public final class CartHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts false, so isEnabled reports false until setEnabled(true) is called.
     */
    private static boolean enabled = false;

    public CartHelper() {
    }

    /**
     * Does nothing when view is null. Otherwise cart must be non-null, because it is used before
     * the view and a null cart throws NullPointerException.
     */
    public static void refreshCart(AbstractCartContract.AbstractCartView view, Cart cart, AccountGoods goods) {
        if (PatchProxy.isSupport(new Object[]{view, cart, goods}, null, changeQuickRedirect, true, "2ef04fa80fb5e7fa83e9afa69e6d2d55", 4611686018427387904L, new Class[]{AbstractCartContract.AbstractCartView.class, Cart.class, AccountGoods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, cart, goods}, null, changeQuickRedirect, true, "2ef04fa80fb5e7fa83e9afa69e6d2d55", new Class[]{AbstractCartContract.AbstractCartView.class, Cart.class, AccountGoods.class}, Void.TYPE);
        } else if (view != null) {
            cart.setGiftsPitchOn(goods);
            cart.censusAccountGoods(null);
            // refreshUI runs last, so the view is redrawn only after both cart updates above have
            // been applied.
            view.refreshUI();
        }
    }

    public static void setEnabled(boolean value) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, to fit the Object argument
        // array that PatchProxy takes.
        if (PatchProxy.isSupport(new Object[]{new Byte(value ? (byte)1 : 0)}, null, changeQuickRedirect, true, "29b6769716c4b29ba9d5bf3cbef2aaf5", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(value ? (byte)1 : 0)}, null, changeQuickRedirect, true, "29b6769716c4b29ba9d5bf3cbef2aaf5", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            enabled = value;
        }
    }

    public static boolean isEnabled() {
        // Without a patch this returns the shared static flag that setEnabled last wrote.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7f4d0c446c9c7ebf79881cb99952c1b1", 4611686018427387904L, new Class[0], Boolean.TYPE) ? (Boolean)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7f4d0c446c9c7ebf79881cb99952c1b1", new Class[0], Boolean.TYPE) : enabled;
    }

    public static boolean isSupported() {
        // Returns true unless a patch supplies a different answer.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "06490b37d730236f44f21304d4294126", 4611686018427387904L, new Class[0], Boolean.TYPE) ? (Boolean)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "06490b37d730236f44f21304d4294126", new Class[0], Boolean.TYPE) : true;
    }
}
