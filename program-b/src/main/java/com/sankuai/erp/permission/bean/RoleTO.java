/*
 * Plain mutable bean pairing an integer roleId with an integer type code; neither setter checks
 * its value.
 */
package com.sankuai.erp.permission.bean;

public class RoleTO {
    private int roleId;

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public int getRoleId() {
        return roleId;
    }

    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
