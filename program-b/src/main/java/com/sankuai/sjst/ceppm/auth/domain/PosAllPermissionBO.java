/*
 * Carries the two permission maps that PermissionService.loadPermissions installs. In the first
 * map, account ids lead to role lists. In the second, role ids lead to rule lists, since the
 * service looks them up by accountId and AccountRole.getRoleId.
 */
package com.sankuai.sjst.ceppm.auth.domain;

import java.util.List;
import java.util.Map;

public class PosAllPermissionBO {

  /**
   * 账号与角色关系
   */
  private Map<Integer, List<AccountRole>> accountRoles;

  /**
   * 角色与操作关系（附带着操作的约束）
   */
  private Map<Integer, List<PermissionRule>> rolePermissions;

  public PosAllPermissionBO() {
  }

  /**
   * Both maps are stored as given, so later changes the caller makes to them show through the
   * getters.
   */
  public PosAllPermissionBO(Map<Integer, List<AccountRole>> accountRoles, Map<Integer, List<PermissionRule>> rolePermissions) {
    this.accountRoles = accountRoles;
    this.rolePermissions = rolePermissions;
  }

  public Map<Integer, List<AccountRole>> getAccountRoles() {
    return accountRoles;
  }

  public Map<Integer, List<PermissionRule>> getRolePermissions() {
    return rolePermissions;
  }

  @Override public String toString() {
    return "PosAllPermissionBO{" +
        "accountRoles=" + accountRoles +
        ", rolePermissions=" + rolePermissions +
        '}';
  }
}
