/*
 * A single shared dismiss listener that forwards to StorageCheck.onDialogDismiss, which wakes the
 * storage check waiting on its lock.
 */
package com.sankuai.erp.retail.business.check;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public static final DialogInterface.OnDismissListener INSTANCE = new DialogDismissListener();

    @Override
    public void onDismiss(DialogInterface dialog) {
        StorageCheck.onDialogDismiss(dialog);
    }
}
