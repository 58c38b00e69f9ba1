/*
 * Implements ProductDataSource by forwarding each call to a ProductRepository built on the same
 * context, passing the arguments and results through unchanged.
 */
package com.ixsalia.product.presenter;

import android.content.Context;

import com.ixsalia.product.data.ProductRepository;
import com.ixsalia.product.datasource.ProductDataSource;
import com.ixsalia.product.importer.CommonView;
import com.ixsalia.product.models.ProductBindingModel;
import com.ixsalia.util.network.entity.LqkResponse;

import java.util.HashMap;
import java.util.List;

/**
 * 商品数据的查询与更新, 交由仓库处理
 */
public class ProductDataPresenter implements ProductDataSource {

    //与View的交互接口
    private CommonView mView;
    private Context mContext;
    private ProductBindingModel productModel;
    private ProductRepository repository;

    public ProductDataPresenter(Context context, CommonView commonView) {
        mView = commonView;
        mContext = context;
        productModel = new ProductBindingModel(mContext);
        // The repository is created once per presenter and reused for every query, update and
        // connection check.
        repository = new ProductRepository(mContext);
    }

    @Override
    public boolean isBarcodeExist(String code) {
        return repository.isBarcodeExist(code);
    }

    @Override
    public LqkResponse queryProduct(String barcode, String name, String shop, String last) {
        // No argument is checked here; the response comes straight from the repository.
        return repository.queryProduct(barcode, name, shop, last);
    }

    @Override
    public List<HashMap<String, String>> queryPage(String barcode, int serverType) {
        return repository.queryPage(barcode, serverType);
    }

    @Override
    public boolean updateProduct(String productId, String dataJson) {
        return repository.updateProduct(productId, dataJson);
    }

    @Override
    public boolean isConnected() {
        return repository.isConnected();
    }


}
