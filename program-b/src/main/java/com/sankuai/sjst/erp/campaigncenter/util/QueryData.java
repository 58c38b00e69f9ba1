/*
 * Holds one page of query results together with its paging values (offset, limit) and the total
 * number of matching items, and can be serialized. getByList builds such a page by slicing an
 * in-memory list. The copy constructor carries over only the paging values, so a caller can reuse
 * them for a page with a different element type and fill in data afterwards.
 */
package com.sankuai.sjst.erp.campaigncenter.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 查询结果-泛型
 */
public class QueryData<T> implements Serializable{

    private static final long serialVersionUID = 3957442495162913040L;

    // 结果集
    private List<T> data;

    // 当前偏移量
    private int offset = 0;

    // 限制数量
    private int limit = 20;

    // 结果总数
    private int dataTotal;

    private static final int DEFAULT_OFFSET = 0;

    private static final int DEFAULT_LIMIT = 20;


    public QueryData() {
    }

    public QueryData(int offset, int limit, int total) {
        this.offset = offset;
        this.limit = limit;
        this.dataTotal = total;
    }

    public QueryData(int offset, int limit, int total, List<T> data) {
        this.offset = offset;
        this.limit = limit;
        this.dataTotal = total;
        this.data = data;
    }

    /**
     * Copies offset, limit and total but leaves data null; setData must be called to attach the
     * results.
     */
    public QueryData(QueryData<?> that) {
        this(that.getOffset(), that.getLimit(), that.getDataTotal());
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getDataTotal() {
        return dataTotal;
    }

    public void setDataTotal(int dataTotal) {
        this.dataTotal = dataTotal;
    }

    /**
     * 通过List转为QueryData
     */
    public static <T> QueryData<T> getByList(List<T> data,int offset,int limit) {
        // Non-positive input falls back to the defaults, so offset -3 becomes 0 and limit 0
        // becomes 20.
        offset = offset > 0 ? offset : DEFAULT_OFFSET;
        limit = limit > 0 ? limit : DEFAULT_LIMIT;
        // 截取 [offset, offset + limit) 区间, 不超出列表长度
        int end = (int) Math.min((long) offset + limit, data.size());
        // end is computed in long so offset + limit cannot overflow. start is clamped to end so an
        // offset past the list gives an empty page instead of an exception: offset 5 and limit 20
        // on 2 items give end 2, start 2, and no items.
        int start = Math.min(offset, end);
        // Copying detaches the page from the caller's list, so later changes to either one do not
        // affect the other.
        List<T> consumes = new ArrayList<>(data.subList(start, end));

        // The total is the full list size, not the page size.
        return new QueryData<>(offset,limit,data.size(),consumes);
    }

    @Override
    public String toString() {
        return String.format("QueryData=[data=%s, offset=%s, limit=%s, dataTotal=%s]",data,offset,limit,dataTotal);
    }


    /**
     * With two items, offset 1 and limit 1 give end 2 and start 1, so the page is ["654321"] with
     * dataTotal 2.
     */
    public static void main(String[] args) {
        List<String> list = new ArrayList<>();
        list.add("123456");
        list.add("654321");
        QueryData<String> result = getByList(list, 1, 1);
        System.out.println(result);
    }
}
