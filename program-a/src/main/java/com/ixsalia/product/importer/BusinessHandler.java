/*
 * Base for mode-specific stock handlers that save a list of product rows with a supplier name.
 */
package com.ixsalia.product.importer;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

/**
 * 根据模式区分不同业务的数据处理
 */
public abstract class BusinessHandler {

    /**
     * Static, so every handler shares one mode and the last setMode call wins.
     */
    public static int mode = 0;
    protected Context mContext;

    public BusinessHandler(Context context) {
        mContext = context;
    }

    /**
     * 根据模式设置不同业务
     */
    public abstract void setMode(int nMode);


    /**
     * 保存产品（盘库，出库，入库）
     */
    public abstract String saveProducts(List<HashMap<String, String>> orderList, String supplierName);
}
