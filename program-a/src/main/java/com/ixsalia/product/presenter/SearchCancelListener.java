/*
 * Handles cancelling the multi-result dialog by back press or outside touch, both enabled in
 * onProgress. It passes an empty message to the view's showMsg, and no product is chosen.
 */
package com.ixsalia.product.presenter;

import android.content.DialogInterface;

/**
 * 搜索商品时,需要多选一的情况
 * 取消选择时回调
 */
class SearchCancelListener implements DialogInterface.OnCancelListener {
    final ProductSearchPresenter presenter;

    SearchCancelListener(ProductSearchPresenter productSearchPresenter) {
        presenter = productSearchPresenter;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        //设置为空，将会把已输出的信息清除
        presenter.view.showMsg("");
    }
}
