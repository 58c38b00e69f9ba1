/*
 * Forwards a click to the AgreementDialog it was built with, whose onDismissClick closes that
 * dialog. When PatchProxy reports a registered replacement, that replacement handles the click
 * instead.
 */
package com.sankuai.erp.base.service.passport.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AgreementClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once at construction; a null dialog would make onClick throw NullPointerException.
     */
    private final AgreementDialog agreementDialog;

    public AgreementClickListener(AgreementDialog agreementDialog) {
        this.agreementDialog = agreementDialog;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "deddf27634863d6845c7ce96ed55a9e4", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "deddf27634863d6845c7ce96ed55a9e4", new Class[]{View.class}, Void.TYPE);
        } else {
            agreementDialog.onDismissClick(view);
        }
    }
}
