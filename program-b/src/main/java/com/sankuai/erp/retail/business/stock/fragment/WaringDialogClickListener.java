/*
 * Hands a dialog button click, with its dialog and which-button code, to
 * StockWaringFragment.onClearConfirmed.
 */
package com.sankuai.erp.retail.business.stock.fragment;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class WaringDialogClickListener implements DialogInterface.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;
        private final StockWaringFragment waringFragment;

        public WaringDialogClickListener(StockWaringFragment waringFragment) {
            this.waringFragment = waringFragment;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
                // The which code is boxed into an Integer for the patch argument array. For
                // example, the positive button, DialogInterface.BUTTON_POSITIVE, arrives as
                // Integer -1.
                if(PatchProxy.isSupport(new Object[]{dialog, new Integer(which)},this,patchRedirect,false,"7e9ae31674c7c609ef295f797e10ad84",4611686018427387904L,new Class[]{DialogInterface.class,int.class},Void.TYPE)){
                    PatchProxy.accessDispatch(new Object[]{dialog,new Integer(which)},this,patchRedirect,false,"7e9ae31674c7c609ef295f797e10ad84",new Class[]{DialogInterface.class,int.class},Void.TYPE);
                }else {
                    // No button filtering happens here: onClearConfirmed gets every which value,
                    // so any test of which button was pressed has to live there.
                    waringFragment.onClearConfirmed(dialog, which);
                }
        }
    }
