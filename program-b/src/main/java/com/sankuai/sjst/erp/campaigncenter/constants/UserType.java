/*
 * Defines user types with integer codes and display titles; lookup by code falls back to NONE.
 */
package com.sankuai.sjst.erp.campaigncenter.constants;

public enum UserType {

    /**
     * 未知
     */
    NONE(0, "未知"),

    /**
     * 微信
     */
    WEIXIN(1, "微信"),


    /**
     * 支付宝
     */
    ALIPAY(2, "支付宝"),

    /**
     * 商家会员
     */
    MEMBER(4, "商家会员"),

    /**
     * 美团
     */
    MEITUAN(8, "美团"),

    /**
     * 点评
     */
    DIANPING(16, "点评");

    /**
     * value
     */
    int value;

    /**
     * 描述
     */
    String title;

    UserType(int value, String title) {
        this.value = value;
        this.title = title;
    }

    /**
     * The codes are distinct powers of two, but only exact matches succeed, so a combined value
     * such as 3 finds no constant and returns NONE rather than null.
     */
    public static UserType valueOf(int value) {
        for (UserType type : UserType.values()) {
            if (type.value == value) {
                return type;
            }
        }
        return NONE;
    }

    public int getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

}
