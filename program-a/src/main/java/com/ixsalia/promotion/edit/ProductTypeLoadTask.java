/*
 * Runs on a separate thread to fetch the selectable product types for the given list from the
 * presenter's data source, then posts the result as message 1 to the presenter's handler for
 * display.
 */
package com.ixsalia.promotion.edit;

import android.os.Message;

import com.ixsalia.db.entity.ProductTypeEntity;

import java.util.List;

class ProductTypeLoadTask implements Runnable {
    final ProductTypePresenter presenter;

    final List productTypes;

    ProductTypeLoadTask(ProductTypePresenter presenter, List productTypes) {
        this.presenter = presenter;
        this.productTypes = productTypes;
    }


    @Override
    public void run() {

        List<ProductTypeEntity> list = presenter.dataSource.getSelectableProductTypes(productTypes);

        Message msg = presenter.handler.obtainMessage();
        msg.what = 1;
        msg.obj = list;
        presenter.handler.sendMessage(msg);
    }
}
