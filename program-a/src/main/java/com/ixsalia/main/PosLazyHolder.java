/*
 * Supplies the payment binding dialog to LazyValue, building it for the POS activity only when
 * LazyValue asks for it.
 */
package com.ixsalia.main;

import com.ixsalia.PaymentBindingDialog;
import com.ixsalia.util.LazyValue;

class PosLazyHolder extends LazyValue<PaymentBindingDialog> {
    final PosActivity posActivity;

    PosLazyHolder(PosActivity posActivity) {
        this.posActivity = posActivity;
    }

    @Override
    protected PaymentBindingDialog init() {
        // Each call builds a new dialog; when and how often init runs is up to LazyValue.
        return new PaymentBindingDialog(posActivity);
    }
}
