/*
 * Carries one product's label fields as printable strings. Ingredient and unit start empty and the
 * font code starts as "D"; the other fields stay null until set.
 */
package com.sankuai.erp.retail.business.print.biz.bean;

/**
 * 商品打印参数,封装好的用于给解析打印的数据
 *
 */
public class GoodsBizBean {
    public String name;
    public String specs;
    public String barcode;
    public String price;
    public String unitPrice;
    public String weight;
    public String vipPrice;
    public String extra;
    public String producePlace;
    public String produceDate;
    public String qualityDate;
    public String offsetY;

    public String ingredient = "";
    public String unit = "";
    public String font = "D";//字体大小
}
