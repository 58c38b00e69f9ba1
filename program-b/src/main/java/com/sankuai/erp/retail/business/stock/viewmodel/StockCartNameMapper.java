/*
 * Maps a String to the message StockCartViewModel.getDeniedMessage returns for it. The class has
 * no fields beyond the patch hook and INSTANCE, so a single instance is made at class load and
 * shared. Class initialization and apply are both offered to PatchProxy first.
 */
package com.sankuai.erp.retail.business.stock.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StockCartNameMapper implements android.arch.core.util.Function {
    public static ChangeQuickRedirect patchRedirect;
    public static final android.arch.core.util.Function INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "c9e4f59bf2d09fdbd8adb980524c5ec3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "c9e4f59bf2d09fdbd8adb980524c5ec3", new Class[0], Void.TYPE);
            // The final INSTANCE needs an assignment on this path too, and it gets null.
            INSTANCE = null;
        } else {
            INSTANCE = new StockCartNameMapper();
        }
    }

    @Override
    public Object apply(Object categoryIndex) {
        if (PatchProxy.isSupport(new Object[]{categoryIndex}, this, patchRedirect, false, "d59baea903f8cd4a1529a5f81ff0334c", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{categoryIndex}, this, patchRedirect, false, "d59baea903f8cd4a1529a5f81ff0334c", new Class[]{Object.class}, Object.class);
        } else {
            // A non-String input throws ClassCastException here, while null passes through to
            // getDeniedMessage.
            return StockCartViewModel.getDeniedMessage((String) categoryIndex);
        }
    }
}
