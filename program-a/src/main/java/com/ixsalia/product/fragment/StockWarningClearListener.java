/*
 * Clears the stock of a single row in the stock warning list when that row's clear button is
 * tapped. The presenter call runs on an RxJava io thread, and the result is handled on the Android
 * main thread. There the progress indicator is hidden and a success or failure message shown. On
 * success the row is also removed from the adapter and mList is handed to the fragment's
 * mListener.
 */
package com.ixsalia.product.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.ixsalia.sapphire.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

//"清除库存"
class StockWarningClearListener extends OnItemChildClickListener {
    final StockWarningInfoFragment infoFragment;

    StockWarningClearListener(StockWarningInfoFragment f) {
        infoFragment = f;
    }

    @Override
    public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Clicks on other child views of the row fall through with no effect.
        if (view.getId() == R.id.tv_product_clear) {
            infoFragment.showProgress();

            Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(ObservableEmitter<Object> e) throws Exception {
                    // The product ID is read from the adapter row at the clicked position and
                    // turned into a string before the presenter call.
                    e.onNext(infoFragment.mPresenter.clearProductStock(
                            String.valueOf(infoFragment.mAdapter.getData().get(position).getID())
                    ));
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object result) {
                            infoFragment.hideProgress();
                            // The presenter result is cast to Boolean; true means the stock was
                            // cleared.
                            boolean isSuccess = (Boolean) result;
                            if (isSuccess) {
                                infoFragment.showMsg(infoFragment.getString(R.string.pos_clear_one_product_stock_info_success));
                                infoFragment.mAdapter.remove(position);
                                infoFragment.mListener.hasWarningInfo(infoFragment.mList);
                            } else {
                                infoFragment.showMsg(infoFragment.getString(R.string.pos_clear_one_product_stock_info_fail));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // An exception from the presenter call arrives here, so the indicator
                            // is hidden and the same failure message is shown as for a false
                            // result.
                            infoFragment.hideProgress();
                            infoFragment.showMsg(infoFragment.getString(R.string.pos_clear_one_product_stock_info_fail));
                        }
                    });
        }
    }
}
