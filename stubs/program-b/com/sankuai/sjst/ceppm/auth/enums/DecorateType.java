// Stand-in for the permission library's rule comparisons: how a value is checked against a rule's limit.
package com.sankuai.sjst.ceppm.auth.enums;

public enum DecorateType {
    NO_TYPE(0),
    MORE_THAN(1),
    MORE_THAN_EQUAL(2),
    LESS_THAN(3),
    LESS_THAN_EQUAL(4),
    EQUAL(5),
    NOT_EQUAL(6);

    private final int code;

    DecorateType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
