/*
 * Enumerates the two full-reduce configuration modes, with integer codes 1 and 2.
 */
package com.sankuai.sjst.erp.campaigncenter.calculator.config.constants;

/**
 * 满减优惠相关功能配置模式
 *
 */
public enum FullReduceMode {
    FULL_EXCLUSIVE(1),
    PREFERENCE_PART_EXCLUSIVE(2);

    private int value;

    FullReduceMode(int value) {
        this.value = value;
    }

    /**
     * Linear scan over the constants by code; any other code, such as 0 or 3, returns null.
     */
    public static FullReduceMode valueOf(int value) {
        for (FullReduceMode type : FullReduceMode.values()) {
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
