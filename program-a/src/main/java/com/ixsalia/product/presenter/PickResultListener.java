/*
 * Handles the row picked in the search presenter's multi-result dialog. It reads and writes the
 * presenter's package-private fields directly: the dialog, the result list, the same-price flag
 * and the model. onProgress sets all of these before showing the dialog.
 */
package com.ixsalia.product.presenter;

import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.ui.dialog.SelectDialog;

import java.util.ArrayList;

/**
 * 搜索商品,出现多选一的状况
 * 选中了之后在这里回调
 */
class PickResultListener implements SelectDialog.ChoiceListener {
    final ProductSearchPresenter presenter;

    PickResultListener(ProductSearchPresenter productSearchPresenter) {
        presenter = productSearchPresenter;
    }

    @Override
    public void onChoice(int position) {
        //选择商品后，将会向传入的view反馈
        presenter.psDialog.dismiss();
        // The position indexes mList in the row order that buildDisplayMaps produced, so position
        // 2 is the third search result. A negative position only dismisses the dialog.
        if (position > -1) {
            presenter.productEntity = presenter.mList.get(position);
            //如果不是相同价格模式，则走正常流程
            if (!presenter.samePriceMode) {
                presenter.view.addData(presenter.productEntity);
            } else {
                //否则查询相同价格的商品
                String samePrice = String.valueOf(presenter.productEntity.getPrice());
                // Lists up to 50 products, from offset 0, whose price matches the chosen product's
                // price converted to text.
                ArrayList<ProductEntity> arrayList = presenter.productModel.listByPrice(samePrice, 50, 0);
                presenter.view.addSamePriceData(arrayList);
            }

        }

    }

    @Override
    public void onDismiss(boolean choice) {
        SelectDialog.ChoiceListener.super.onDismiss(choice);
    }
}
