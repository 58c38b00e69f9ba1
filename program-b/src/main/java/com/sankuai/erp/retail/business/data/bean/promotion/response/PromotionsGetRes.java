/*
 * Bundles one page of Promotion items from a list request with the Page details saying which page
 * it is and how many records exist.
 */
package com.sankuai.erp.retail.business.data.bean.promotion.response;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.erp.retail.business.data.bean.promotion.Page;
import com.sankuai.erp.retail.business.data.bean.promotion.Promotion;

import java.util.List;

public class PromotionsGetRes {

    public static ChangeQuickRedirect changeQuickRedirect;

    public List<Promotion> items;

    public Page page;

}
