package com.sankuai.erp.permission;

/**
 * 权限提示文本提供器
 */
public interface PermissionHintProvider {

    /**
     * 获取无权限时的提示文本
     *
     * @param operation 操作常量
     * @return 提示文本
     */
    String getDeniedMessage(String operation);

    /**
     * 获取受授权影响时的提示文本
     *
     * @param operation 操作常量
     * @return 提示文本
     */
    String getAuthorizeHint(String operation);

    /**
     * 判断操作是否有授权配置
     *
     * @param operation 操作常量
     * @return 是否有授权配置
     */
    boolean isAllowed(String operation);
}
