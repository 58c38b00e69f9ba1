package com.sankuai.erp.retail.business.goods.data.dto;

/**
 * One goods entry of the custom-pull query: the requested fields of one sku, as text.
 */
public class GoodsFields {

    private String skuId;

    private String costPrice;

    private String stock;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(String costPrice) {
        this.costPrice = costPrice;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }
}
