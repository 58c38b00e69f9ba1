/*
 * States whether a campaign covers every category or chosen categories, plus an unknown value,
 * coded 0 to 2.
 */
package com.sankuai.sjst.erp.campaigncenter.constants.campaign;

public enum DishScope {

    /**
     * 未知
     */
    NONE(0),

    /**
     * 全品类
     */
    ALL_DISH(1),

    /**
     * 指定品类
     */
    CUSTOM_DISH(2),
    ;
    private int value;

    DishScope(int value) {
        this.value = value;
    }

    /**
     * Codes outside 0 to 2 return null rather than NONE.
     */
    public static DishScope valueOf(int value) {
        for (DishScope type : DishScope.values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }

    public int value() {
        return value;
    }

}
