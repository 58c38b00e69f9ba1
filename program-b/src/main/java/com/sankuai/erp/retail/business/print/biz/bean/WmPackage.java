/*
 * One delivery bag: its name and the goods lines packed in it.
 */
package com.sankuai.erp.retail.business.print.biz.bean;

import java.util.List;

/**
 * 外卖分袋信息
 *
 */
public class WmPackage {
    public List<Dish> dishes;
    public String packageName;
}
