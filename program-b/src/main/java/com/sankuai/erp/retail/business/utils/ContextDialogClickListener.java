/*
 * Dialog click listener that holds a Context and hands each click, together with that Context, to
 * RetailPrintHelper.openHardwareSettings.
 */
package com.sankuai.erp.retail.business.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ContextDialogClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept from construction and passed unchanged on every click; it is not null-checked.
     */
    private final Context context;
    /**
     * @param context The context in which a dialog is displayed.
     */
    public ContextDialogClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // If a Robust patch is registered, it handles the click and the helper is not called.
        if(PatchProxy.isSupport(new Object[]{dialog,new Integer(which)},this,changeQuickRedirect,false,"8d213ec9cf3b5894d06d1f18b2399954",4611686018427387904L,new Class[]{DialogInterface.class,Integer.TYPE},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{dialog,new Integer(which)},this,changeQuickRedirect,false,"8d213ec9cf3b5894d06d1f18b2399954",new Class[]{DialogInterface.class,Integer.TYPE},Void.TYPE);
            return;
        }

        RetailPrintHelper.openHardwareSettings(context, dialog, which);

    }
}
