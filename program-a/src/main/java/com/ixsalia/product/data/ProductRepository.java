/*
 * Picks one ProductDataSource, either the on-device one or the server-backed one, and forwards
 * every interface call to it unchanged. The choice is made lazily on the first call through
 * getDataSource and is then kept for this instance. A later change to the data source mode setting
 * therefore only affects repositories created afterwards.
 */
package com.ixsalia.product.data;

import android.content.Context;

import com.ixsalia.db.PosSettings;
import com.ixsalia.product.datasource.ProductDataSource;
import com.ixsalia.util.network.entity.LqkResponse;

import java.util.HashMap;
import java.util.List;

public class ProductRepository implements ProductDataSource {

    Context mContext;

    private ProductDataSource dataSource;

    public ProductRepository(Context context) {
        mContext = context;
    }


    @Override
    public boolean isBarcodeExist(String barcode) {
        return getDataSource().isBarcodeExist(barcode);
    }

    @Override
    public LqkResponse queryProduct(String originalBigProductId, String bigProductId, String smallProductId, String convertNum) {
        return getDataSource().queryProduct(originalBigProductId, bigProductId, smallProductId, convertNum);
    }

    @Override
    public List<HashMap<String, String>> queryPage(String filter, int page) {
        return getDataSource().queryPage(filter, page);
    }

    public ProductDataSource getDataSource() {
        // The source is built once per repository, and a new repository instance reads the setting
        // again.
        if (dataSource == null) {
            // Mode 0 selects the on-device source, and any other value selects the server-backed
            // source.
            if (PosSettings.getInstance().getDataSourceMode() == 0) {
                dataSource = new LocalProductDataSource(mContext);
            } else {
                dataSource = new RemoteProductDataSource(mContext);
            }
        }
        return dataSource;
    }

    @Override
    public boolean updateProduct(String nProductID, String operation) {
        return getDataSource().updateProduct(nProductID, operation);
    }

    @Override
    public boolean isConnected() {
        return getDataSource().isConnected();
    }
}
