// Stand-in for the permission library's role types; an ADMIN role has every permission.
package com.sankuai.sjst.ceppm.auth.enums;

public enum RoleType {
    ADMIN(1),
    NORMAL(2);

    private final int code;

    RoleType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
