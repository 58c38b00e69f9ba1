/*
 * A stateless dialog button listener shared through the static INSTANCE field, which the static
 * block creates once when the class initializes. Each click on it only closes the dialog,
 * whichever button code arrives.
 */
package com.sankuai.erp.retail.business.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SndScreenDialogListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Public and non-final: the static block below sets it, and any code can reassign it.
     */
    public static DialogInterface.OnClickListener INSTANCE;

    static {
        // Assigning quickRedirect from outside first initializes this class, so this block runs
        // before any patch can be stored in that field. In that normal path INSTANCE receives its
        // single instance.
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "c516e3d4156a0349d7ece66e702e9e39", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "c516e3d4156a0349d7ece66e702e9e39", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new SndScreenDialogListener();
        }
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, quickRedirect, false, "5020ff12fd56032dcb96bf765916ed6d", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, quickRedirect, false, "5020ff12fd56032dcb96bf765916ed6d", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            // The cancel button of the delete-image dialog: it only closes the dialog.
            dialog.dismiss();
        }
    }
}
