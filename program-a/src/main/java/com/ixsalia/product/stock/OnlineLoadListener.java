/*
 * Loads one page of stock rows from the server when the app runs in online mode. It refreshes the
 * presenter's business model and builds a paged query for three product statuses, the activity's
 * typeID and the page. The query, type id, page and the filter arguments are posted to the stock
 * query endpoint, and the decoded rows are passed to the product list. The presenter's database is
 * closed at the end even if the request throws.
 */
package com.ixsalia.product.stock;

import com.ixsalia.db.businessmodel.ProductBusinessModel;
import com.ixsalia.network.NetworkClient;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.ui.listview.FormListView;
import com.ixsalia.util.JsonUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.log.AppLogger;
import com.ixsalia.util.network.entity.LqkResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 在线模式下加载数据
 */
class OnlineLoadListener implements FormListView.OnLoadListener{

    final ProductStockQueryActivity productStockActivity;

    OnlineLoadListener(ProductStockQueryActivity productStockQueryActivity) {
        this.productStockActivity = productStockQueryActivity;
    }

    @Override
    public void getListData(int page) {
        // Runs before buildPageQuery and getFilterArgs, which read from the refreshed model.
        productStockActivity.mPresenter.refreshBusinessModel();
        HashMap<String, Object> pramsMap = new HashMap<String, Object>();
        ArrayList<Map<String, String>> arrList = new ArrayList<Map<String, String>>();
        int[] productStatus = new int[]{ProductBusinessModel.STATUS_ON_SALE, ProductBusinessModel.STATUS_SOLD_OUT, ProductBusinessModel.STATUS_OFF_SHELF};
        pramsMap.put("sql",productStockActivity.mPresenter.buildPageQuery(productStatus,productStockActivity.typeID,page));
        pramsMap.put("typeID", productStockActivity.typeID);
        pramsMap.put("page", page);
        try {
            // If the filter arguments can't be converted, the exception is logged and the request
            // goes out without "paras".
            pramsMap.put("paras", ToastUtil.toJsonArray(productStockActivity.mPresenter.getFilterArgs(productStockActivity.filterTxt)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetworkClient networkClient = new NetworkClient();
        String postBody;

        try {
            postBody = networkClient.buildRequestBody(pramsMap);

            String url = ServerUrls.INSTANCE.stockQueryApi();
            LqkResponse response = networkClient.post(postBody, url, 1);
            // On an unsuccessful response arrList stays empty, so the list is still told that this
            // page loaded, with no rows.
            if (response.getIsSuccess()) {
                arrList = JsonUtils.jsonArrayToStringMapList(response.getMessage());
                AppLogger.INSTANCE.info("arrList", arrList.size() + "");
            }
            // Any exception while building, posting or decoding skips this call, so the list gets
            // no result for the page.
            productStockActivity.content.lv_product.loadListDataAfter(arrList, page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is reached whether or not the request threw, because both try blocks catch
        // everything.
        productStockActivity.mPresenter.closeDB();
    }
}
