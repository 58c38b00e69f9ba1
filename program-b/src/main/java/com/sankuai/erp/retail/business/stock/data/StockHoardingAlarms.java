/*
 * Wraps a list of hoarding alarms in the field stockAlarms.
 */
package com.sankuai.erp.retail.business.stock.data;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class StockHoardingAlarms {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<StockHoardingAlarm> stockAlarms;
}
