/*
 * Bundles the result of one goods list query: the goods, the total count and the UUID of the
 * query. Values come in through the only constructor, which takes all three, and setters can
 * replace them later. Only the constructor and setCount go through the redirect hook, and when a
 * redirect takes over they return before assigning anything.
 */
package com.sankuai.erp.retail.business.goods.data.dto;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;

import java.util.List;

/**
 * 商品列表查询结果
 */
public class QueryGoodListResult {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 商品列表
     */
    private List<Goods> goodsList;
    /**
     * 商品列表总数量
     */
    private long count;
    /**
     * 本次查询的UUID
     */
    private String uuidQuery;

    //constructor

    public QueryGoodListResult(List<Goods> goodsList, Long count, String uuidQuery) {
        super();
        if (PatchProxy.isSupport(new Object[]{goodsList, count, uuidQuery}, this, changeQuickRedirect, false,
                "4c3a4e59d6d1d7536a9a079605e83f44", 6917529027641081856L,
                new Class[]{List.class, Long.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{goodsList, count, uuidQuery}, this, changeQuickRedirect, false,
                    "4c3a4e59d6d1d7536a9a079605e83f44", new Class[]{List.class, Long.class, String.class}, void.class);
            // Returning here leaves goodsList and uuidQuery null and count 0, because the
            // dispatched body replaces the three assignments below.
            return;
        }
        this.goodsList = goodsList;
        // count arrives as a Long and is unboxed into the long field, so passing null throws
        // NullPointerException here. Callers must supply a value.
        this.count = count;
        this.uuidQuery = uuidQuery;
    }

    //properties

    public List<Goods> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<Goods> goodsList) {
        this.goodsList = goodsList;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        // Same redirect pattern as the constructor: a dispatched call returns early and leaves
        // count as it was.
        if (PatchProxy.isSupport(new Object[]{new Long(count)}, this, changeQuickRedirect, false,
                "a26e51c83772ff59829a94ebf36dbd9e", 4611686018427387904L, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(count)}, this, changeQuickRedirect, false,
                    "a26e51c83772ff59829a94ebf36dbd9e", new Class[]{long.class}, void.class);
            return;
        }
        this.count = count;
    }

    public String getUuidQuery() {
        return uuidQuery;
    }

    public void setUuidQuery(String uuidQuery) {
        this.uuidQuery = uuidQuery;
    }
}
