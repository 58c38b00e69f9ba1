/*
 * Lazily created, process-wide holder of one PermissionRoleTable. PermissionManager fills it from
 * the network or from the saved config, and both PermissionManager and PermissionRequest query it.
 */
package com.sankuai.erp.permission;

import com.sankuai.sjst.ceppm.auth.domain.PosAllPermissionBO;

/**
 * 权限存取操作
 */
public class PermissionStore {

    private volatile static PermissionStore instance;

    /**
     * Lives as long as the singleton; updateConfig reloads this same table instead of replacing
     * it.
     */
    private PermissionRoleTable table = new PermissionRoleTable();

    /**
     * 获取权限存储对象单例
     */
    public static PermissionStore getInstance() {
        if (null == instance) {
            synchronized (PermissionStore.class) {
                if (null == instance) {
                    instance = new PermissionStore();
                }
            }
        }
        return instance;
    }

    /**
     * 判断该BizAcctId是否有对应的权限
     */
    boolean hasPermission(String operation, int bizAcctId) {
        try {
            // Only an IllegalArgumentException from the lookup becomes false, and other exceptions
            // reach the caller.
            return table.hasPermission(bizAcctId, operation);
        } catch (IllegalArgumentException ex) {
            return false;
        }
    }

    /**
     * 判断该BizAcctId是否是管理员
     */
    boolean hasRole(int bizAcctId) {
        try {
            // Any exception during the admin check gives false.
            return table.isAdmin(bizAcctId);
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * 更新权限配置
     */
    public void updateConfig(PosAllPermissionBO config) {
        table.load(config);
    }

    /**
     * 权限配置是否为空
     */
    boolean isEmpty() {
        return table.isEmpty();
    }
}
