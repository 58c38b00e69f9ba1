/*
 * Immutable-field snapshot of a cash summary over the begin–end range: detail items plus cash,
 * turnover and sales totals, all set once in the constructor.
 */
package com.ixsalia.auth;

import com.ixsalia.report.models.CashSummaryItem;

import java.util.Collections;
import java.util.List;

public class CashSummaryData {
    public final long begin;
    public final long end;
    /**
     * Not final, so it can be reassigned later; the constructor sets it to a read-only view.
     */
    public List<CashSummaryItem> details;
    public final double cashTotal;
    //营业额
    public final double turnover;
    public final double sales;

    public CashSummaryData(long begin, long end, List<CashSummaryItem> details, double cashTotal, double turnover, double sales) {
        this.begin = begin;
        this.end = end;
        // This is a view, not a copy: later changes to the caller's list still show through. A
        // null list throws here.
        this.details = Collections.unmodifiableList(details);
        this.cashTotal = cashTotal;
        this.turnover = turnover;
        this.sales = sales;
    }
}
