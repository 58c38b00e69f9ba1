/*
 * Answers whether an account may perform an operation with a given value, using account-to-role
 * and role-to-rule maps. loadPermissions replaces both maps; until it is called they are empty,
 * and every check returns false. hasPermission walks the account's roles in list order. An admin
 * role grants access at once; otherwise the first rule whose operation matches decides through
 * matchDecorate. That method parses the value and the rule's threshold as doubles and compares
 * them.
 */
package com.sankuai.sjst.ceppm.auth.service;

import com.sankuai.sjst.ceppm.auth.domain.AccountRole;
import com.sankuai.sjst.ceppm.auth.domain.PermissionRule;
import com.sankuai.sjst.ceppm.auth.domain.PosAllPermissionBO;
import com.sankuai.sjst.ceppm.auth.enums.DecorateType;
import com.sankuai.sjst.ceppm.auth.enums.RoleType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PermissionService {

  /**
   * 账号与角色关系
   */
  private Map<Integer, List<AccountRole>> accountRoles = new HashMap<>();

  /**
   * 角色与操作关系（附带着操作的约束）
   */
  private Map<Integer, List<PermissionRule>> rolePermissions = new HashMap<>();

  public Map<Integer, List<AccountRole>> getAccountRoles() {
    return accountRoles;
  }

  /**
   * 加载权限
   */
  public void loadPermissions(PosAllPermissionBO posAllPermissionBO) {
    // Both maps are reset first, so a null BO or a null map leaves an empty map instead of data
    // from the previous load.
    accountRoles = new HashMap<>();
    rolePermissions = new HashMap<>();

    if (posAllPermissionBO != null && posAllPermissionBO.getAccountRoles() != null) {
      // The BO's map is kept by reference, not copied.
      accountRoles = posAllPermissionBO.getAccountRoles();
    }

    if (posAllPermissionBO != null && posAllPermissionBO.getRolePermissions() != null) {
      rolePermissions = posAllPermissionBO.getRolePermissions();
    }
  }

  /**
   * A null value is allowed here. It is only rejected later, as unparsable, when a matching rule
   * has a real comparison.
   */
  public boolean hasPermission(Integer accountId, String operation, String value) {

    if (accountId == null || operation == null) {
      throw new IllegalArgumentException("参数非法");
    }

    List<AccountRole> accountRoleList = accountRoles.get(accountId);
    if (isEmptyList(accountRoleList)) {
      return false;
    }

    for (AccountRole accountRole : accountRoleList) {
      if (RoleType.ADMIN.getCode() == accountRole.getRoleType()) {
        return true;
      }

      List<PermissionRule> permissionRules = rolePermissions.get(accountRole.getRoleId());
      if (isEmptyList(permissionRules)) {
        continue;
      }

      for (PermissionRule permissionRule : permissionRules) {
        if (!operation.equals(permissionRule.getOperation())) {
          continue;
        }

        // The first rule with a matching operation decides, even when it returns false, and later
        // roles are never consulted. Example: role 1 has "refund" LESS_THAN_EQUAL "100" and role 2
        // is admin; a value of "200" returns false before role 2 is reached.
        return matchDecorate(value, permissionRule.getDecorateValue(), permissionRule.getDecorateType());
      }
    }
    return false;
  }

  private boolean matchDecorate(String value, String compareValue, DecorateType decorateType) {

    if (decorateType == null || decorateType.getCode() == DecorateType.NO_TYPE.getCode()) {
      return true;
    }

    // A null or whitespace-only threshold means no limit.
    if (compareValue == null || "".equals(compareValue.trim())) {
      return true;
    }

    double compareNumber;
    double transValue;

    // If either string fails to parse, the result is false. A null value makes Double.valueOf
    // throw, which is also caught. Example: threshold "50" with value "abc" is denied.
    try {
      compareNumber = Double.valueOf(compareValue);
      transValue = Double.valueOf(value);
    } catch (Exception e) {
      return false;
    }

    if (decorateType.getCode() == DecorateType.MORE_THAN_EQUAL.getCode()) {
      return transValue >= compareNumber;
    }

    if (decorateType.getCode() == DecorateType.LESS_THAN_EQUAL.getCode()) {
      return transValue <= compareNumber;
    }

    if (decorateType.getCode() == DecorateType.EQUAL.getCode()) {
      // This is exact double equality. "100" and "100.0" both parse to 100.0 and match.
      return transValue == compareNumber;
    }

    if (decorateType.getCode() == DecorateType.MORE_THAN.getCode()) {
      return transValue > compareNumber;
    }

    if (decorateType.getCode() == DecorateType.LESS_THAN.getCode()) {
      return transValue < compareNumber;
    }

    if (decorateType.getCode() == DecorateType.NOT_EQUAL.getCode()) {
      return transValue != compareNumber;
    }

    // A type with no comparison branch here denies the operation.
    return false;
  }

  private boolean isEmptyList(List list) {
    return list == null || list.size() == 0;
  }

}
