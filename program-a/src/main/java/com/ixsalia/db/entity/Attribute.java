/*
 * Computes the signed price change that a set of selected add-on rules makes to an item's price.
 * calculationValue first passes the rules through sort, which orders a copy according to
 * AttributePriceRuleSetting. It then applies each rule in that order to a running price that
 * starts at the initial price. A fixed-value rule overwrites the running price and a discount
 * multiplies it, so the chosen order changes the result.
 */
package com.ixsalia.db.entity;

import androidx.annotation.NonNull;

import com.ixsalia.db.DbApplication;
import com.ixsalia.db.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class Attribute implements Cloneable, Serializable {
    /**
     * Rule codes matched against typeID after an int cast; any other code is ignored.
     */
    public static final int PRODUCT_ATTRIBUTE_RULE_INCREASE = 0;// 增加
    public static final int PRODUCT_ATTRIBUTE_RULE_REDUCE = 1;// 减少钱
    public static final int PRODUCT_ATTRIBUTE_RULE_FORCED = 2;// 固定值
    public static final int PRODUCT_ATTRIBUTE_RULE_DISCOUNT = 3;// 折扣率
    public static final int PRODUCT_ATTRIBUTE_RULE_TASTE = 4; // 增加比例
    public String name;/// 属性名称eg:加辣，加酸
    /**
     * Percentage of currentPrice for increase, taste and reduce rules, discount percentage for
     * discount rules, and the new absolute price for fixed rules.
     */
    public double value;///百分数
    public int qty;
    public long typeID;////    4 增加比例；
    // 0 增加；1
    // 减少；2
    // 固定值；3
    // 折扣率；
    public String commodityType;

    public Attribute(long typeID, String name, double value, int qty, String commodityType) {
        this.typeID = typeID;
        this.name = name;
        this.value = value;
        this.qty = qty;
        this.commodityType = commodityType;
    }

    /**
     * 计算附加规则（十减一等）需要减/加的价格的值，返回正数是增加价格，反之是减少
     *
     * @param initialPrice      初始价格
     * @param attributes        附加规则集合
     * @param priceRuleSetting  附加规则的排序设置
     */
    public static double calculationValue(double initialPrice, ArrayList<? extends Attribute> attributes, @NonNull AttributePriceRuleSetting priceRuleSetting) {
        // With currentPrice fixed at 100, value*qty*100/100 equals value*qty, so increase and
        // reduce rules act as plain amounts: initial 20 with a reduce rule of value 2 and qty 1
        // gives 18 and returns -2.
        return calculationValue(100, initialPrice, attributes, priceRuleSetting);
    }

    public static ArrayList<? extends Attribute> sort(ArrayList<? extends Attribute> data, @NonNull AttributePriceRuleSetting priceRuleSetting) {
        // Sorts a copy so the caller's list keeps its order; setting values 0 and 1 pick the two
        // comparators, and any other value keeps the input order.
        ArrayList<Attribute> sortData = new ArrayList<>(data);
        switch (priceRuleSetting.getValue()) {
            case 0: {
                Collections.sort(sortData, new AttributeTypeLastComparator());
                break;
            }
            case 1: {
                Collections.sort(sortData, new AttributeTypeFirstComparator());
                break;
            }
            default: {
                break;
            }
        }
        return sortData;
    }

    /**
     * 计算附加规则（十减一等）需要减/加的价格的值,返回正数是增加价格，反之是减少
     *
     * @param currentPrice  当前价格，加价/减价按其百分比计算
     * @param initialPrice  初始价格
     * @param attributes    商品多勾选的附加规则集合
     * @param priceRuleSetting  附加规则的排序设置
     */
    public static double calculationValue(double currentPrice, double initialPrice,
                                          ArrayList<? extends Attribute> attributes, @NonNull AttributePriceRuleSetting priceRuleSetting) {
        if (attributes == null || attributes.isEmpty()) return 0;

        ArrayList<? extends Attribute> sortData = sort(attributes, priceRuleSetting);///排序
        double price = initialPrice;
        for (Attribute a : sortData) {
            // Skips attributes with zero qty; later attributes in sorted order are still applied.
            if (a.qty == 0) continue;

            switch ((int) a.typeID) {
                case PRODUCT_ATTRIBUTE_RULE_REDUCE://减少现金
                    price -= a.value * a.qty * currentPrice / 100.0;
                    break;

                case PRODUCT_ATTRIBUTE_RULE_FORCED://固定值
                    // Discards every adjustment applied before it in sorted order.
                    price = a.value;
                    break;
                case PRODUCT_ATTRIBUTE_RULE_DISCOUNT://折扣率
                    // When the is_DiscountConvertion resource is true, value 20 becomes a factor
                    // of 80; otherwise value 80 is used directly. With factor 80 and qty 2 the
                    // price is multiplied by 0.64.
                    double discount = DbApplication.Companion.getApplication().getResources().getBoolean(R.bool.is_DiscountConvertion)
                            ? 100 - a.value : a.value;
                    price *= Math.pow(discount / 100.0, a.qty);
                    break;
                case PRODUCT_ATTRIBUTE_RULE_INCREASE:// 增加钱
                case PRODUCT_ATTRIBUTE_RULE_TASTE:// 增加比例
                    price += a.value * a.qty * currentPrice / 100.0;
                    break;
                default:
                    break;
            }
        }
        // Clamps so the final price is never below zero: initial 10 reduced by 15 returns -10.
        if (price < 0)
            return -initialPrice;

        return price - initialPrice;
    }
}
