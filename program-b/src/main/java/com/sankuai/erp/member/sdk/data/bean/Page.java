/*
 * Paging numbers as public fields. totalPageSize is stored, not computed from totalCount.
 */
package com.sankuai.erp.member.sdk.data.bean;

public class Page {
    public int pageNo;
    public int pageSize;
    public int totalCount;
    public int totalPageSize;
}
