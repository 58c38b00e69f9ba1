/*
 * One row of a PLU report: a product's name with its PLU, weight code and hot key, all strings
 * filled by the constructor.
 */
package com.sankuai.erp.retail.business.print.biz.bean;

/**
 * plu报表中单个商品对象
 *
 */
public class PluBizBean {
    public String name; // 商品名称
    public String plu; // 商品 plu
    public String weightCode; // 商品 weightCode
    public String hotKey; // 商品 热键

    public PluBizBean(String name, String plu, String weightCode, String hotKey) {
        this.name = name;
        this.plu = plu;
        this.weightCode = weightCode;
        this.hotKey = hotKey;
    }
}
