/*
 * Sends a stock-alarm list request to the admin host. When the response holds any entries under
 * "stockAlarms", it calls StockUtils.warnStock(false). isPassed starts the request and returns
 * true whatever the response, and the item is optional and non-interrupting.
 */
package com.sankuai.erp.retail.business.check;

import android.annotation.SuppressLint;

import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.service.net.ApiRequest;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.retail.business.check.core.CheckItem;
import com.sankuai.erp.retail.business.data.api.StockApiProvider;
import com.sankuai.erp.retail.business.stock.StockUtils;
import com.sankuai.erp.retail.business.stock.data.StockAlarmGoods;

import java.util.HashMap;
import java.util.List;

/**
 * 检查库存预警信息：异步请求第一页预警商品，检查本身总是通过
 */
public class StockAlarmCheck implements CheckItem {
    @Override
    public boolean isPassed() {
        requestStockAlarms();
        return true;
    }

    /**
     * Suppresses the lint warning about String.format being called without an explicit Locale.
     */
    @SuppressLint("DefaultLocale")
    private void requestStockAlarms() {

        String requestUrl =
                HostConfig.getAdminHost() + "api/v1/stocks/alarms";
        // This yields "?pageNo=1&pageSize=1". A single entry from the first page is enough to tell
        // whether any alarm exists, so for host H the request goes to H +
        // "api/v1/stocks/alarms?pageNo=1&pageSize=1".
        String paramUrl = String.format("?pageNo=%d&pageSize=%d", 1, 1);

        new ApiRequest<>(StockApiProvider.getInstance().getStockApi().getStockAlarmsList(requestUrl + paramUrl))
                .setCallback(new ApiRequest.ResultCallback<HashMap<String, List<StockAlarmGoods>>>() {
                    @Override
                    public void onSuccess(HashMap<String, List<StockAlarmGoods>> result) {
                        // The warning is raised only for a non-empty alarm list; an empty list
                        // shows no warning.
                        if (!ListUtils.isEmpty(result.get("stockAlarms"))) {
                            StockUtils.warnStock(false);
                        }
                    }

                    // Failures and errors are ignored: no stock warning is shown.
                    @Override
                    public void onFailure(Throwable e) {

                    }

                    @Override
                    public void onFailureWithCode(Throwable e, int code, String message) {

                    }
                }).execute();

    }

    @Override
    public boolean isOptional() {
        return true;
    }

    @Override
    public boolean isInterrupting() {
        return false;
    }

    @Override
    public String getMessage() {
        return "正在检查库存信息";
    }
}
