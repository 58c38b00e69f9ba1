/*
 * Loads product types off the calling thread and hands the result back through one handler, which
 * calls the view's setUpView. loadProductTypes starts a plain thread that asks for selectable
 * types, while loadProductTypesInBackground uses the RxJava io scheduler to ask for excluded
 * types; both post message 1.
 */
package com.ixsalia.promotion.edit;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixsalia.db.entity.ProductTypeEntity;
import com.ixsalia.promotion.datasource.ProductTypeFilter;
import com.ixsalia.promotion.datasource.proxy.ProductTypeFilterProxy;
import com.ixsalia.promotion.view.ProductTypeView;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * @description 活动参与商品过滤子类别
 **/

public class ProductTypePresenter {
    ProductTypeFilter dataSource;
    ProductTypeView mView;
    /**
     * Created while the presenter is constructed, so results arrive on the constructing thread's
     * looper, which must exist at that point.
     */
    Handler handler = new ProductTypeHandler(this);

    public ProductTypePresenter(Context pContext, ProductTypeView view) {
        mView = view;
        dataSource = new ProductTypeFilterProxy(pContext);

    }

    public void loadProductTypes(List<ProductTypeEntity> productTypes) {
        new Thread(new ProductTypeLoadTask(this, productTypes)).start();
    }

    public void loadProductTypesInBackground(List<ProductTypeEntity> productTypes) {
        Schedulers.io().scheduleDirect(() -> {

            List<ProductTypeEntity> list = dataSource.getExcludedProductTypes(productTypes);

            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.obj = list;
            handler.sendMessage(msg);
        });
    }
}
