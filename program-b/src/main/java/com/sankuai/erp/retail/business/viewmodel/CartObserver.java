/*
 * Relays each Cart value a LiveData emits, null included, into
 * StockChooseGoodsCardViewModel.setCart; that view model attaches it with observeForever and
 * detaches it when cleared.
 */
package com.sankuai.erp.retail.business.viewmodel;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.sankuai.erp.retail.business.data.bean.Cart;

public final class CartObserver implements Observer<Cart> {

    private final StockChooseGoodsCardViewModel viewModel;

    public CartObserver(StockChooseGoodsCardViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(@Nullable Cart cart) {
        viewModel.setCart(cart);
    }
}
