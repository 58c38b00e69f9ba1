/*
 * Sends product rows to the server's stock manage endpoint and, after a successful reply, uploads
 * guarantee period changes for rows that have it open. The request body carries the rows as JSON,
 * the supplier name as remark, and the mode. The method returns an empty string after success.
 * After a failed reply it returns the server message or a fixed resource string, and after any
 * exception that resource string.
 */
package com.ixsalia.product.importer.datasource;

import android.content.Context;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.network.NetworkClient;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.product.scheduler.CacheScheduler;
import com.ixsalia.sapphire.R;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.network.entity.LqkResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 数据源为服务器。
 * 网络请求，处理相应。
 */
public class NetworkDataSource implements DataSource2 {

    private Context mContext;

    public NetworkDataSource(Context context) {
        mContext = context;
    }

    @Override
    public String queryProducts(List<HashMap<String, String>> orderList, String supplierName, int nMode) {
        HashMap<String, Object> body = new HashMap<>();
        // Rows are serialized to one JSON string with ToastUtil.toJson and put under "products".
        body.put("products", ToastUtil.toJson(orderList));
        body.put("remark", supplierName);
        body.put("mode", nMode);
        NetworkClient networkClient = new NetworkClient();
        try {
            LqkResponse response = networkClient.send(networkClient.buildRequest(body), ServerUrls.INSTANCE.stockManage(), 1);
            if (response.isSuccess()) {
                int changeType;
                // Mode picks the change type: 5 gives 2, 6 gives 1, and 2 gives 3. Any other mode
                // returns at once after a successful send, with no guarantee period upload.
                if (nMode == 5) {
                    changeType = 2;
                } else if (nMode == 6) {
                    changeType = 1;
                } else if (nMode == 2) {
                    changeType = 3;
                } else {
                    return "";
                }
                List<HashMap<String, Object>> guaranteePeriods = new ArrayList<>();
                for (HashMap<String, String> data : orderList) {
                    HashMap<String, Object> guaranteePeriod = new HashMap<>();
                    int guaranteePeriodOpen = ToastUtil.parseInt(data.get("guaranteePeriodOpen"));
                    if (guaranteePeriodOpen == 1) {
                        long productId = ToastUtil.parseLong(data.get("nProductID"));
                        double quantity = ToastUtil.parseDouble(data.get("nProductQty"));
                        long supplierId = ToastUtil.parseLong(data.get("supplierId"));
                        long producedDate = ToastUtil.parseLong(data.get("producedDate"));
                        long batchId = ToastUtil.parseLong(data.get("batchId"));
                        // Unlike the local handlers, these records can also carry a non-zero stock
                        // price from fStockPrice.
                        double stockPrice = ToastUtil.parseDouble(data.get("fStockPrice"));
                        guaranteePeriod.put("productId", productId);
                        guaranteePeriod.put("quantity", quantity);
                        // Zero-valued optional fields are left out of the record.
                        if (supplierId != 0) {
                            guaranteePeriod.put("supplierId", supplierId);
                        }
                        if (producedDate != 0) {
                            guaranteePeriod.put("producedDate", producedDate);
                        }
                        if (batchId != 0) {
                            guaranteePeriod.put("batchId", batchId);
                        }
                        if (stockPrice != 0) {
                            guaranteePeriod.put("stockPrice", stockPrice);
                        }
                        guaranteePeriods.add(guaranteePeriod);
                    }
                }
                if (guaranteePeriods.size() > 0) {
                    CacheScheduler.INSTANCE.uploadGuaranteePeriodChange(changeType, guaranteePeriods);
                }

                return "";

            } else {
                // A null server message is replaced by the app's stock manage failure string.
                return StringUtils.isNull(response.getMessage()) ? RootApplication.getAppResources().getString(R.string.pos_stock_manage_fail) : response.getMessage();
            }
        } catch (Exception e) {
            // Errors from sending or from the upload call, which sits inside this try, end here
            // with the same failure string.
            e.printStackTrace();
            return RootApplication.getAppResources().getString(R.string.pos_stock_manage_fail);

        }

    }
}
