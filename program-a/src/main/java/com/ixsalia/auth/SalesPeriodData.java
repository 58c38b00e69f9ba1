package com.ixsalia.auth;

import java.util.List;

/**
 * 商品销售统计 模型
 */
public final class SalesPeriodData {
    public long begin;//开始时间
    public long end;//结束时间

    /**
     * 商品信息
     */
    public List<ProductItem> products;

    public static class ProductItem {
        public String amount;//商品销售额
        public String name;//商品名称
        public String qty;//商品销量
    }
}
