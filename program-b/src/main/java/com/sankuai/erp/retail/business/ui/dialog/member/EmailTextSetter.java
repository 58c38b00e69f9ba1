/*
 * Deferred task that writes a saved email into the dialog's input field; the dialog posts it with
 * a 100 ms delay when restoring the address.
 */
package com.sankuai.erp.retail.business.ui.dialog.member;

public final class EmailTextSetter implements Runnable {

    private final MemberImportDialog dialog;
    private final String email;

    public EmailTextSetter(MemberImportDialog dialog, String email) {
        this.dialog = dialog;
        this.email = email;
    }

    @Override
    public void run() {
        dialog.fillEmail(email);
    }
}
