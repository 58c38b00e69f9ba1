// Stand-in for the permission library's AccountRole: one role an account holds (role id and role type).
package com.sankuai.sjst.ceppm.auth.domain;

public class AccountRole {
    private final int roleId;
    private final int roleType;

    public AccountRole(int roleId, int roleType) {
        this.roleId = roleId;
        this.roleType = roleType;
    }

    public int getRoleId() {
        return roleId;
    }

    public int getRoleType() {
        return roleType;
    }

    @Override
    public String toString() {
        return "AccountRole{roleId=" + roleId + ", roleType=" + roleType + "}";
    }
}
