/*
 * Stateless dialog click listener exposed as one shared instance; each click, with its dialog and
 * button index, is forwarded to RetailPrintHelper.dismissDialog.
 */
package com.sankuai.erp.retail.business.utils;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DefaultDialogClickListener implements DialogInterface.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 公共单例
     */
    public static final DialogInterface.OnClickListener instance;
    static {
        // Starts as null and is replaced by a new listener only when no Robust patch takes over
        // the static initializer, so instance stays null if the patched branch runs.
        DialogInterface.OnClickListener listener = null;
        if(PatchProxy.isSupport(new Object[]{},null,changeQuickRedirect,true,"e371e18d9d105502ee8e9880f215e351",4611686018427387904L,new Class[0],Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0],null,changeQuickRedirect,true,"e371e18d9d105502ee8e9880f215e351",new Class[0],Void.TYPE);
        }else {
            listener = new DefaultDialogClickListener();
        }
        instance = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        if(PatchProxy.isSupport(new Object[]{dialog,new Integer(which)},this,changeQuickRedirect,false,"ad72225d71dcc60556c335fb611322fb",4611686018427387904L,new Class[]{DialogInterface.class,Integer.TYPE},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{dialog,new Integer(which)},this,changeQuickRedirect,false,"ad72225d71dcc60556c335fb611322fb",new Class[]{DialogInterface.class,Integer.TYPE},Void.TYPE);
            return;
        }

        // The listener holds no state, so the one shared instance can serve any number of dialogs.
        RetailPrintHelper.dismissDialog(dialog, which);

    }
}
