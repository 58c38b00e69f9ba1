/*
 * Holds paging details for a list result as four public ints: the current page number, the item
 * count on this page, the total record count and the total page count.
 */
package com.sankuai.erp.retail.business.data.bean.promotion;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Description  分页信息
 */
public class Page {

    public static ChangeQuickRedirect changeQuickRedirect;

    // 当前第几页
    public int pageNo;
    //    本页数据个数
    public int pageSize;
    //    记录的总数
    public int totalCount;
    //    页码总数
    public int totalPageSize;


}
