/*
 * Serves ProductDataSource calls by posting a parameter map to a server endpoint through
 * NetworkClient. For the calls that change data, it then repeats the same change in the local
 * ProductBindingModel, and only after the server reports success. Each call builds its own
 * NetworkClient and model, so nothing but the Context is shared between calls. Exceptions from a
 * request are printed and turned into false, an empty list or a failed response rather than
 * rethrown, and AutomaticConversionDialog runs these methods on the io scheduler.
 */
package com.ixsalia.product.data;

import android.content.Context;

import com.ixsalia.network.NetworkClient;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.product.datasource.ProductDataSource;
import com.ixsalia.product.models.ProductBindingModel;
import com.ixsalia.sapphire.R;
import com.ixsalia.util.JsonUtils;
import com.ixsalia.util.network.entity.LqkResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RemoteProductDataSource implements ProductDataSource {

    Context context;

    public RemoteProductDataSource(Context context) {
        this.context = context;
    }

    @Override
    public boolean isBarcodeExist(String barcode) {
        HashMap<String, Object> data = new HashMap<>();
        // The id is sent under the nBigProductID key to the endpoint for removing one conversion.
        data.put("nBigProductID", barcode);
        NetworkClient networkClient = new NetworkClient();
        try {
            LqkResponse response = networkClient.sendRequest(networkClient.buildRequestParams(data), ServerUrls.INSTANCE.deleteOneProductConversion(), 1);
            // The local copy is changed only after the server accepts, so a failed request or an
            // exception leaves the local bindings untouched.
            if (response.getIsSuccess()) {
                ProductBindingModel productBindingModel = new ProductBindingModel(context);
                productBindingModel.unbindProduct(barcode);
                productBindingModel.close();
            }
            return response.getIsSuccess();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public LqkResponse queryProduct(String originalBigProductId, String bigProductId, String smallProductId, String convertNum) {

        HashMap<String, Object> data = new HashMap<>();
        // oldBigProductId carries the big id the edit started from; from AutomaticConversionDialog
        // it stays null unless showForEdit ran first.
        data.put("oldBigProductId", originalBigProductId);
        data.put("nBigProductID", bigProductId);
        data.put("nSmallProductID", smallProductId);
        data.put("num", convertNum);
        NetworkClient networkClient = new NetworkClient();
        try {
            LqkResponse responseObject = networkClient.sendRequest(networkClient.buildRequestParams(data), ServerUrls.INSTANCE.addProductConversion(), 1);
            // Local bindings are written only on server success, and the server response is
            // returned as-is in both cases so the caller can read its error code.
            if (responseObject.isSuccess()) {
                ProductBindingModel productBindingModel = new ProductBindingModel(context);
                productBindingModel.bindProduct(originalBigProductId, bigProductId, smallProductId, convertNum);
                productBindingModel.close();
            }
            return responseObject;
        } catch (Exception e) {
            e.printStackTrace();
            // An exception becomes a failed response with code -1 and a localized upload-failure
            // text, which the dialog's save path shows as a message.
            return new LqkResponse(false, -1,context.getString(R.string.pos_um_update_upload_fail));
        }
    }

    @Override
    public List<HashMap<String, String>> queryPage(String filter, int page) {
        HashMap<String, Object> data = new HashMap<>();
        // Paging uses the same 10-row limit as the local source, but builds its parameters with
        // buildPageRequestParams instead of buildRequestParams.
        data.put("page", page);
        data.put("limit", 10);
        data.put("filter", filter);
        NetworkClient networkClient = new NetworkClient();
        List<HashMap<String, String>> hashMaps = new ArrayList<>();
        try {
            LqkResponse response = networkClient.sendRequest(networkClient.buildPageRequestParams(data), ServerUrls.INSTANCE.stockConversion(), 1);
            if (response.getIsSuccess()) {
                // On success the message field is parsed as a JSON array of objects, each turned
                // into a string map. On failure or exception the empty list is returned, never
                // null.
                ArrayList hashMapArrayList = JsonUtils.jsonArrayToStringMapList(response.getMessage());
                for (int i = 0; i < hashMapArrayList.size(); i++) {
                    hashMaps.add((HashMap<String, String>) hashMapArrayList.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hashMaps;
    }

    @Override
    public boolean updateProduct(String nProductID, String operation) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("productID", nProductID);
        data.put("operation", operation);
        NetworkClient networkClient = new NetworkClient();
        try {
            LqkResponse response = networkClient.sendRequest(networkClient.buildRequestParams(data), ServerUrls.INSTANCE.checkProductConversion(), 1);
            // The result is true only when success and error code -5 both hold; success with any
            // other code yields false. The dialog treats true as the product already being used.
            return response.getIsSuccess() && response.getErrorCode() == -5;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isConnected() {
        HashMap<String, Object> data = new HashMap<>();
        NetworkClient networkClient = new NetworkClient();
        try {
            // An empty parameter map is sent to the endpoint for removing all conversions, and
            // local bindings are cleared only after the server succeeds.
            LqkResponse response = networkClient.sendRequest(networkClient.buildRequestParams(data), ServerUrls.INSTANCE.deleteAllConversions(), 1);
            if (response.isSuccess()) {
                ProductBindingModel productBindingModel = new ProductBindingModel(context);
                productBindingModel.clearBindings();
                productBindingModel.close();
            }
            return response.getIsSuccess();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
