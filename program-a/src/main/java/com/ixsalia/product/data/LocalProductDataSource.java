/*
 * Serves the ProductDataSource calls from the device's own store. Each method opens a fresh
 * ProductBindingModel on the held Context, makes exactly one call on it, closes it and returns
 * that call's result unchanged. No model is kept between calls, so the only state the calls share
 * is the Context.
 */
package com.ixsalia.product.data;

import android.content.Context;

import com.ixsalia.product.datasource.ProductDataSource;
import com.ixsalia.product.models.ProductBindingModel;
import com.ixsalia.util.network.entity.LqkResponse;

import java.util.HashMap;
import java.util.List;

public class LocalProductDataSource implements ProductDataSource {

    Context context;

    public LocalProductDataSource(Context context) {
        this.context = context;
    }

    @Override
    public boolean isBarcodeExist(String barcode) {
        // The boolean returned is the result of unbindProduct for the given id, not a separate
        // lookup.
        ProductBindingModel productBindingModel = new ProductBindingModel(context);
        boolean result = productBindingModel.unbindProduct(barcode);
        productBindingModel.close();
        return result;
    }

    @Override
    public LqkResponse queryProduct(String originalBigProductId, String bigProductId, String smallProductId, String convertNum) {
        ProductBindingModel productBindingModel = new ProductBindingModel(context);
        LqkResponse response = productBindingModel.bindProduct(originalBigProductId, bigProductId, smallProductId, convertNum);
        productBindingModel.close();
        return response;
    }

    @Override
    public List<HashMap<String, String>> queryPage(String filter, int page) {
        ProductBindingModel productBindingModel = new ProductBindingModel(context);
        // The page size is fixed at 10 rows, the same limit the remote source sends to the server.
        List<HashMap<String, String>> hashMaps = productBindingModel.queryBindings(10, page, filter);
        productBindingModel.close();
        return hashMaps;
    }

    @Override
    public boolean updateProduct(String nProductID, String operation) {
        ProductBindingModel productBindingModel = new ProductBindingModel(context);
        boolean bound = productBindingModel.isBound(nProductID, operation);
        productBindingModel.close();
        return bound;

    }

    @Override
    public boolean isConnected() {
        ProductBindingModel productBindingModel = new ProductBindingModel(context);
        // Here isConnected maps to clearBindings, and the returned flag is whatever clearBindings
        // reports.
        boolean clearBindings = productBindingModel.clearBindings();
        productBindingModel.close();
        return clearBindings;
    }
}
