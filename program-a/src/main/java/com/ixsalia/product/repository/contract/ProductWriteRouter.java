/*
 * Write repository that forwards every call to a handler chosen from the PosSettings data mode.
 * The handler is picked on first use and cached: mode 0 gives DefaultProductHandler and mode 1
 * gives NetworkProductHandler, both built with the stored Activity and callback. Because of the
 * cache, a later change of data mode does not affect a router that has already served a call.
 */
package com.ixsalia.product.repository.contract;

import android.app.Activity;

import com.ixsalia.db.entity.ProductDialogEntity;
import com.ixsalia.db.PosSettings;
import com.ixsalia.product.callback.ProductOperationCallback;
import com.ixsalia.product.editor.DefaultProductHandler;
import com.ixsalia.product.editor.NetworkProductHandler;
import com.ixsalia.product.repository.ProductWriteRepository;

public class ProductWriteRouter implements ProductWriteRepository {
    private ProductWriteRepository dataSource;
    private Activity mContext;
    private ProductOperationCallback productConfig;

    public ProductWriteRouter(Activity context, ProductOperationCallback productConfig) {
        this.mContext = context;
        this.productConfig = productConfig;
    }

    @Override
    public void addProductChecked(boolean deleteWaiting, ProductDialogEntity dialogEntity) {
        getDataSource().addProductChecked(deleteWaiting, dialogEntity);
    }

    @Override
    public void reload() {
        getDataSource().reload();
    }

    /**
     * Reads the data mode only while dataSource is still null, so the first call fixes the handler
     * for this router's lifetime.
     */
    public ProductWriteRepository getDataSource() {
        if (dataSource == null) {
            if (PosSettings.getInstance().getDataMode() == 0) {
                dataSource = new DefaultProductHandler(mContext, productConfig);
            } else if (PosSettings.getInstance().getDataMode() == 1) {
                dataSource = new NetworkProductHandler(mContext, productConfig);
            }
        }
        return dataSource;
    }

    @Override
    public void updateField(String key, String value) {
        getDataSource().updateField(key, value);
    }

    @Override
    public void addProduct(ProductDialogEntity dialogEntity) {
        getDataSource().addProduct(dialogEntity);
    }
}
