/*
 * Immutable value holding a role id and a role type, both set once in the constructor and only
 * read afterwards.
 */
package com.sankuai.sjst.ceppm.auth.domain;

/**
 * 账号拥有的一个角色：角色id和角色类型（类型见RoleType，管理员拥有全部权限）
 */
public class AccountRole {

  private int roleId;

  private int roleType;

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
    return "AccountRole{" +
        "roleId=" + roleId +
        ", roleType=" + roleType +
        '}';
  }
}
