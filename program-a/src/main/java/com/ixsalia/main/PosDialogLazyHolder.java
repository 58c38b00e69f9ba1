/*
 * Lazily supplies a certification dialog for the POS activity. init builds the dialog with the
 * activity and a callback that returns null for any value.
 */
package com.ixsalia.main;

import com.ixsalia.CertificationDialog;
import com.ixsalia.util.LazyValue;

/**
 * 延迟创建对话框
 */
class PosDialogLazyHolder extends LazyValue<CertificationDialog> {

    final PosActivity posActivity;

    PosDialogLazyHolder(PosActivity posActivity) {
        this.posActivity = posActivity;
    }

    @Override
    protected CertificationDialog init() {
        return new CertificationDialog(posActivity, value -> null);
    }

}
