/*
 * Declares a final class whose static register method accepts a CashSummaryCallback.
 */
package com.ixsalia.report.models.cashsummaryreport;

public final class CashSummaryHelper {
    public static void register(CashSummaryCallback callback){
    }
}
