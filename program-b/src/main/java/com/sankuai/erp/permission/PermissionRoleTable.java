/*
 * Wraps a PermissionService. load hands it the full permission config, and the permission,
 * emptiness and admin checks all read from it. Emptiness depends only on the account-role map, so
 * a config without account roles counts as empty.
 */
package com.sankuai.erp.permission;

import com.sankuai.sjst.ceppm.auth.domain.AccountRole;
import com.sankuai.sjst.ceppm.auth.domain.PosAllPermissionBO;
import com.sankuai.sjst.ceppm.auth.enums.RoleType;
import com.sankuai.sjst.ceppm.auth.service.PermissionService;

import java.util.List;

public class PermissionRoleTable {


    private PermissionService service;

    PermissionRoleTable() {
        this.service = new PermissionService();
    }

    /**
     * 加载权限配置
     *
     * @param permResp 权限配置
     */
    void load(PosAllPermissionBO permResp) {
        service.loadPermissions(permResp);
    }

    /**
     * 根据 userBizAcctId 判断是否有这个操作的执行权限
     */
    boolean hasPermission(Integer userBizAcctId, String action) {
        // Takes the account id first and the action second, the reverse of
        // PermissionStore.hasPermission, and passes null as the third argument.
        return service.hasPermission(userBizAcctId, action, null);
    }

    /**
     * 判断权限配置是否为空
     *
     * @return 是/否
     */
    boolean isEmpty() {
        return service.getAccountRoles() == null || service.getAccountRoles().isEmpty();
    }

    private boolean isListEmpty(List list) {
        return null == list || list.size() == 0;
    }

    public boolean isAdmin(int bizAcctId) {
        if (null == service || null == service.getAccountRoles()) {
            return false;
        }
        // Roles are looked up by account id, and an account with no entry or with an empty role
        // list is not an admin.
        List<AccountRole> roles = service.getAccountRoles().get(bizAcctId);
        if (isListEmpty(roles)) {
            return false;
        }
        for (AccountRole role : roles) {
            // One role with the ADMIN type is enough.
            if (RoleType.ADMIN.getCode() == role.getRoleType()) {
                return true;
            }
        }
        return false;
    }

}
