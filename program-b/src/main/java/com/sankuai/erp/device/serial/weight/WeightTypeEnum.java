/*
 * Lists the scale protocols, each with a numeric code stored in preferences and a display label
 * that pairs maker and model.
 */
package com.sankuai.erp.device.serial.weight;

/**
 * <p>
 * 电子称协议
 * </p>
 *
 */
public enum WeightTypeEnum {

    /**
     * 大华ACS_15Ab
     */
    DAHUA_15Ab(0, "大华：ACS_15Ab"),
    /**
     * 顶尖ACLAX_PBX
     */
    DINGJIAN_PBX(1, "顶尖：Aclax_PBX"),
    /**
     * 凯氏CAS_PR
     */
    KAISHI_PR(2, "凯氏：CAS_PR"),
    /**
     * 凯丰CAS_AB
     */
    KAIFENG_AB(3, "凯丰：CAS_AB"),
    /**
     * 友声ACS_15A
     **/
    YOUSHENG_AB(4, "友声：ACS_15A");

    private String type;
    private int code;

    WeightTypeEnum(int code, String type) {
        this.code = code;
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    /**
     * Linear search by code. An unknown code gives DAHUA_15Ab rather than null, e.g. fromCode(7)
     * returns DAHUA_15Ab.
     */
    public static WeightTypeEnum fromCode(int code) {
        for (WeightTypeEnum item : values()) {
            if (item.getCode() != code) {
                continue;
            }
            return item;
        }

        return DAHUA_15Ab;
    }

}
