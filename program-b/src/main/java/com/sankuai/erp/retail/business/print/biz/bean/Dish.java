/*
 * Holds one goods line for a printed ticket as ready-formatted strings: name, spec, unit price,
 * quantity, line total and a tag, all set by the one constructor.
 */
package com.sankuai.erp.retail.business.print.biz.bean;

public class Dish {
    public String name;// 菜品名称
    public String specs;// 菜品规格
    public String price;// 菜品价格
    public String num;// 菜品份数
    public String amount;// 菜品总价
    public String tag;//菜品标签

    public Dish(String name, String specs, String price, String num, String amount, String tag) {
        this.name = name;
        this.specs = specs;
        this.price = price;
        this.num = num;
        this.amount = amount;
        this.tag = tag;
    }
}
