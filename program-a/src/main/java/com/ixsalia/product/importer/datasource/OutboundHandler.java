/*
 * Handles outbound mode. It saves all rows locally through RetailProductBusinessModel with the
 * shared static mode. It then collects guarantee period change records for rows whose
 * guaranteePeriodOpen parses to 1 and uploads them through CacheScheduler with change type 1. The
 * string from the local save is what the caller gets back.
 */
package com.ixsalia.product.importer.datasource;

import android.content.Context;

import com.ixsalia.product.scheduler.CacheScheduler;
import com.ixsalia.product.importer.BusinessHandler;
import com.ixsalia.product.models.RetailProductBusinessModel;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 出库处理
 */
public class OutboundHandler extends BusinessHandler {
    private static final String TAG = "c";

    public OutboundHandler(Context context) {
        super(context);
    }

    @Override
    public void setMode(int nMode) {
        mode = nMode;
    }

    @Override
    public String saveProducts(List<HashMap<String, String>> orderList, String supplierName) {
        ToastUtil.logMessage(TAG, "出模式完成操作");
        RetailProductBusinessModel bo = new RetailProductBusinessModel(mContext);
        String result = bo.save(orderList, mode, supplierName);
        // The local save finishes and the model is closed before any upload records are built.
        bo.close();

        List<HashMap<String, Object>> guaranteePeriods = new ArrayList<>();
        for (HashMap<String, String> data : orderList) {
            HashMap<String, Object> guaranteePeriod = new HashMap<>();
            int guaranteePeriodOpen = ToastUtil.parseInt(data.get("guaranteePeriodOpen"));
            // Rows whose guaranteePeriodOpen is not 1 contribute no record.
            if (guaranteePeriodOpen == 1) {
                long productId = ToastUtil.parseLong(data.get("nProductID"));
                double quantity = ToastUtil.parseDouble(data.get("nProductQty"));
                long supplierId = ToastUtil.parseLong(data.get("supplierId"));
                long producedDate = ToastUtil.parseLong(data.get("producedDate"));
                long batchId = ToastUtil.parseLong(data.get("batchId"));
                guaranteePeriod.put("productId", productId);
                guaranteePeriod.put("quantity", quantity);
                // A parsed value of 0 leaves its key out. For example, a row with supplierId "0"
                // but a non-zero batchId yields productId, quantity and batchId only.
                if (supplierId != 0) {
                    guaranteePeriod.put("supplierId", supplierId);
                }
                if (producedDate != 0) {
                    guaranteePeriod.put("producedDate", producedDate);
                }
                if (batchId != 0) {
                    guaranteePeriod.put("batchId", batchId);
                }


                guaranteePeriods.add(guaranteePeriod);
            }
        }
        // The upload is skipped when no row was open, including an empty orderList.
        if (guaranteePeriods.size() > 0) {
            CacheScheduler.INSTANCE.uploadGuaranteePeriodChange(1, guaranteePeriods);
        }

        return result;
    }
}
