/*
 * Distinguishes single dishes, dish groups and categories, coded 1 to 3.
 */
package com.sankuai.sjst.erp.campaigncenter.constants.campaign;

public enum DishType {

    /**
     * 菜品
     */
    SKU(1),

    /**
     * 菜品组
     */
    SPU(2),

    /**
     * 品类
     */
    CATEGORY(3),
    ;
    private int value;

    DishType(int value) {
        this.value = value;
    }

    /**
     * No constant has code 0, so 0 and any other unknown code return null.
     */
    public static DishType valueOf(int value) {
        for (DishType type : DishType.values()) {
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
