/*
 * Fetches the product type list and stock totals from the server through NetworkClient and turns
 * the JSON rows into simple maps. Type rows are renamed to id, name, name2, isQty and isShowOnCash
 * keys, and the row whose id is 500000 gets the localized no-type name and is moved to the end.
 * Network and parse failures are caught and produce fallback values instead of exceptions.
 */
package com.ixsalia.product.stock;

import android.content.Context;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.tablemodel.ProductTypeTable;
import com.ixsalia.network.NetworkClient;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.JsonUtils;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.log.AppLogger;
import com.ixsalia.util.network.entity.LqkResponse;
import com.ixsalia.vip.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 云盘点
 */

public class RemoteStockDataSource implements StockQueryDataSource {
    public Context mContext;

    public RemoteStockDataSource(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * Fallback no-type entry used when the server list holds no row with id 500000; it carries the
     * same five keys as the server-built items.
     */
    @NotNull
    private HashMap<String, String> createNoTypeItem(){
        HashMap<String, String> map = new HashMap<>();
        map.put("id", "500000");
        map.put("name", RootApplication.getApplication().getString(R.string.pos_no_type));
        map.put("name2","");

        map.put("isQty", "0");
        map.put("isShowOnCash", "1");
        return map;
    }

    @Override
    public ArrayList<HashMap<String, String>> getTypeList() {
        // Whatever the request does, a no-type item is appended at the end, so the returned list
        // is never empty.
        ArrayList<HashMap<String, String>> al = new ArrayList<>();
        HashMap<String, String> noType = null;
        HashMap<String, Object> parameterMap = new HashMap<>();
        final ProductTypeTable table = new ProductTypeTable(mContext);
        try {
            final NetworkClient httpClient = new NetworkClient();
            try {
                // Any exception from the request or the JSON conversion lands in the inner catch,
                // which leaves whatever items were already added in the list.
                final  LqkResponse response = httpClient.request(httpClient.buildParams(parameterMap), ServerUrls.INSTANCE.listClientTypes(), 1);
                if (response.getIsSuccess()) {
                    final ArrayList<Map<String, String>> arrList = JsonUtils.jsonArrayToStringMapList(response.getMessage());
                    for (int i = 0; i < arrList.size(); i++) {
                        HashMap<String, String> typeItem = null;
                        // A row whose _id parses to 500000 is kept in noType instead of being
                        // added in place, and typeItem is reset to null so the add below skips it.
                        // Example: ids 3, 500000, 7 give the order 3, 7, 500000.
                        if (500000 == (ToastUtil.parseLong(arrList.get(i).get("_id")))) {
                            typeItem = new HashMap<>();
                            typeItem.put("id", arrList.get(i).get("_id"));
                            // This branch has already matched 500000, so the name is always the
                            // localized no-type text.
                            typeItem.put("name", 500000 == (ToastUtil.parseLong(arrList.get(i).get("_id"))) ? mContext.getResources().getString(R.string.pos_no_type) : arrList.get(i).get("sFieldName"));
                            typeItem.put("name2", arrList.get(i).get("sSpareField2"));
                            typeItem.put("isQty", arrList.get(i).get("nSpareField1"));
                            typeItem.put("isShowOnCash", arrList.get(i).get("nSpareField3"));
                            noType = typeItem;
                            typeItem = null;
                        } else {
                            typeItem = new HashMap<>();
                            typeItem.put("id", arrList.get(i).get("_id"));
                            // Here the id is not 500000, so the name always comes from sFieldName;
                            // sSpareField2, nSpareField1 and nSpareField3 map to name2, isQty and
                            // isShowOnCash.
                            typeItem.put("name", 500000 == (ToastUtil.parseLong(arrList.get(i).get("_id"))) ? mContext.getResources().getString(R.string.pos_no_type) : arrList.get(i).get("sFieldName"));
                            typeItem.put("name2", arrList.get(i).get("sSpareField2"));
                            typeItem.put("isQty", arrList.get(i).get("nSpareField1"));
                            typeItem.put("isShowOnCash", arrList.get(i).get("nSpareField3"));
                        }
                        if (typeItem != null) {
                            al.add(typeItem);
                        }
                    }
                    // 无分类（500000）放到列表末尾
                    if (noType != null) {
                        al.add(noType);
                    }
                    AppLogger.INSTANCE.info("arrList", arrList.toString() + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after a failed response, an exception, or a server list without id 500000; each
        // of these cases ends with the built-in entry.
        if (noType == null) {
            al.add(createNoTypeItem());
        }
        return al;

    }

    @Override
    public StockTotalInfo queryStockTotal(String[] filterArgs,int[] productStatus,long productTypeID) {
        // Only the second filter argument is sent, so filterArgs needs at least two entries; the
        // status codes are joined with commas through StringUtils.joinInts.
        HashMap<String, Object> params = new HashMap<>();
        params.put("productStatus", StringUtils.joinInts(productStatus,","));
        params.put("filter", filterArgs[1]);
        params.put("productTypeID", productTypeID);
        final NetworkClient httpClient = new NetworkClient();
        try {
            final LqkResponse response = httpClient.request(httpClient.buildStockParams(params), ServerUrls.INSTANCE.stockRecord(), 1);
            if (response.getIsSuccess()) {
                final ArrayList<Map<String, String>> arrList = JsonUtils.jsonArrayToStringMapList(response.getMessage());
                // The totals come from the first row's nStockQty, fStockPrice and fSalePrice; an
                // empty list makes get(0) throw, which the catch below turns into the default
                // result.
                if (arrList != null) {
                    Map<String, String> stringStringMap = arrList.get(0);
                    return new StockTotalInfo(stringStringMap.get("nStockQty"),stringStringMap.get("fStockPrice"),stringStringMap.get("fSalePrice"));
                } else {
                    return new StockTotalInfo();
                }
            } else {
                // A failed response shows the server message as a toast and then falls through to
                // the empty StockTotalInfo.
                ToastUtil.showToast(response.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new StockTotalInfo();
    }
    }
