/*
 * Wraps a list of hoarding rules in the field stockHoardingRuleVOs.
 */
package com.sankuai.erp.retail.business.stock.data;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class StockHoardingRules {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<StockHoardingRule> stockHoardingRuleVOs;
}
