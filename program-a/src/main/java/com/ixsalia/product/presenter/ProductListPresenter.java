/*
 * Backs the stock warning list screen through two paths. hasAnyProduct, isBarcodeExist and
 * getProductPage go through StockWarningRepository, so they use the local database or the server
 * depending on the data mode. loadWarningProducts and clearProductStock call one ProductStockModel
 * directly, so they always use the local database.
 */
package com.ixsalia.product.presenter;

import android.content.Context;

import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.product.datasource.ProductDataMarker;
import com.ixsalia.product.datasource2.StockWarningRepository;
import com.ixsalia.product.importer.ErrorView;
import com.ixsalia.product.models.ProductStockModel;

import java.util.List;

/**
 * 该类实现了管理库存预警列表
 */
public class ProductListPresenter implements ProductDataMarker {

    //用于显示管理库存预警列表的信息
    private ErrorView view;
    private Context mContext;
    private ProductStockModel productModel;
    private StockWarningRepository repository;

    public ProductListPresenter(Context context, ErrorView errorView) {
        mContext = context;
        view = errorView;
        productModel = new ProductStockModel(mContext);
        repository = new StockWarningRepository(mContext);
    }

    public boolean hasAnyProduct() {
        return repository.hasProducts();
    }

    public boolean isBarcodeExist(String barcode) {
        // The result is the repository's isBarcodeExist, which in both data sources reports
        // whether a stock warning clear call succeeded.
        if (repository.isBarcodeExist(barcode)) {
            return true;
        }
        return false;
    }

    public List<ProductEntity> getProductPage(int page) {
        return repository.getProductPage(page);
    }

    /** Page pageIndex (from 0) of the goods whose stock warning flag is set, 50 per page. */
    public List<ProductEntity> loadWarningProducts(int pageIndex) {
        // Unlike the local data source, this reuses the model opened in the constructor instead of
        // opening and closing one per call.
        return productModel.listWarningProducts(50, pageIndex);
    }

    /** Clears the stock warning flag of the product; true when done. */
    public boolean clearProductStock(String productId) {
        return productModel.clearWarning(productId);
    }
}
