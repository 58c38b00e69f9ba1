/*
 * Lifecycle Observer of strings that passes each change, possibly null, straight to the view
 * model's onAddressChanged method; it keeps only that reference.
 */
package com.sankuai.erp.base.service.passport.viewmodel;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

public final class PoiNameObserver implements Observer<String> {
    private final PoiInfoViewModel viewModel;

    public PoiNameObserver(PoiInfoViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(@Nullable String s) {
        viewModel.onAddressChanged(s);
    }

}
