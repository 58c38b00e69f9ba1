/*
 * Holds one permission rule: an operation name, plus an optional comparison type and threshold
 * string. The constructor sets only the operation. PermissionService.matchDecorate treats a null
 * type or a blank threshold as allowing any value.
 */
package com.sankuai.sjst.ceppm.auth.domain;

import com.sankuai.sjst.ceppm.auth.enums.DecorateType;

public class PermissionRule {

  /**
   * 操作
   */
  private String         operation;

  /**
   * 判断类型
   */
  private DecorateType     decorateType;

  /**
   * 配置参数
   */
  private String         decorateValue;

  public PermissionRule(String operation) {
    this.operation = operation;
  }

  public String getOperation() {
    return operation;
  }

  public DecorateType getDecorateType() {
    return decorateType;
  }

  public String getDecorateValue() {
    return decorateValue;
  }

  @Override public String toString() {
    return "Permission{" +
        "operation='" + operation + '\'' +
        ", decorateType=" + decorateType +
        ", decorateValue='" + decorateValue + '\'' +
        '}';
  }
}
