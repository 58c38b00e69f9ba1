/*
 * Mutable holder for two maps keyed by Integer, one to lists of RoleTO and one to lists of
 * PermissionTO. The setters keep the caller's map reference itself, so later changes to that map
 * show through the getters, and both stay null until set.
 */
package com.sankuai.erp.permission.bean;

import java.util.List;
import java.util.Map;

public class PosAllPermissionTO {
    private Map<Integer, List<RoleTO>> accountRoleVOMap;

    public Map<Integer, List<RoleTO>> getAccountRoleVOMap() {
        return accountRoleVOMap;
    }

    public void setAccountRoleVOMap(Map<Integer, List<RoleTO>> accountRoleVOMap) {
        this.accountRoleVOMap = accountRoleVOMap;
    }

    private Map<Integer, List<PermissionTO>> rolePermissionVOMap;

    public Map<Integer, List<PermissionTO>> getRolePermissionVOMap() {
        return rolePermissionVOMap;
    }

    public void setRolePermissionVOMap(Map<Integer, List<PermissionTO>> rolePermissionVOMap) {
        this.rolePermissionVOMap = rolePermissionVOMap;
    }
}
