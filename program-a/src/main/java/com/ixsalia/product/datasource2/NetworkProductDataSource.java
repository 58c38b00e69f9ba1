/*
 * Serves the stock warning operations by calling the server through NetworkClient. hasProducts and
 * isBarcodeExist both post to the deleteStockWarning URL, one with an empty body and one with the
 * barcode as productId, and return the response's success flag. getProductPage posts page and
 * limit, reads the message as a JSON array of string maps and builds one ProductEntity per
 * element. Request failures are caught and printed, so callers get false or an empty list instead
 * of an exception.
 */
package com.ixsalia.product.datasource2;

import android.content.Context;

import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.network.NetworkClient;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.util.JsonUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.network.entity.LqkResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetworkProductDataSource implements StockWarningDataSource {

    public Context mContext;

    public NetworkProductDataSource(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public boolean hasProducts() {
        HashMap<String, Object> data = new HashMap<>();
        NetworkClient networkClient = new NetworkClient();

        LqkResponse response;
        try {
            // A thrown request returns false, so a network failure and a rejected call look the
            // same to the caller.
            response = networkClient.request(networkClient.createRequestBody(data), ServerUrls.INSTANCE.deleteStockWarning(), 1);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return response.getIsSuccess();
    }

    @Override
    public List<ProductEntity> getProductPage(int page) {
        // The list is created before the try, so an unsuccessful response or an exception still
        // returns a list. An exception part way through the loop returns only the entities built
        // before it.
        ArrayList<ProductEntity> products = new ArrayList<>();

        try {
            HashMap<String, Object> requestParam = new HashMap<>();
            requestParam.put("page", page);
            requestParam.put("limit", 50);

            NetworkClient networkClient = new NetworkClient();
            LqkResponse response = networkClient.request(networkClient.createPageRequestBody(requestParam), ServerUrls.INSTANCE.stockWarningProduct(), 1);

            if (response.getIsSuccess()) {
                // The message string holds the JSON array. Each element becomes a map from field
                // name to string value, and the parse helpers turn those strings into numbers.
                ArrayList<Map<String, String>> data = JsonUtils.jsonArrayToStringMapList(response.getMessage());
                for (int index = 0; index < data.size(); index++) {
                    ProductEntity.Builder tempEntityBuilder = new ProductEntity.Builder(
                            ToastUtil.parseLong(data.get(index).get("_id")),
                            data.get(index).get("sProductName"),
                            data.get(index).get("sSpareField5")
                    );
                    tempEntityBuilder.setBarcode(data.get(index).get("sBarcode"));
                    // The sale price sets both the numeric price and the formatted price string
                    // below, while the stock price is kept only as a formatted string.
                    tempEntityBuilder.setPrice(ToastUtil.parseDouble(data.get(index).get("fSalePrice")));
                    tempEntityBuilder.setStockPriceString(ToastUtil.formatAmount(mContext, ToastUtil.parseDouble(data.get(index).get("fStockPrice")), true, false));
                    tempEntityBuilder.setPriceString(ToastUtil.formatAmount(mContext, ToastUtil.parseDouble(data.get(index).get("fSalePrice")), true, false));
                    tempEntityBuilder.setQuantityString(ToastUtil.formatNumber(ToastUtil.parseDouble(data.get(index).get("nStockQty")), false, false, 3));

                    products.add(tempEntityBuilder.build());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return products;
    }

    @Override
    public boolean isBarcodeExist(String barcode) {
        NetworkClient networkClient = new NetworkClient();
        HashMap<String, Object> tempMap = new HashMap<>();
        // The barcode argument is sent under the productId key.
        tempMap.put("productId", barcode);

        LqkResponse response;
        try {
            response = networkClient.request(networkClient.createRequestBody(tempMap), ServerUrls.INSTANCE.deleteStockWarning(), 1);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return response.getIsSuccess();
    }
}
