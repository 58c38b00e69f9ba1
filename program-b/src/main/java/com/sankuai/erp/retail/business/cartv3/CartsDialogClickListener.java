/*
 * Gives the cart dialogs one click listener that holds no state, reachable through the static
 * instance field, so any number of dialogs can share it without holding a fragment. Each click
 * first asks PatchProxy whether redirector carries a replacement for onClick. If it does,
 * accessDispatch runs that replacement. Otherwise the dialog and the clicked index go unchanged to
 * the static BaseCartFragmentV3.onCartDialogClick. The static initializer makes the same check
 * before it creates the shared object.
 */
package com.sankuai.erp.retail.business.cartv3;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Single shared click listener that holds no fragment. It calls the static
 * onCartDialogClick with the dialog and the clicked index.
 */
public final class CartsDialogClickListener implements OnClickListener {
    /**
     * Read by PatchProxy to look up replacements for this class's methods; nothing in this class
     * assigns it.
     */
    public static ChangeQuickRedirect redirector;
    /**
     * One object serves every dialog it is set on, because onClick reads no instance fields.
     */
    public static final OnClickListener instance;

    static {
        // The same key string goes to isSupport and accessDispatch, so both calls refer to this
        // initializer; on the redirected path instance is assigned null instead of a new listener.
        if (PatchProxy.isSupport(new Object[0], null, redirector, true, "517c38ca2572c2787de5c89c04970083", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, redirector, true, "517c38ca2572c2787de5c89c04970083", new Class[0], Void.TYPE);
            instance = null;
        } else {
            instance = new CartsDialogClickListener();
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // When a replacement exists, the fragment's static handler is not called at all for this
        // click.
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, redirector, false, "1331ba1d7fbf5a4dca53c0d240a6a1fb", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, redirector, false, "1331ba1d7fbf5a4dca53c0d240a6a1fb", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            BaseCartFragmentV3.onCartDialogClick(dialogInterface, i);
        }
    }
}
