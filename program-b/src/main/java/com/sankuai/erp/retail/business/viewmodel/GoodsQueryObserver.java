/*
 * Relays each PagingState value a LiveData emits, null included, to onQueryChanged of the view
 * model given at construction, keeping no state of its own.
 */
package com.sankuai.erp.retail.business.viewmodel;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

public final class GoodsQueryObserver implements Observer<PagingState> {

    private final AbstractChooseGoodsCardViewModel viewModel;

    public GoodsQueryObserver(AbstractChooseGoodsCardViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(@Nullable PagingState obj) {
        viewModel.onQueryChanged(obj);
    }
}
