/*
 * Offers one shared, stateless dialog click handler that forwards to the static
 * StockWaringFragment.dismissDialog without needing a fragment instance.
 */
package com.sankuai.erp.retail.business.stock.fragment;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class WaringDialogConfirmListener implements DialogInterface.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * This one object is reused by every dialog that wires it in. It is null if a patch
         * handled the static initializer, and then that branch leaves no handler.
         */
        public static final DialogInterface.OnClickListener instance;

        static {
            // isSupport is called here with a null target and true, unlike the instance method
            // below, which passes this and false, because no object exists yet during class
            // initialization.
            if(PatchProxy.isSupport(new Object[0],null,patchRedirect,true,"70cc13e3bfa297628d6ee695cede8d14",4611686018427387904L,new Class[0],Void.TYPE)){
                PatchProxy.accessDispatch(new Object[0],null,patchRedirect,true,"70cc13e3bfa297628d6ee695cede8d14",new Class[0],Void.TYPE);
                instance = null;
            }else {
                instance = new WaringDialogConfirmListener();
            }
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if(PatchProxy.isSupport(new Object[]{dialog, new Integer(which)},this,patchRedirect,false,"1cb2048d6d60493f7d42da86ee16a4b3",4611686018427387904L,new Class[]{DialogInterface.class,int.class},Void.TYPE)){
                PatchProxy.accessDispatch(new Object[]{dialog,new Integer(which)},this,patchRedirect,false,"1cb2048d6d60493f7d42da86ee16a4b3",new Class[]{DialogInterface.class,int.class},Void.TYPE);
            }else {
                // The call is static, so the handler keeps no reference to any fragment and a
                // single instance can serve all dialogs.
                StockWaringFragment.dismissDialog(dialog, which);
            }
        }
    }
