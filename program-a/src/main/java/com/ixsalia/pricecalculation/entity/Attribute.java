/*
 * Holds one attribute rule (add, subtract, set, percentage or taste) and folds a list of them into
 * a price delta for a product. calculationValue applies the rules one after another to a running
 * price, in the order that sort picks from the price rule setting. It returns the running price
 * minus the starting price, and never less than minus the starting price.
 */
package com.ixsalia.pricecalculation.entity;

import androidx.annotation.NonNull;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.infrastructure.R;
import com.ixsalia.product.attribute.AttributePriceRuleSetting;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * 商品属性规则，用于价格计算
 */
public class Attribute implements Cloneable, Serializable {
    /**
     * 加
     */
    public final static int PRODUCT_ATTRIBUTE_RULE_INCREASE = 0;
    /**
     * 减
     */
    public final static int PRODUCT_ATTRIBUTE_RULE_REDUCE = 1;
    /**
     * 变成
     */
    public final static int PRODUCT_ATTRIBUTE_RULE_FORCED = 2;
    /**
     * 打…折
     */
    public final static int PRODUCT_ATTRIBUTE_RULE_DISCOUNT = 3;
    /**
     * 口味
     */
    public final static int PRODUCT_ATTRIBUTE_RULE_TASTE = 4;
    /**
     * 操作规则
     */
    public int typeID;
    public String name;
    /**
     * 操作值
     */
    public double value;
    /**
     * 操作份数
     */
    public int qty;
    public String commodityType;

    public Attribute(int typeID, String name, double value, int qty, String commodityType){
        this.typeID = typeID;
        this.name = name;
        this.value = value;
        this.qty = qty;
        this.commodityType = commodityType;
    }

    /**
     * 计算规则的属性（加减折变）
     *
     * @param productPrice      商品销售价
     * @param attributeRuleList 规则列表
     * @return 规则价格增量
     */
    public static double calculationValue(double productPrice, ArrayList<? extends Attribute> attributeRuleList,
                                          @NonNull AttributePriceRuleSetting priceRuleSetting) {
        // A discount of 100 leaves add and subtract amounts at full value.
        return calculationValue(100, productPrice, attributeRuleList, priceRuleSetting);
    }

    public static double calculationValue(double discount, double productPrice, ArrayList<? extends Attribute> attributeRuleList,
                                          @NonNull AttributePriceRuleSetting priceRuleSetting) {
        // A null or empty list means no change, so the delta is 0.
        if (attributeRuleList == null || attributeRuleList.isEmpty()) return 0;
        double result = productPrice;
        for (Attribute item : sort(attributeRuleList, priceRuleSetting)) {
            if (item.qty == 0) {  // 数量为0，不计算
                continue;
            }
            switch (item.typeID) {
                case Attribute.PRODUCT_ATTRIBUTE_RULE_INCREASE:
                case Attribute.PRODUCT_ATTRIBUTE_RULE_TASTE:
                    // Only add, taste and subtract amounts are scaled by discount, and set and
                    // percentage rules ignore it. Example: value 3, qty 2 and discount 80 add 4.8.
                    result += item.value * item.qty * discount / 100;
                    break;
                case Attribute.PRODUCT_ATTRIBUTE_RULE_REDUCE:
                    result -= item.value * item.qty * discount / 100;
                    break;
                case Attribute.PRODUCT_ATTRIBUTE_RULE_FORCED:
                    // A set rule discards everything applied before it in the sorted order and
                    // ignores qty, so its position after sorting decides the result.
                    result = item.value;
                    break;
                case Attribute.PRODUCT_ATTRIBUTE_RULE_DISCOUNT:
                    // With the is_DiscountConvertion resource on, value is read as the amount
                    // taken off, so 80 becomes a factor of 0.2. With it off, 80 becomes 0.8.
                    double value = RootApplication.getApplication().getResources().getBoolean(R.bool.is_DiscountConvertion)
                            ? 100 - item.value : item.value;

                    // qty is an exponent here, so value 90 with qty 2 multiplies by 0.81.
                    result *= Math.pow(value / 100, item.qty);
                    break;
            }
        }
        // Example: price 10 with a subtract rule of 4 times 3 reaches -2, and returning -10 makes
        // the final price exactly 0.
        if (result < 0) {//增加判断，用属性对商品金额进行减法运算，减多了，不容许负数
            return -productPrice;
        }
        // Example, with the rules taken in the order given and the conversion off: price 20, an
        // add rule of 3 times 2 and then a percentage rule of 80 turn 20 into 26 and then 20.8, so
        // 0.8 is returned. Unknown typeID values leave the running price unchanged.
        return result - productPrice;
    }

    /**
     * 根据购买数量排序
     *
     * @param attributeRuleList 规则列表
     * @return 排序后的列表
     */
    public static ArrayList<? extends Attribute> sort(ArrayList<? extends Attribute> attributeRuleList,
                                                       @NonNull AttributePriceRuleSetting priceRuleSetting) {
        // Sorting works on a copy, so the caller's list keeps its order.
        ArrayList<Attribute> temp = new ArrayList<>(attributeRuleList);
        // Settings 0 and 1 pick the two quantity comparators, and any other value keeps the list
        // in the order given.
        switch (priceRuleSetting.getValue()) {
            case 0:
                Collections.sort(temp, new AttributeQuantitySmallComparator());
                break;
            case 1:
                Collections.sort(temp, new AttributeQuantityBigComparator());
                break;
            default:
                break;
        }
        return temp;
    }
}
