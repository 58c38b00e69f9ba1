/*
 * Defines allow and forbid rules for dates, time ranges and weekdays, coded 1 to 6.
 */
package com.sankuai.sjst.erp.campaigncenter.constants.campaign;

public enum PeriodRestrictionType {

    /**
     * 允许指定的日期/周期
     */
    AVAILABLE_DATE(1),

    /**
     * 禁止指定的日期/周期
     */
    FORBID_DATE(2),

    /**
     * 允许指定的时间段
     */
    AVAILABLE_TIME(3),

    /**
     * 禁止指定的时间段
     */
    FORBID_TIME(4),

    /**
     * 允许指定的星期
     */
    AVAILABLE_WEEKDAY(5),

    /**
     * 禁止指定的星期
     */
    FORBID_WEEKDAY(6),
    ;
    /**
     * Odd codes allow and even codes forbid, so each allow rule pairs with the forbid rule one
     * code above it.
     */
    private int value;

    PeriodRestrictionType(int value) {
        this.value = value;
    }

    /**
     * Unknown codes, including 0 and 7, return null.
     */
    public static PeriodRestrictionType valueOf(int value) {
        for (PeriodRestrictionType type : PeriodRestrictionType.values()) {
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
