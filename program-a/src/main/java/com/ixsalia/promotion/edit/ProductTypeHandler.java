/*
 * Delivers loaded product-type lists from worker threads to the presenter's view on the looper of
 * the thread that created the handler; message what 1 carries the list in obj, and other codes are
 * ignored.
 */
package com.ixsalia.promotion.edit;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.db.entity.ProductTypeEntity;

import java.util.List;

class ProductTypeHandler extends Handler {

    final ProductTypePresenter presenter;

    ProductTypeHandler(ProductTypePresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                presenter.mView.setUpView((List<ProductTypeEntity>) msg.obj);
                break;
            default:
                break;
        }

    }
}
