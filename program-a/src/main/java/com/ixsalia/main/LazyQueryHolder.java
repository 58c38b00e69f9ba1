/*
 * Creates the binding status dialog for the activity on demand, passing a callback that returns
 * null for any input.
 */
package com.ixsalia.main;

import com.ixsalia.BindingStatusDialog;
import com.ixsalia.util.LazyValue;

class LazyQueryHolder extends LazyValue<BindingStatusDialog> {
    final PosActivity posActivity;

    LazyQueryHolder(PosActivity activity) {
        this.posActivity = activity;
    }

    @Override
    protected BindingStatusDialog init() {
        return new BindingStatusDialog(posActivity, input -> null);
    }
}
