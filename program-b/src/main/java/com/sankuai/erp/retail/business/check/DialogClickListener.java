/*
 * A single shared confirm-button listener that forwards to StorageCheck.onDialogClick, which wakes
 * the storage check waiting on its lock.
 */
package com.sankuai.erp.retail.business.check;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public static final DialogInterface.OnClickListener INSTANCE = new DialogClickListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StorageCheck.onDialogClick(dialog, which);
    }
}
