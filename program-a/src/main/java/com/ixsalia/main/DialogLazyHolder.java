/*
 * Builds the CertificationDialog for PosActivity in init() when LazyValue asks for it. The
 * callback passed to the dialog always returns null.
 */
package com.ixsalia.main;

import com.ixsalia.CertificationDialog;
import com.ixsalia.util.LazyValue;

class DialogLazyHolder extends LazyValue<CertificationDialog> {
    final PosActivity posActivity;

    DialogLazyHolder(PosActivity posActivity) {
        this.posActivity = posActivity;
    }

    @Override
    protected CertificationDialog init() {
        return new CertificationDialog(posActivity, b -> null);
    }

}
