/*
 * Lazy holder that creates the binding status dialog for the POS activity, passing a callback that
 * ignores its argument and returns null.
 */
package com.ixsalia.main;

import com.ixsalia.BindingStatusDialog;
import com.ixsalia.util.LazyValue;

class PosActivityQueryHolder extends LazyValue<BindingStatusDialog> {
    final PosActivity activity;

    PosActivityQueryHolder(PosActivity activity) {
        this.activity = activity;
    }

    @Override
    protected BindingStatusDialog init() {
        return new BindingStatusDialog(activity, it -> null);
    }
}
