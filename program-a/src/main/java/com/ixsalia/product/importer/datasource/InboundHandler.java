/*
 * Inbound handler that logs the step and delegates saving to a SwitchingDataSource, which picks
 * local or network storage. The shared static mode is passed through unchanged.
 */
package com.ixsalia.product.importer.datasource;

import android.content.Context;

import com.ixsalia.product.importer.BusinessHandler;
import com.ixsalia.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 入库处理
 */
public class InboundHandler extends BusinessHandler {
    private static final String TAG = "a";
    SwitchingDataSource repository;

    public InboundHandler(Context context) {
        super(context);
        // Created once per handler; the choice of source is deferred to its first save.
        repository = new SwitchingDataSource(context);
    }

    @Override
    public void setMode(int nMode) {
        mode = nMode;
    }

    @Override
    public String saveProducts(List<HashMap<String, String>> orderList, String supplierName) {
        ToastUtil.logMessage(TAG, "入库完成操作");
        return repository.queryProducts(orderList, supplierName, mode);
    }
}
