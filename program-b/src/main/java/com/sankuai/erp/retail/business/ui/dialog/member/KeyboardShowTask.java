/*
 * Runnable that asks the dialog to open the soft keyboard on its email input; onStart posts it.
 */
package com.sankuai.erp.retail.business.ui.dialog.member;

public final class KeyboardShowTask implements Runnable {

    private final MemberImportDialog dialog;

    public KeyboardShowTask(MemberImportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.showKeyboard();
    }
}
