/*
 * Lists the data-authorization resource types, each carrying its own name as its string code.
 */
package com.sankuai.sjst.erp.campaigncenter.constants;

public enum DataAuthResourceType {

    PROMOTION("PROMOTION"),

    MARKETING("MARKETING"),
    ;
    private String value;

    DataAuthResourceType(String value) {
        this.value = value;
    }

    /**
     * The comparison puts the constant's code first, so a null argument finds no match and returns
     * null, as any unknown string does.
     */
    public static DataAuthResourceType getByValue(String value) {
        for (DataAuthResourceType type : DataAuthResourceType.values()) {
            if (type.value().equals(value)) {
                return type;
            }
        }
        return null;
    }

    public String value() {
        return value;
    }

}
