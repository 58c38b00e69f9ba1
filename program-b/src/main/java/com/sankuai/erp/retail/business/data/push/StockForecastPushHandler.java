/*
 * Handles stockforecast pushes: when the StockMsg parsed from extra3 has a poiId equal to the
 * passport user name, it raises a stock warning through StockUtils.
 */
package com.sankuai.erp.retail.business.data.push;

import android.text.TextUtils;

import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.push.handler.InstructionHandler;
import com.sankuai.erp.base.service.utils.JsonUtils;
import com.sankuai.erp.retail.business.data.push.bean.StockMsg;
import com.sankuai.erp.retail.business.stock.StockUtils;

/**
 * Push Msg处理工具
 */
public class StockForecastPushHandler implements InstructionHandler.ModuleHandler {

    public StockForecastPushHandler() {
    }

    /**
     * 注册处理器
     */
    public static void register() {
        InstructionHandler.registerModule("stockforecast", StockForecastPushHandler.class);
    }

    @Override
    public void dispatch(String type, String extra1, String extra2, String extra3) {
        try {
            // Only extra3 is read here. The poiId is turned into a string and must equal
            // PassportManager.getUserName(): a poiId of 123 matches only a user name of "123"; a
            // null StockMsg or a mismatch does nothing.
            StockMsg stockMsg = JsonUtils.fromJson3(extra3, StockMsg.class);
            if (stockMsg != null
                    && TextUtils.equals(String.valueOf(stockMsg.getPoiId()), PassportManager.getUserName())) {
                StockUtils.warnStock(true);
            }

        } catch (Exception e) {
            // Any exception from parsing or the check ends here as a toast rather than reaching
            // the caller.
            UiUtils.showToast("msg 解析异常");
        }
    }
}
