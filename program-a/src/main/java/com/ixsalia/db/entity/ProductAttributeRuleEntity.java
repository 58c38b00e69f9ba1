/*
 * Holds one selectable attribute rule of a product and the list helpers the ordering screen uses
 * on such rules. Each instance builds its display text once in the constructor, and performClick
 * toggles its qty between chosen and not chosen. The static helpers work on lists. getNames joins
 * the chosen rules into text, and getSelectedData copies them out. mergeData writes such a copied
 * selection back onto a full rule list by id, and calculationValueOnlyPlus sums the surcharges.
 */
package com.ixsalia.db.entity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品属性（规格）规则：属于某个属性分组（groupTypeID），按 typeID 加价/减价/变价/打折或只是口味。
 * qty 是点单时选中的份数，0 表示未选。
 */
public class ProductAttributeRuleEntity extends Attribute {
    /**
     * 零售版可选的规则类型，顺序与 pos_product_attribute_rule_type_* 数组一致：变价、加价、打折。
     */
    public static final String[] PRODUCT_ATTRIBUTE_RULE_OF_REAIL = new String[]{
            "" + PRODUCT_ATTRIBUTE_RULE_FORCED,
            "" + PRODUCT_ATTRIBUTE_RULE_INCREASE,
            "" + PRODUCT_ATTRIBUTE_RULE_DISCOUNT
    };

    /**
     * mergeData matches rules across lists by this id.
     */
    public long id;
    /**
     * 所属属性分组 id
     */
    public long groupTypeID;
    public boolean isAllowMultipleSelect;
    public boolean isDefaultSelect;
    /**
     * 列表编辑模式下是否勾选
     */
    public boolean isEditCheck;
    /**
     * 点单时可被清空（非商品自带的固定属性）
     */
    public boolean isCanRemove = true;
    /**
     * 显示用的值，由 formatValue 生成
     */
    public String valueShow = "";

    public ProductAttributeRuleEntity(long id, String name, long typeID, long groupTypeID, String commodityType, double value) {
        super(typeID, name, value, 0, commodityType);
        this.id = id;
        this.groupTypeID = groupTypeID;
        // valueShow is derived only here; later changes to value or typeID leave it stale until
        // formatValue is called again.
        formatValue();
    }

    public ProductAttributeRuleEntity(long id, String name, long typeID, long groupTypeID, double value) {
        this(id, name, typeID, groupTypeID, "", value);
    }

    /**
     * 按规则类型生成显示值：加价 +2，减价 -2，变价 2，打折 90%，口味不显示
     */
    /**
     * A tap on the attribute's row: an attribute not chosen is chosen once; a chosen one is
     * cleared unless it can't be removed. Returns whether the quantity changed.
     */
    public boolean performClick() {
        // Zero or negative counts as not chosen, and a click sets qty to exactly 1 rather than
        // adding one.
        if (qty <= 0) {
            qty = 1;
            return true;
        }
        if (isCanRemove) {
            qty = 0;
            return true;
        }
        // A chosen rule that cannot be removed keeps its qty, and the caller sees false.
        return false;
    }

    public void formatValue() {
        String v = plain(value);
        // typeID is cast to int to switch on it; any type outside these four cases shows an empty
        // string.
        switch ((int) typeID) {
            case PRODUCT_ATTRIBUTE_RULE_INCREASE:
                valueShow = "+" + v;
                break;
            case PRODUCT_ATTRIBUTE_RULE_REDUCE:
                valueShow = "-" + v;
                break;
            case PRODUCT_ATTRIBUTE_RULE_FORCED:
                valueShow = v;
                break;
            case PRODUCT_ATTRIBUTE_RULE_DISCOUNT:
                valueShow = v + "%";
                break;
            default:
                valueShow = "";
                break;
        }
    }

    private static String plain(double number) {
        // Going through Double.toString avoids binary noise, and stripping zeros turns 2.0 into
        // "2" and 1.0E7 into "10000000".
        return new BigDecimal(Double.toString(number)).stripTrailingZeros().toPlainString();
    }

    /** The rule's value once the product's discount (a percent) applies: value 2 at 90 gives 1.8. */
    public double getPriceByDiscount(double discount) {
        // A discount of 100 returns value unchanged.
        return value * discount / 100;
    }

    /** The discounted value for the rule's qty: value 2 and qty 3 at 90 give 5.4. */
    public double getAmountByDiscount(double discount) {
        return getPriceByDiscount(discount) * qty;
    }

    @Override
    public ProductAttributeRuleEntity clone() {
        try {
            // The copy comes from super.clone, so qty is copied while reference fields are shared
            // with the source.
            return (ProductAttributeRuleEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * 把选中的属性名拼成 "加辣,少冰*2"；sb 不为空时先清空再写入。
     */
    public static String getNames(StringBuilder sb, List<ProductAttributeRuleEntity> rules) {
        StringBuilder names = sb == null ? new StringBuilder() : sb;
        // Clearing a builder passed in lets callers reuse it without stale text.
        names.setLength(0);
        if (rules != null) {
            for (ProductAttributeRuleEntity rule : rules) {
                // Negative qty still gets its name appended, but without a "*n" suffix.
                if (rule == null || rule.qty == 0) {
                    continue;
                }
                if (names.length() > 0) {
                    names.append(",");
                }
                names.append(rule.name);
                if (rule.qty > 1) {
                    names.append("*").append(rule.qty);
                }
            }
        }
        return names.toString();
    }

    /**
     * 选中（qty 不为 0）的属性副本
     */
    public static ArrayList<ProductAttributeRuleEntity> getSelectedData(List<ProductAttributeRuleEntity> rules) {
        ArrayList<ProductAttributeRuleEntity> result = new ArrayList<>();
        if (rules != null) {
            for (ProductAttributeRuleEntity rule : rules) {
                if (rule != null && rule.qty != 0) {
                    // Cloning keeps later clicks on the source list from changing the returned
                    // selection.
                    result.add(rule.clone());
                }
            }
        }
        return result;
    }

    /**
     * 把已选属性的份数写回到全部属性里：同 id 的取已选份数，其余清零
     */
    public static void mergeData(List<ProductAttributeRuleEntity> selected, List<ProductAttributeRuleEntity> all) {
        if (all == null) {
            return;
        }
        for (ProductAttributeRuleEntity rule : all) {
            // Rules with no match in selected are reset to 0, so a null selected clears every qty.
            int qty = 0;
            if (selected != null) {
                for (ProductAttributeRuleEntity s : selected) {
                    // With duplicate ids in selected, the first one wins.
                    if (s != null && s.id == rule.id) {
                        qty = s.qty;
                        break;
                    }
                }
            }
            rule.qty = qty;
        }
    }

    /**
     * 只计加价类属性（加价、口味加价）的增量：value × qty 之和
     */
    public static double calculationValueOnlyPlus(List<ProductAttributeRuleEntity> rules) {
        double add = 0;
        if (rules != null) {
            for (ProductAttributeRuleEntity rule : rules) {
                // Only increase and taste rules count here. An increase of 2 with qty 3 plus a
                // taste of 1 with qty 1 gives 7.
                if (rule.typeID == PRODUCT_ATTRIBUTE_RULE_INCREASE || rule.typeID == PRODUCT_ATTRIBUTE_RULE_TASTE) {
                    add += rule.value * rule.qty;
                }
            }
        }
        return add;
    }
}
