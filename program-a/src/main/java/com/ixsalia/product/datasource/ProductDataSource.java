package com.ixsalia.product.datasource;

import com.ixsalia.util.network.entity.LqkResponse;

import java.util.HashMap;
import java.util.List;

/**
 * Product data source interface.
 */
public interface ProductDataSource {
    boolean isConnected();

    /**
     * Query product list
     */
    List<HashMap<String, String>> queryPage(String productName, int position);

    /**
     * modifyTime, status and version are all passed as strings.
     */
    LqkResponse queryProduct(final String barcode, final String modifyTime, final String status, String version);

    /**
     * Whether the barcode already exists
     *
     * @param barcode Barcode
     */
    boolean isBarcodeExist(String barcode);

    /**
     * Update product info
     */
    boolean updateProduct(String oldBarcode, String newBarcode);
}
