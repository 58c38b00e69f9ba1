/*
 * Deferred task that switches the dialog window to resize for the soft keyboard; onStart posts it
 * after 100 ms.
 */
package com.sankuai.erp.retail.business.ui.dialog.member;

import android.view.Window;

public final class SoftInputTask implements Runnable {

    private final Window window;

    public SoftInputTask(Window window) {
        this.window = window;
    }

    @Override
    public void run() {
        MemberImportDialog.adjustResizeForKeyboard(window);
    }
}
